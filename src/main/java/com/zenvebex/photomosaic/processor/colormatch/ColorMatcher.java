/*
 * Contract for matchers that return the palette colour nearest to a packed RGB int and that can
 * drop their palette data when done.
 */
package com.zenvebex.photomosaic.processor.colormatch;

public interface ColorMatcher {
    public RgbColor findClosest(int rgb);
    public void release();
}
