package com.zenvebex.photomosaic.activity.gallery.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The loading image a view shows while its load runs; it remembers that load.
 */
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskReference;

    AsyncDrawable(Resources res, Bitmap loadingBitmap, BitmapWorkerTask task) {
        super(res, loadingBitmap);
        taskReference = new WeakReference<BitmapWorkerTask>(task);
    }

    BitmapWorkerTask getTask() {
        return taskReference.get();
    }
}
