/*
 * Hand-worked numbers for two pure size calculations: fitting a picture to a tile count, and
 * choosing a decode sample size.
 */
package com.zenvebex.photomosaic.b;

import static org.junit.Assert.assertEquals;

import com.zenvebex.photomosaic.c.ImageSize;
import com.zenvebex.photomosaic.c.ImageUtils;

import org.junit.Test;

public class ScalingTest {

    @Test
    public void scaledSizeFitsTheLongerSideToTheTileCount() {
        // A bound of 100 and a size of 400x200: the longer side, 400, becomes 100, and 200 scales
        // by the same quarter to 50.
        ImageSize wide = ScaleCalculator.computeScaledSize(100, 400, 200);
        assertEquals(100, wide.width);
        assertEquals(50, wide.height);

        // 600x1200 with a bound of 300: the height is the longer side and becomes 300, so the
        // width halves to 150.
        ImageSize tall = ScaleCalculator.computeScaledSize(300, 600, 1200);
        assertEquals(150, tall.width);
        assertEquals(300, tall.height);

        // Smaller pictures are scaled up; no bound keeps the size.
        ImageSize small = ScaleCalculator.computeScaledSize(50, 10, 20);
        assertEquals(25, small.width);
        assertEquals(50, small.height);
        // A bound of 0 returns 640x480 unchanged.
        ImageSize unbounded = ScaleCalculator.computeScaledSize(0, 640, 480);
        assertEquals(640, unbounded.width);
        assertEquals(480, unbounded.height);
    }

    @Test
    public void sampleSizeTakesTheLargerRatioAndIgnoresUnsetBounds() {
        // 4000/1000 = 4 and 3000/1000 = 3, and the larger ratio, 4, wins.
        assertEquals(4, ImageUtils.computeInSampleSize(4000, 3000, 1000, 1000));
        assertEquals(1, ImageUtils.computeInSampleSize(800, 600, 1000, 1000));
        // The width bound of 0 is ignored, so the height gives 3000/1000 = 3; the result need not
        // be a power of two.
        assertEquals(3, ImageUtils.computeInSampleSize(600, 3000, 0, 1000));
        assertEquals(1, ImageUtils.computeInSampleSize(4000, 3000, 0, 0));
    }
}
