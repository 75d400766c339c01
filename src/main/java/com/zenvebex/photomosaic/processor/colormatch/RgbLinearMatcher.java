/*
 * Finds the nearest colour by brute force, scoring every palette entry by squared RGB distance. It
 * returns the palette's own instance, and on equal scores the first entry in the set's iteration
 * order wins.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import java.util.Set;

public class RgbLinearMatcher implements ColorMatcher {

    /**
     * Each matcher keeps its own colours; release drops only this matcher's.
     */
    private RgbColor[] colors;
    private int size;

    public RgbLinearMatcher(Set<RgbColor> colorSet) {
        size = colorSet.size();
        colors = new RgbColor[size];
        // The array is sized exactly to the set, so toArray fills it in place in iteration order.
        colorSet.toArray(colors);
    }

    @Override
    public RgbColor findClosest(int rgb) {
        int firstRed = (rgb >> 16) & 0xFF;
        int firstGreen = (rgb >> 8) & 0xFF;
        int firstBlue = (rgb) & 0xFF;

        int score;
        int minScore = Integer.MAX_VALUE;
        int bestIndex = -1;

        RgbColor item;

        for (int p = 0; p < size; p++) {
            item = colors[p];
            // The largest term is 255^2 = 65025, and the largest total is 195075, which fits in an
            // int.
            int redDiff = (int) Math.pow(firstRed - item.red, 2);
            // Terms are non-negative, so one term already above the best score cannot lead to a
            // lower total, and the rest are skipped.
            if (redDiff > minScore) {
                continue;
            }

            int greenDiff = (int) Math.pow(firstGreen - item.green, 2);
            if (greenDiff > minScore) {
                continue;
            }

            int blueDiff = (int) Math.pow(firstBlue - item.blue, 2);
            if (blueDiff > minScore) {
                continue;
            }

            score = redDiff + greenDiff + blueDiff;

            if (score < minScore) {
                minScore = score;
                bestIndex = p;
            }
        }

        // Only an empty palette leaves bestIndex at -1, because any real score is below
        // Integer.MAX_VALUE.
        if (bestIndex < 0) {
            bestIndex = 0;    // Fallback for no found
        }

        return colors[bestIndex];
    }

    @Override
    public void release() {
        colors = null;
    }
}
