/*
 * Colour-matching strategies selectable for palette lookup; DEFAULT names the Lab k-d tree.
 */
package com.zenvebex.photomosaic.processor.colormatch;

public enum MatchMethod {
    RGB_CUBE_SEARCH,
    RGB_LINEAR_SEARCH,
    HSV_LINEAR_SEARCH,
    LAB_CUBE;

    public static final MatchMethod DEFAULT = MatchMethod.LAB_CUBE;
}
