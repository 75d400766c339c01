package com.zenvebex.photomosaic.activity.gallery.util;

import android.content.Context;

import java.io.File;

/**
 * Folders that belong to the app.
 */
public final class AppFolders {
    private AppFolders() {
    }

    /**
     * The app's cache folder of that name; it may not exist yet.
     */
    public static File getFolder(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
