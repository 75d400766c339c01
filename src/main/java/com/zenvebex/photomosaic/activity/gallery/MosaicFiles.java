/*
 * Lists the files in the configured mosaic folder that pass MosaicFileFilter, and returns null
 * when the folder is absent or not a directory. count turns null into zero and lists the folder
 * again on each call.
 */
package com.zenvebex.photomosaic.activity.gallery;

import com.zenvebex.photomosaic.b.MosaicSettings;

import java.io.File;

public final class MosaicFiles
{
    public static int count()
    {
        File[] files = listImageFiles();

        return files != null ? files.length : 0;
    }

    public static File[] listImageFiles()
    {
        File mosaicDir = MosaicSettings.getInstance().getMosaicFolder();
        File[] files = null;

        if(mosaicDir != null && mosaicDir.exists() && mosaicDir.isDirectory())
        {
            files = mosaicDir.listFiles(MosaicFileFilter.INSTANCE);
        }

        return files;
    }
}
