package com.zenvebex.photomosaic.activity.configure;

/**
 * Receives the result of an ImageLoadTask2. At most one method is called per task, and only if the
 * task was not cancelled.
 */
public interface ImageLoadListener
{
    public void onLoadSucceeded(DecodedImage result,
                                ImageLoadTask2 task);

    public void onLoadFailed(ImageLoadTask2 task);
}
