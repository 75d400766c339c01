/*
 * Holds twelve fixed int constants, one per screen, dialog or fragment layout, passed wherever a
 * layout id is expected; the values run consecutively, so no two are equal.
 */
package com.zenvebex.photomosaic;

/**
 * Layout resource ids.
 */
public final class LayoutRes {

  public static final int about_dialog = 2130903040;

  public static final int activity_help = 2130903041;

  public static final int activity_home = 2130903042;

  public static final int activity_image_view = 2130903043;

  public static final int activity_mem_debug = 2130903044;

  public static final int activity_mosaic_config = 2130903045;

  public static final int activity_progress = 2130903046;

  public static final int activity_splash = 2130903047;

  public static final int gallery_help = 2130903048;

  public static final int gallery_pager = 2130903049;

  public static final int image_detail_fragment = 2130903050;

  public static final int image_detail_pager = 2130903051;
}
