/*
 * Checks the colour matchers that ColorMatcherFactory builds for each MatchMethod against a fixed
 * six-colour palette. The tests cover nearest-colour lookups for the RGB cube and linear searches.
 * They check that releasing one linear matcher leaves another's colours in place. They also check
 * the Lab conversion at white and black, and that each palette colour matches itself under four
 * methods.
 */
package com.zenvebex.photomosaic.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zenvebex.photomosaic.processor.colormatch.ColorMatcher;
import com.zenvebex.photomosaic.processor.colormatch.ColorMatcherFactory;
import com.zenvebex.photomosaic.processor.colormatch.MatchMethod;
import com.zenvebex.photomosaic.processor.colormatch.RgbColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ColorMatcherTest {
    /**
     * The palette is black, white, the three primaries and mid grey, as plain RGB with no alpha.
     */
    private static final int[] PALETTE = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0x808080};

    private static ColorMatcher matcher(MatchMethod method) {
        // A TreeSet needs RgbColor to be comparable; otherwise add throws a ClassCastException.
        Set<RgbColor> colors = new TreeSet<RgbColor>();
        for (int rgb : PALETTE) {
            colors.add(ColorMatcherFactory.createColor(method, rgb));
        }
        return ColorMatcherFactory.createMatcher(method, colors);
    }

    @Test
    public void everyRgbSearchModeFindsTheNearestTileColour() {
        for (MatchMethod method : new MatchMethod[] {
                MatchMethod.RGB_CUBE_SEARCH, MatchMethod.RGB_LINEAR_SEARCH}) {
            ColorMatcher m = matcher(method);
            // 0xE01010 is (224, 16, 16), about 38 units from red in RGB and much further from
            // every other palette colour.
            assertEquals(method.name(), 0xFF0000, m.findClosest(0xE01010).rgb);
            assertEquals(method.name(), 0x0000FF, m.findClosest(0x1020C0).rgb);
            // (112, 122, 128) is about 17 units from mid grey, far closer than to black or white.
            assertEquals(method.name(), 0x808080, m.findClosest(0x707a80).rgb);
            assertEquals(method.name(), 0xFFFFFF, m.findClosest(0xF0F0F0).rgb);
            // Alpha in the pixel plays no part.
            assertEquals(method.name(), 0x000000, m.findClosest(0xFF050505).rgb);
        }
    }

    @Test
    public void eachLinearMatcherKeepsItsOwnColours() {
        for (MatchMethod method : new MatchMethod[] {
                MatchMethod.RGB_LINEAR_SEARCH, MatchMethod.HSV_LINEAR_SEARCH}) {
            ColorMatcher full = matcher(method);
            Set<RgbColor> greenOnly = new TreeSet<RgbColor>();
            greenOnly.add(ColorMatcherFactory.createColor(method, 0x00FF00));
            ColorMatcher other = ColorMatcherFactory.createMatcher(method, greenOnly);
            // The second matcher is built and released between two lookups on the full one, and
            // the second lookup must still find blue.
            assertEquals(method.name(), 0xFF0000, full.findClosest(0xE01010).rgb);
            other.release();
            assertEquals(method.name(), 0x0000FF, full.findClosest(0x1020C0).rgb);
        }
    }

    @Test
    public void labIsMeasuredAgainstWhite() {
        // White maps to L 100 with a and b at 0, and black maps to all zeros, both within 0.01.
        assertArrayEquals(new double[] {100, 0, 0}, RgbColor.rgbToLab(255, 255, 255), 0.01);
        assertArrayEquals(new double[] {0, 0, 0}, RgbColor.rgbToLab(0, 0, 0), 0.01);
    }

    @Test
    public void anExactColourMatchesItself() {
        for (MatchMethod method : new MatchMethod[] {
                MatchMethod.RGB_CUBE_SEARCH, MatchMethod.RGB_LINEAR_SEARCH,
                MatchMethod.HSV_LINEAR_SEARCH, MatchMethod.LAB_CUBE}) {
            ColorMatcher m = matcher(method);
            for (int rgb : PALETTE) {
                // Each exact palette colour must come back as itself, including under the HSV and
                // Lab methods.
                assertEquals(method.name(), rgb, m.findClosest(rgb).rgb);
            }
        }
    }
}
