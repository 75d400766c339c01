/*
 * Holds three fixed int constants, each passed where a drawable id is expected.
 */
package com.zenvebex.photomosaic;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {

  public static final int empty_photo = 2130837504;

  public static final int image_border = 2130837505;

  public static final int selection_border = 2130837506;
}
