/*
 * Holds integer ids for views and menu items, including the help screen's fullscreen content and
 * its scrollable layout. The values run without gaps from 2131034112 to 2131034238, and each value
 * belongs to exactly one field, so every field names a distinct id. Fields with an initializer are
 * compile-time constants. The rest are blank finals filled in by the static block when the class
 * is first initialized. Every field is final, so callers can only read them.
 */
package com.zenvebex.photomosaic;

/**
 * View and menu item resource ids.
 */
public final class IdResources {

  /**
   * This blank final is assigned in the static block. HelpActivity passes it to findViewById to
   * get the view that it hands to the SystemUiHider and gives the toggle click listener.
   */
  public static final int fullscreen_content;

  /**
   * Fields with an initializer like this one are constant variables, so the compiler copies the
   * value into each class that uses them. Changing the value takes effect in those classes only
   * after they are recompiled.
   */
  public static final int capture_image = 2131034186;

  public static final int select_image = 2131034189;

  public static final int version_text;

  public static final int progress_bar = 2131034195;

  public static final int progress_text = 2131034196;

  public static final int mainRootLayout = 2131034197;

  public static final int previewContainer = 2131034198;

  public static final int outputConfigContainer = 2131034199;

  public static final int inputPreviewImage;

  public static final int buttonContainer = 2131034177;

  public static final int createdByText = 2131034174;

  public static final int gallery_header = 2131034181;

  /**
   * This differs from gridview only by letter case and holds a different id. Using the wrong
   * spelling would look up another view, or get null back from findViewById.
   */
  public static final int gridView = 2131034231;

  public static final int imageView;

  public static final int pager;

  public static final int brightnessBar;

  public static final int scrollingText;

  public static final int touch_image_view;

  public static final int gallery_pager_container;

  /**
   * This is assigned in the static block. HelpActivity sets its touch listener on the view with
   * this id, so each touch on the help content postpones the auto-hide.
   */
  public static final int help_vertical_layout;

  public static final int gallery_help_layout;

  public static final int upgradeButton;

  public static final int brightnessPercentLabel;

  public static final int sizeBar;

  public static final int sizeValueLabel;

  public static final int busy_form;

  public static final int select_image_button_container;

  public static final int capture_button_container;

  public static final int action_button_container;

  public static final int cancelButton;

  public static final int startButton;

  public static final int closeButton;

  /**
   * This is not the same id as progress_bar, even though the two names differ only in underscore
   * and case.
   */
  public static final int progressBar;

  public static final int statusText;

  public static final int progressPreviewImage;

  public static final int anim_view;

  public static final int selection_status_text;

  public static final int gallery_help_text;

  public static final int mainHorizontalLayout = 2131034218;

  public static final int configContainer = 2131034219;

  public static final int sizeConfigContainer = 2131034202;

  public static final int sizeLabel = 2131034203;

  public static final int sizeSliderContainer = 2131034204;

  public static final int sizeSliderImageContainer = 2131034205;

  public static final int lores;

  public static final int hires;

  public static final int brightnessConfigContainer = 2131034210;

  public static final int brightnessLabel = 2131034211;

  public static final int brightnessSliderContainer = 2131034212;

  public static final int brightnessSliderImageContainer = 2131034213;

  public static final int low_brightness;

  public static final int high_brightness;

  public static final int image = 2131034151;

  /**
   * Menu item ids share this class and value run with the view ids. Like the other blank finals,
   * they are assigned in the static block.
   */
  public static final int aboutMenuItem;

  public static final int editModeMenuItem;

  public static final int debugMemoryItem;

  public static final int selectAllMenuItem;

  public static final int deleteMenuItem;

  public static final int doneMenuItem;

  public static final int action_bar = 2131034140;

  public static final int action_bar_activity_content = 2131034133;

  public static final int action_bar_container = 2131034139;

  public static final int action_bar_overlay_layout = 2131034143;

  public static final int action_bar_root = 2131034138;

  public static final int action_bar_subtitle = 2131034147;

  public static final int action_bar_title = 2131034146;

  public static final int action_context_bar = 2131034141;

  public static final int action_menu_divider = 2131034134;

  public static final int action_menu_presenter = 2131034135;

  public static final int action_mode_close_button = 2131034148;

