/*
 * Logs each path the media scanner finishes for a single saved file, under the ImageUtils tag.
 */
package com.zenvebex.photomosaic.c;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class FileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i(ImageUtils.TAG, "Scanned " + path);
    }
}
