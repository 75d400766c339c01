/*
 * Shared comparator that orders files by absolute path, descending: the string comparison's sign
 * is flipped, so "/m/b.png" sorts before "/m/a.png". The same reference compares equal without
 * reading any path.
 */
package com.zenvebex.photomosaic.activity.gallery;

import java.io.File;
import java.util.Comparator;

public class ReversePathComparator implements Comparator
{
    public static final ReversePathComparator INSTANCE = new ReversePathComparator();

    private ReversePathComparator()
    {
    }

    public int comparePaths(File lhs, File rhs)
    {
        if(lhs == rhs)
        {
            return 0;
        }
        return 0 - (lhs.getAbsolutePath().compareTo(rhs.getAbsolutePath()));
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return comparePaths((File) lhs, (File) rhs);
    }
}
