package com.zenvebex.photomosaic.activity.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zenvebex.photomosaic.c.ImageUtils;

import java.io.File;

/**
 * Loads local image files, a File or a file Uri string, scaled down to the image size.
 */
public class ImageFetcher extends ImageWorker {
    private int imageSize;

    public ImageFetcher(Context context, int imageSize) {
        super(context);
        setImageSize(imageSize);
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        final File file = data instanceof File ? (File) data : new File(Uri.parse(data.toString()).getPath());
        return ImageUtils.decodeScaledBitmap(file, imageSize, imageSize);
    }
}
