/*
 * Finds the nearest colour by Euclidean distance in the RGB cube, with a 3-dimensional k-d tree
 * keyed on the raw 0..255 channels. It is built once from the palette and then queried per pixel.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import com.harium.storage.kdtree.KDTree;
import com.harium.storage.kdtree.exception.KeyDuplicateException;
import com.harium.storage.kdtree.exception.KeySizeException;

import java.util.Set;

public class RgbCubeMatcher implements ColorMatcher {

    private KDTree tree;

    public RgbCubeMatcher(Set<RgbColor> colors) {
        tree = new KDTree(3);

        for (RgbColor color : colors) {
            try {
                // The key holds the channels as 0..255 values, not normalised, so each axis has
                // equal weight.
                tree.insert(new double[]{color.red, color.green, color.blue}, color);
            } catch (KeySizeException ex) {
                ex.printStackTrace();
            } catch (KeyDuplicateException ex) {
                // A second colour with an identical channel key raises KeyDuplicateException. It
                // is printed and skipped.
                ex.printStackTrace();
            }
        }
    }

    public static RgbCubeMatcher create(Set<RgbColor> colors) {
        return new RgbCubeMatcher(colors);
    }

    @Override
    public RgbColor findClosest(int rgb) {
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = (rgb >> 0) & 0xFF;

        return findClosestRgb(red, green, blue);
    }

    public RgbColor findClosestRgb(int red, int green, int blue) {
        try {
            // Returns the palette's own instance that was stored at insert time.
            return (RgbColor) tree.nearest(new double[]{red, green, blue});
        } catch (KeySizeException ex) {
            ex.printStackTrace();
        }

        // Reached only if nearest throws KeySizeException.
        return null;
    }

    @Override
    public void release() {
        // findClosest must not be called after this.
        tree = null;
    }
}
