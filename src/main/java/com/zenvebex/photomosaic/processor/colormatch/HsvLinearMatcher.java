/*
 * Finds the nearest colour by brute force, scoring every palette entry with a squared distance in
 * scaled HSV. Each palette colour is converted to HsvColor once in the constructor, and each query
 * is converted once per call. Ties keep the earliest entry in the set's iteration order.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import java.util.Set;

public class HsvLinearMatcher implements ColorMatcher {

    /**
     * Each matcher keeps its own colours; release drops only this matcher's.
     */
    private HsvColor[] hsvColors;
    private int size;

    public HsvLinearMatcher(Set<RgbColor> colors) {
        size = colors.size();
        // Array length equals the set size, so the loop below fills every slot in iteration order.
        hsvColors = new HsvColor[size];

        int index = 0;
        for (RgbColor rgbColor : colors) {
            hsvColors[index] = new HsvColor(rgbColor);
            index++;
        }
    }

    @Override
    public RgbColor findClosest(int rgb) {
        HsvColor color = new HsvColor(rgb);

        float score;
        float minScore = Float.MAX_VALUE;
        int bestIndex = -1;

        HsvColor item;

        for (int p = 0; p < size; p++) {
            item = hsvColors[p];

            // Hue is an angle, so the difference is taken the short way round the circle.
            float hueDiff = Math.abs(color.hsvScaled[0] - item.hsvScaled[0]);
            // Example: hues 350 and 10 differ by 340, the short way round is 20, and the squared
            // term is 400.
            float h = (float) Math.pow(Math.min(hueDiff, 360 - hueDiff), 2);
            // Each term is non-negative, so one term already above the best score means the total
            // cannot win. The remaining terms are skipped.
            if (h > minScore) {
                continue;
            }

            float s = (float) Math.pow(color.hsvScaled[1] - item.hsvScaled[1], 2);
            if (s > minScore) {
                continue;
            }

            float v = (float) Math.pow(color.hsvScaled[2] - item.hsvScaled[2], 2);
            if (v > minScore) {
                continue;
            }

            score = h + s + v;

            // The strict comparison keeps the first entry found when two scores are equal.
            if (score < minScore) {
                minScore = score;
                bestIndex = p;
            }
        }

        // bestIndex stays -1 only when there are no colours, because any real score is finite and
        // beats Float.MAX_VALUE.
        if (bestIndex < 0) bestIndex = 0;    // Fallback for no found
        // A new plain RgbColor is returned, not the palette instance, so a LabColor in the palette
        // comes back without its Lab fields.
        return new RgbColor(hsvColors[bestIndex].rgb);
    }

    @Override
    public void release() {
        // findClosest must not be called after this.
        hsvColors = null;
    }
}
