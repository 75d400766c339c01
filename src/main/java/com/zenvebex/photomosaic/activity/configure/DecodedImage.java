/*
 * Pairs a decoded bitmap with an image size; once release drops both references, getBitmap returns
 * null. ImageDecodeTask stores the file's bounds as that size.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.graphics.Bitmap;

import com.zenvebex.photomosaic.c.ImageSize;

public class DecodedImage
{
    private ImageSize size;
    private Bitmap bitmap;

    public DecodedImage(ImageSize size, Bitmap bitmap)
    {
        this.size = size;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void release()
    {
        bitmap = null;
        size = null;
    }
}
