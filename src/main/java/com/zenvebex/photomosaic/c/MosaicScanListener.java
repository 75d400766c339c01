/*
 * Media scanner callback for the mosaic folder scan; it only logs each scanned path under the
 * ImageUtils tag.
 */
package com.zenvebex.photomosaic.c;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MosaicScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i(ImageUtils.TAG, "Scanned " + path);
    }
}
