/*
 * Computes a size that fits an image inside a square of side maxWidth while keeping its aspect
 * ratio.
 */
package com.zenvebex.photomosaic.b;

import com.zenvebex.photomosaic.c.ImageSize;

import java.text.DecimalFormat;

public class ScaleCalculator {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Both axes are bounded by maxWidth, so the longer side ends at maxWidth and small images are
     * scaled up. Example: 400x200 with maxWidth 100 gives scales 0.25 and 0.5, takes 0.25, and
     * returns 100x50. A non-positive maxWidth keeps the original size.
     */
    public static ImageSize computeScaledSize(int maxWidth, int imageWidth, int imageHeight) {
        final float scaleX = maxWidth > 0 ? (float) maxWidth / imageWidth : 1f;
        final float scaleY = maxWidth > 0 ? (float) maxWidth / imageHeight : 1f;
        final float scale = Math.min(scaleX, scaleY);
        final long width = Math.round(imageWidth * scale);
        final long height = Math.round(imageHeight * scale);

        return new ImageSize((int) width, (int) height);
    }
}
