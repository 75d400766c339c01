/*
 * Resolves one image Uri to a local File off the main thread and reports the file to its callback,
 * or reports a failure when the file is null.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.net.Uri;
import android.os.AsyncTask;

import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.c.ImageUtils;

import java.io.File;

/**
 * This task resolves the selected image Uri to a local file, without decoding the image.
 */
public class ImageLoadTask extends AsyncTask {

    private ImageLoadCallback callback;

    public ImageLoadTask(ImageLoadCallback callback) {
        this.callback = callback;
    }

    private void clearCallback() {
        callback = null;
    }

    /**
     * Only the first Uri is used; an empty array throws.
     */
    protected File loadFile(Uri... uris) {
        return ImageUtils.getFileFromUri(MosaicApplication.getAppContext(), uris[0]);
    }

    public void cancelFile(File file) {
        clearCallback();
    }

    public void deliverResult(File file) {
        // If cancelled, do nothing.
        if (!isCancelled()) {
            // A cancelled task reports nothing. Either way the callback is dropped afterwards, so
            // the task stops holding the activity.
            if (file == null) {
                callback.onImageLoadFailed(this);
            } else {
                callback.onImageLoaded(file, this);
            }
        }

        clearCallback();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask passes an Object array, so the caller must execute with a Uri[] for
        // this cast to hold.
        return loadFile((Uri[]) params);
    }

    @Override
    public void onCancelled(Object result) {
        // Runs instead of onPostExecute after cancel; the result is discarded and only the
        // callback is dropped.
        cancelFile((File) result);
    }

    @Override
    public void onPostExecute(Object result) {
        deliverResult((File) result);
    }
}
