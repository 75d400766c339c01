/*
 * Holds app-wide mosaic settings behind a lazily created singleton. These are the color search
 * mode, a default 16 by 16 size, two fixed feature flags, and the photo and mosaic folders, both
 * built under the public Pictures directory from folder names read from app resources.
 */
package com.zenvebex.photomosaic.b;

import android.os.Environment;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.c.ImageSize;
import com.zenvebex.photomosaic.processor.colormatch.MatchMethod;

import java.io.File;

public class MosaicSettings  {
    private static MosaicSettings instance;

    /**
     * Read once when the class loads, so the application context must already exist before
     * anything touches MosaicSettings.
     */
    private static final String photoFolderName = MosaicApplication.getAppContext().getString(StringResources.photo_folder_name);
    private static final String mosaicFolderName = MosaicApplication.getAppContext().getString(StringResources.mosaic_image_folder_name);
    public static final ImageSize DEFAULT_SIZE = new ImageSize(16, 16);
    private static final MatchMethod searchMode = MatchMethod.RGB_CUBE_SEARCH;
    private MosaicSettings() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized MosaicSettings getInstance() {
        if (instance == null) {
            instance = new MosaicSettings();
        }

        return instance;
    }

    private File getPicturesDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public boolean isEnabled() {
        return true;
    }

    public MatchMethod getSearchMode() {
        return searchMode;
    }

    public boolean isLegacyMode() {
        return false;
    }

    /**
     * Builds a new File on each call and does not create the directory; callers such as
     * createPhotoFile create it when it is missing.
     */
    public File getPhotoFolder() {
        return new File(getPicturesDirectory(), photoFolderName);
    }

    public File getMosaicFolder() {
        return new File(getPicturesDirectory(), mosaicFolderName);
    }
}
