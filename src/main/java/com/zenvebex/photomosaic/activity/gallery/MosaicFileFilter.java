/*
 * Provides one shared, stateless filter that picks out regular files whose names match MOS_*.jpg,
 * for use when listing a folder.
 */
package com.zenvebex.photomosaic.activity.gallery;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the mosaic JPEG files that ImageUtils.saveMosaic writes (MOS_*.jpg).
 */
public final class MosaicFileFilter implements FileFilter
{
    public static final MosaicFileFilter INSTANCE = new MosaicFileFilter();

    private MosaicFileFilter()
    {
    }

    @Override
    public boolean accept(File file)
    {
        final String name = file.getName();

        // Both name tests are case-sensitive, so MOS_a.JPG is rejected, and a directory with a
        // matching name is rejected too.
        return file.isFile() && name.startsWith("MOS_") && name.endsWith(".jpg");
    }
}
