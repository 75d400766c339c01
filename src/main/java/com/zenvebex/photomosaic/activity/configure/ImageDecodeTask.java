/*
 * Decodes an image file on a background thread and reports the result to an ImageLoadListener.
 * doInBackground reads the file's bounds, decodes a bitmap using the target width and height and
 * those bounds, applies EXIF rotation and wraps the result in a DecodedImage. onPostExecute or
 * onCancelled then runs on the UI thread. Both paths drop the listener and target size afterwards,
 * so each task instance reports at most once.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenvebex.photomosaic.c.ImageSize;
import com.zenvebex.photomosaic.c.ImageUtils;

import java.io.File;

@SuppressWarnings("WeakerAccess")
public class ImageDecodeTask extends AsyncTask<File, Void, DecodedImage>
{
    private ImageLoadListener listener;

    private ImageSize targetSize;

    public ImageDecodeTask(ImageLoadListener listener, ImageSize targetSize)
    {
        this.listener = listener;
        this.targetSize = targetSize;
    }

    private void clearReferences()
    {
        listener = null;
        targetSize = null;
    }

    /**
     * Only the first file is read, and at least one element must be passed. A null file, or one
     * that does not decode, gives a null result, which is reported as a failure.
     */
    protected DecodedImage decodeImage(File ... path)
    {
        DecodedImage result = null;
        File file = path[0];

        if(file != null)
        {
            BitmapFactory.Options bounds = ImageUtils.readBounds(file);
            // The recorded size comes from the bounds read before decoding, not from the decoded
            // bitmap's dimensions.
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            Bitmap bitmap = ImageUtils.decodeBitmapWithOptions(file, targetSize.width, targetSize.height, bounds);

            bitmap = ImageUtils.applyExifRotation(file, bitmap);
            result = bitmap == null ? null : new DecodedImage(new ImageSize(width, height), bitmap);
        }

        return result;
    }

    @Override
    protected DecodedImage doInBackground(File ... params)
    {
        return decodeImage(params);
    }

    @Override
    public void onCancelled(DecodedImage result)
    {
        handleCancelled(result);
    }

    public void handleCancelled(DecodedImage result)
    {
        clearReferences();
    }

    @Override
    public void onPostExecute(DecodedImage result)
    {
        deliverResult(result);
    }

    public void deliverResult(DecodedImage result)
    {
        // deliverResult is public, so this check stops a direct call on a cancelled task from
        // reaching the listener.
        if(!isCancelled())
        {
            if(result == null)
            {
                listener.onLoadFailed(this);
            }
            else
            {
                listener.onLoadSucceeded(result, this);
            }
        }
        // Runs whether or not the listener was called, so the task holds no listener after
        // finishing.
        clearReferences();
    }
}
