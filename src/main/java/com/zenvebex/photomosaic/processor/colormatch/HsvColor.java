/*
 * Wraps a 24-bit colour with its HSV form for HsvLinearMatcher. It is built once per palette entry
 * and once per query.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import android.graphics.Color;

public class HsvColor implements Comparable {

    public int rgb;
    public int red;
    public int green;
    public int blue;

    public float[] hsv;
    public float[] hsvScaled;

    public HsvColor(RgbColor color) {
        this(color.rgb);
    }

    public HsvColor(int color) {
        // Bits above 24 (alpha) are dropped, so colours that differ only in alpha become equal
        // here and in compareHsv.
        rgb = (color & 0xFFFFFF);
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;

        hsv = new float[3];
        // Color.RGBToHSV fills hue in 0..360 and saturation and value in 0..1.
        Color.RGBToHSV(red, green, blue, hsv);

        hsvScaled = new float[3];  // H stays on a 360 scale, S and V are scaled to 0..100
        // Dividing by 360 and multiplying by 360 leaves hue unchanged, still 0..360. This puts all
        // three components on comparable scales, with S and V at 0..100.
        hsvScaled[0] = (hsv[0] / 360.0f) * 360f;
        hsvScaled[1] = hsv[1] * 100f;
        hsvScaled[2] = hsv[2] * 100f;
    }

    @Override
    public int compareTo(Object o) {
        return compareHsv((HsvColor) o);
    }

    public int compareHsv(HsvColor other) {
        // Ordering uses only the 24-bit rgb value, not the HSV components.
        return (this == other || other.rgb == rgb) ? 0 : (rgb < other.rgb ? -1 : 1);
    }
}
