/*
 * Builds colour objects and matchers for a MatchMethod, using MatchMethod.DEFAULT (LAB_CUBE) when
 * the method is null. createColor and createMatcher should be called with the same method. The
 * LAB_CUBE matcher casts every palette entry to LabColor, so its palette must be built with
 * createColor(LAB_CUBE, ...). The one-argument createMatcher reads the method from the shared
 * MosaicSettings singleton.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import com.zenvebex.photomosaic.b.MosaicSettings;

import java.util.Set;

public class ColorMatcherFactory {

    public static RgbColor createColor(MatchMethod matcher, int rgb) {
        matcher = (matcher != null) ? matcher : MatchMethod.DEFAULT;

        // Only LAB_CUBE needs the precomputed Lab coordinates. Every other method works on the
        // plain RGB channels.
        return (matcher == MatchMethod.LAB_CUBE) ?
                new LabColor(rgb) : new RgbColor(rgb);
    }

    public static ColorMatcher createMatcher(MatchMethod matcher, Set<RgbColor> colors) {
        matcher = (matcher != null) ? matcher : MatchMethod.DEFAULT;

        ColorMatcher matcherInstance = null;

        // Each of the four enum constants has a case, so a non-null matcher is returned for any
        // method.
        switch (matcher) {
            case RGB_CUBE_SEARCH:
                matcherInstance = RgbCubeMatcher.create(colors);
                break;
            case RGB_LINEAR_SEARCH:
                matcherInstance = new RgbLinearMatcher(colors);
                break;
            case HSV_LINEAR_SEARCH:
                matcherInstance = new HsvLinearMatcher(colors);
                break;
            case LAB_CUBE:
                matcherInstance = KdTreeMatcher.create(colors);
                break;
        }

        return matcherInstance;
    }

    public static ColorMatcher createMatcher(Set<RgbColor> colors) {
        MatchMethod matchMethod = MosaicSettings.getInstance().getSearchMode();
        return createMatcher(matchMethod, colors);
    }
}
