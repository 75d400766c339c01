/*
 * Finds the nearest colour by Euclidean distance in CIE Lab, using a 3-dimensional k-d tree keyed
 * on (L, a, b). Both the palette keys and each query pass through RgbColor.rgbToLab, so they lie
 * in the same space. A query's packed RGB is unpacked, converted to Lab, and then looked up with
 * tree.nearest.
 */
package com.zenvebex.photomosaic.processor.colormatch;

import com.harium.storage.kdtree.KDTree;
import com.harium.storage.kdtree.exception.KeyDuplicateException;
import com.harium.storage.kdtree.exception.KeySizeException;

import java.util.Set;

public class KdTreeMatcher implements ColorMatcher {

    private KDTree tree;

    public KdTreeMatcher(Set<RgbColor> colors) {
        tree = new KDTree(3);

        for (RgbColor color : colors) {
            try {
                // Every colour must be a LabColor, as createColor gives for LAB_CUBE. Any other
                // RgbColor throws ClassCastException, which neither catch below handles.
                LabColor lab = (LabColor) color;      // attempt to cast into Lab
                tree.insert(new double[] {lab.lightness, lab.labA, lab.labB}, lab);
            } catch (KeySizeException ex) {
                ex.printStackTrace();
            } catch (KeyDuplicateException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static KdTreeMatcher create(Set<RgbColor> colors) {
        return new KdTreeMatcher(colors);
    }

    public RgbColor findClosestLab(double lightness, double a, double b) {
        try {
            // nearest returns the value stored at insert time, which is the palette's own
            // LabColor. The cast to RgbColor holds because LabColor extends it.
            return (RgbColor) tree.nearest(new double[] {lightness, a, b});
        } catch (KeySizeException ex) {
            ex.printStackTrace();
        }

        // Reached only if nearest throws KeySizeException.
        return null;
    }

    @Override
    public RgbColor findClosest(int rgb) {
        // The query's alpha byte is discarded by the masks.
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = (rgb >> 0) & 0xFF;

        return findClosestRgb(red, green, blue);
    }

    public RgbColor findClosestRgb(int red, int green, int blue) {
        double[] lab = RgbColor.rgbToLab(red, green, blue);
        return findClosestLab(lab[0], lab[1], lab[2]);
    }

    @Override
    public void release() {
        // findClosest must not be called after this.
        tree = null;
    }
}
