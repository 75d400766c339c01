/*
 * Holds menu resource ids: home and main are set in the static block, and main_menu inline.
 */
package com.zenvebex.photomosaic;

/**
 * Menu resource ids.
 */
public final class MenuResources {

  public static final int home;

  public static final int main;

  public static final int main_menu = 2131492866;

  static {
    home = 2131492864;
    main = 2131492865;
  }
}
