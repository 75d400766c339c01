package com.zenvebex.photomosaic;

/**
 * Styleable attribute arrays.
 */
public final class StyleableResources {

  /**
   * The ImagePreviewView attributes; index 0 is the loading text's size.
   */
  public static final int[] ImagePreviewView = {2130771968};
}
