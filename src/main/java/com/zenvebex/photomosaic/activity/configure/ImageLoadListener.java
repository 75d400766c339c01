package com.zenvebex.photomosaic.activity.configure;

/**
 * Receives the result of an ImageDecodeTask. At most one method is called per task, and only if the
 * task was not cancelled.
 */
public interface ImageLoadListener
{
    public void onLoadSucceeded(DecodedImage result,
                                ImageDecodeTask task);

    public void onLoadFailed(ImageDecodeTask task);
}
