/*
 * An RgbColor that also holds its Lab coordinates, computed once so the Lab k-d tree can use them
 * as keys.
 */
package com.zenvebex.photomosaic.processor.colormatch;

public class LabColor extends RgbColor {

    public double lightness;
    public double labA;
    public double labB;

    public LabColor(int color) {
        super(color);

        double[] lab = RgbColor.rgbToLab(red, green, blue);
        lightness = lab[0];
        labA = lab[1];
        labB = lab[2];
    }
}
