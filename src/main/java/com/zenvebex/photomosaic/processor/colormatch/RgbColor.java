/*
 * Holds a 24-bit colour and its channels, and provides the sRGB-to-XYZ-to-Lab conversion used by
 * the Lab matcher and LabColor. rgbToLab chains rgbToXyz and xyzToLab. The white point constants
 * in xyzToLab match the XYZ that rgbToXyz gives for pure white.
 */
package com.zenvebex.photomosaic.processor.colormatch;

public class RgbColor implements Comparable {

    public int rgb;
    public int red;
    public int green;
    public int blue;
    public int argb;

    public RgbColor(int color) {
        // Example: 0x12345678 gives rgb 0x345678, red 0x34, green 0x56 and blue 0x78.
        rgb = (color & 0xFFFFFF);
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;
        // The input alpha is ignored and argb is always fully opaque, for example 0xFF345678 for
        // the input above.
        argb = (0xFF << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
    }

    //------------------------------------------------------
    // CIE LAB color space conversion
    //------------------------------------------------------

    private static double labPivot(double var) {
        // Cube root above 0.008856, a linear segment below it. At var = 1 the result is 1.
        return (var > 0.008856) ? Math.pow(var, 1.0 / 3.0) : ((7.787 * var) + (16.0 / 116.0));
    }

    public static double[] rgbToLab(int red, int green, int blue) {
        return xyzToLab(rgbToXyz(red, green, blue));
    }

    public static double[] xyzToLab(double[] xyz) {
        double x = xyz[0];
        double y = xyz[1];
        double z = xyz[2];

        // Relative to the D65 white that rgbToXyz gives for (255,255,255), on the same 0..1 scale.
        double xr = x / 0.95047;
        // Dividing by 1.0 keeps Y as is. Y of white is exactly 1.0 because the Y row of the matrix
        // sums to 1.
        double yr = y / 1.0;
        double zr = z / 1.08883;

        double[] lab = new double[3];
        // White (yr = 1) gives L = 116 - 16 = 100, and black (yr = 0) gives 0.
        lab[0] = (yr > 0.008856) ? (116.0 * Math.pow(yr, 1.0 / 3.0) - 16.0) : (903.3 * yr); // L

        double pivotedXr = labPivot(xr);
        double pivotedYr = labPivot(yr);
        double pivotedZr = labPivot(zr);

        // For white all three pivoted ratios are about 1, so a and b are about 0.
        lab[1] = 500 * (pivotedXr - pivotedYr); // A
        lab[2] = 200 * (pivotedYr - pivotedZr); // B

        return lab;
    }

    //------------------------------------------------------
    // CIE XYZ color space conversion
    //------------------------------------------------------

    public static double[] rgbToXyz(int red, int green, int blue) {
        // Each channel is scaled to 0..1 and fed straight into the matrix below.
        double r = red / 255.0;
        double g = green / 255.0;
        double b = blue / 255.0;

        double[] xyz = new double[3];
        // For white (255, 255, 255) the rows sum to about X 0.9505, Y 1.0 and Z 1.0888, the
        // divisors in xyzToLab.
        xyz[0] = (r * 0.412453) +  (g * 0.357580) + (b * 0.180423); // X
        xyz[1] = (r * 0.212671) +  (g * 0.715160) + (b * 0.072169); // Y
        xyz[2] = (r * 0.019334) +  (g * 0.119193) + (b * 0.950227); // Z

        return xyz;
    }

    @Override
    public int compareTo(Object o) {
        return compareRgb((RgbColor) o);
    }

    public int compareRgb(RgbColor other) {
        // Ordering and equality use only the 24-bit value, so a LabColor compares equal to an
        // RgbColor of the same rgb.
        return (this == other || other.rgb == rgb) ? 0 : (rgb < other.rgb ? -1 : 1);
    }
}
