/*
 * Holds integer ids of dimension resources such as action bar sizes, dialog widths and gallery
 * thumbnail spacing. The values form one unbroken run from 2131230720 to 2131230752 with no value
 * repeated, though the fields are not declared in value order. Most fields are compile-time
 * constants, and the three left blank are set in the static block.
 */
package com.zenvebex.photomosaic;

/**
 * Dimension resource ids.
 */
public final class DimenResources {

  public static final int abc_config_prefDialogWidth = 2131230720;

  public static final int abc_action_bar_default_height = 2131230722;

  public static final int abc_action_bar_stacked_max_height = 2131230729;

  public static final int abc_action_button_min_width = 2131230728;

  public static final int abc_action_bar_stacked_tab_max_width = 2131230721;

  public static final int abc_action_bar_subtitle_top_margin = 2131230726;

  public static final int abc_action_bar_subtitle_bottom_margin = 2131230727;

  public static final int abc_action_bar_progress_bar_size = 2131230730;

  public static final int abc_panel_menu_list_width = 2131230731;

  public static final int abc_search_view_preferred_width = 2131230733;

  public static final int abc_search_view_text_min_width = 2131230732;

  public static final int abc_dropdownitem_text_padding_right = 2131230735;

  public static final int abc_dropdownitem_text_padding_left = 2131230734;

  public static final int abc_dropdownitem_icon_width = 2131230736;

  public static final int dialog_fixed_height_minor = 2131230740;

  public static final int dialog_fixed_height_major = 2131230739;

  public static final int home_action_button_padding = 2131230743;

  public static final int action_button_padding = 2131230742;

  public static final int action_button_corner_radius = 2131230741;

  public static final int abc_action_bar_icon_vertical_padding = 2131230723;

  public static final int activity_vertical_margin = 2131230745;

  public static final int activity_horizontal_margin = 2131230744;

  public static final int gallery_image_padding = 2131230746;

  public static final int gallery_image_border_stroke_width = 2131230747;

  public static final int gallery_image_selection_stroke_width = 2131230748;

  public static final int abc_action_bar_subtitle_text_size = 2131230725;

  public static final int abc_action_bar_title_text_size = 2131230724;

  /**
   * This is a blank final, so it is not a constant variable. Its value is set in the static block,
   * and readers load it at run time instead of inlining it.
   */
  public static final int image_thumbnail_size;

  public static final int image_thumbnail_spacing;

  public static final int image_detail_pager_margin;

  public static final int image_thumbnail_selection_padding = 2131230751;

  public static final int dialog_fixed_width_major = 2131230737;

  public static final int dialog_fixed_width_minor = 2131230738;

  static {
    // These assignments run once, at class initialization. Their order does not matter because
    // each one is an independent literal. Each of the three blank finals must be assigned exactly
    // once here or the class will not compile.
    image_detail_pager_margin = 2131230752;
    image_thumbnail_size = 2131230749;
    image_thumbnail_spacing = 2131230750;
  }

}
