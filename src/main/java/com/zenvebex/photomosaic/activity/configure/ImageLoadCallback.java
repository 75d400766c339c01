/*
 * Receives the result of an ImageLoadTask: a file on success, or a failure.
 */
package com.zenvebex.photomosaic.activity.configure;

import java.io.File;

public interface ImageLoadCallback {
    void onImageLoaded(File file, ImageLoadTask task);

    void onImageLoadFailed(ImageLoadTask task);
}