  public static final int actions_container = 2131034183;

  public static final int activity_chooser_view_content = 2131034149;

  public static final int always = 2131034123;

  public static final int beginning = 2131034129;

  public static final int capture_image_text = 2131034187;

  public static final int checkbox = 2131034157;

  public static final int clear_cache = 2131034238;

  public static final int collapseActionView = 2131034125;

  public static final int default_activity_button = 2131034152;

  public static final int dialog = 2131034126;

  public static final int disableHome = 2131034120;

  public static final int dropdown = 2131034127;

  public static final int edit_query = 2131034160;

  public static final int end = 2131034131;

  public static final int expand_activities_button = 2131034150;

  public static final int expanded_menu = 2131034156;

  public static final int gallery_help_scroll = 2131034226;

  public static final int gridview;

  public static final int home = 2131034132;

  public static final int homeAsUp = 2131034117;

  public static final int icon = 2131034154;

  public static final int ifRoom = 2131034122;

  public static final int listMode = 2131034113;

  public static final int list_item = 2131034153;

  public static final int logo = 2131034172;

  public static final int middle = 2131034130;

  public static final int never = 2131034121;

  public static final int none = 2131034128;

  public static final int normal = 2131034112;

  public static final int progress_circular = 2131034136;

  public static final int progress_horizontal = 2131034137;

  public static final int radio = 2131034159;

  public static final int scrollView = 2131034175;

  public static final int search_badge = 2131034162;

  public static final int search_bar = 2131034161;

  public static final int search_button = 2131034163;

  public static final int search_close_btn = 2131034168;

  public static final int search_edit_frame = 2131034164;

  public static final int search_go_btn = 2131034170;

  public static final int search_mag_icon = 2131034165;

  public static final int search_plate = 2131034166;

  public static final int search_src_text = 2131034167;

  public static final int search_voice_btn = 2131034171;

  public static final int select_image_text = 2131034190;

  public static final int shortcut = 2131034158;

  public static final int showCustom = 2131034119;

  public static final int showHome = 2131034116;

  public static final int showTitle = 2131034118;

  public static final int split_action_bar = 2131034142;

  public static final int submit_area = 2131034169;

  public static final int tabMode = 2131034114;

  public static final int title = 2131034155;

  public static final int top_action_bar = 2131034144;

  public static final int up = 2131034145;

  public static final int useLogo = 2131034115;

  public static final int withText = 2131034124;

  static {
    // This block runs once, when the class is first initialized. The fields it sets have no
    // initializer, so they are not constant variables: readers fetch them at run time, and they
    // cannot serve as switch case labels. Each assignment is an independent literal, so the order
    // does not matter. Every blank final must be assigned exactly once here or the class will not
    // compile.
    aboutMenuItem = 2131034233;
    action_button_container = 2131034184;
    anim_view = 2131034224;
    brightnessBar = 2131034215;
    brightnessPercentLabel = 2131034217;
    busy_form = 2131034194;
    cancelButton = 2131034223;
    capture_button_container = 2131034185;
    closeButton = 2131034178;
    debugMemoryItem = 2131034234;
    deleteMenuItem = 2131034236;
    doneMenuItem = 2131034237;
    editModeMenuItem = 2131034232;
    // HelpActivity.onCreate reads this through the class, and that first read runs the static
    // block if it has not run yet.
    fullscreen_content = 2131034182;
    gallery_help_layout = 2131034225;
    gallery_help_text = 2131034227;
    gallery_pager_container = 2131034192;
    gridview = 2131034228;
    help_vertical_layout = 2131034180;
    high_brightness = 2131034216;
    hires = 2131034208;
    imageView = 2131034229;
    inputPreviewImage = 2131034200;
    lores = 2131034206;
    low_brightness = 2131034214;
    pager = 2131034230;
    progressBar = 2131034222;
    progressPreviewImage = 2131034220;
    scrollingText = 2131034176;
    selectAllMenuItem = 2131034235;
    select_image_button_container = 2131034188;
    selection_status_text = 2131034191;
    sizeBar = 2131034207;
    sizeValueLabel = 2131034209;
    startButton = 2131034201;
    statusText = 2131034221;
    touch_image_view = 2131034193;
    upgradeButton = 2131034179;
    version_text = 2131034173;
  }
}
