/*
 * Lists integer ids of string resources: progress messages, error texts, dialog titles and bodies,
 * menu labels and folder names. The values form one unbroken run from 2131361792 to 2131361895,
 * and each value is held by exactly one field. Fields with an initializer are compile-time
 * constants that get copied into the classes using them. The fields left blank are set in the
 * static block at class initialization and read at run time.
 */
package com.zenvebex.photomosaic;

/**
 * String resource ids.
 */
public final class StringResources {

  public static final int title_activity_image_view = 2131361812;

  public static final int select_picture_intent_title = 2131361858;

  public static final int recent_mosaic_gallery = 2131361856;

  public static final int mosaic_gallery_image = 2131361857;

  /**
   * This blank final gets its value from the static block, so code that uses it reads the field at
   * run time rather than a copied constant.
   */
  public static final int preview_loading;

  public static final int mosaic_output_dimension_preview;

  public static final int title_activity_progress = 2131361852;

  public static final int empty_string = 2131361853;

  public static final int progress_preparing_palette_cache;

  public static final int progress_loading_palette_index;

  public static final int progress_loading_and_scaling;

  public static final int progress_generating_pixel;

  public static final int progress_saving_mosaic_image;

  public static final int progress_generating_mosaic_image;

  public static final int logoImageDescription = 2131361855;

  public static final int cancelled_message;

  public static final int confirm_dialog_title;

  public static final int delete_empty_selection_message;

  public static final int delete_mosaic_confirmation_message;

  public static final int delete_mosaics_confirmation_message;

  /**
   * one_mosaic_selected and mosaics_selected are two separate string ids with their own values,
   * both assigned in the static block.
   */
  public static final int one_mosaic_selected;

  public static final int mosaics_selected;

  public static final int camera_snapshot = 2131361838;

  public static final int previewImage = 2131361837;

  public static final int selectMenuItem = 2131361839;

  /**
   * This shares its name with IdResources.deleteMenuItem, but it is a string id with a different
   * value. The same holds for selectAllMenuItem, doneMenuItem and aboutMenuItem, so the class
   * prefix decides which one is meant.
   */
  public static final int deleteMenuItem = 2131361840;

  public static final int selectAllMenuItem = 2131361841;

  public static final int doneMenuItem = 2131361842;

  public static final int aboutMenuItem = 2131361843;

  public static final int help_gallery_section = 2131361888;

  public static final int help_gallery_section_detail = 2131361889;

  public static final int title_activity_help = 2131361887;

  public static final int about_dialog_html;

  public static final int about_dialog_title = 2131361846;

  public static final int about_dialog_nitrous_digital = 2131361884;

  public static final int about_dialog_upgrade_button = 2131361870;

  public static final int gallery_help_html;

  public static final int error_imageview_load_failure;

  public static final int debugMemoryMenuItem = 2131361844;

  public static final int helpMenuItem = 2131361845;

  public static final int oops_dialog_title;

  public static final int buy_button;

  public static final int lite_edition;

  public static final int quit_button;

  public static final int retry_button;

  public static final int ok_button;

  public static final int close_button = 2131361869;

  public static final int cancel = 2131361829;

  public static final int title_activity_splash = 2131361854;

  public static final int no_network_connection_toast = 2131361892;

  public static final int clear_cache_menu = 2131361894;

  public static final int clear_cache_complete_toast = 2131361895;

  public static final int unlicensed_dialog_title;

  public static final int unlicensed_dialog_body;

  public static final int unlicensed_dialog_retry_body;

  public static final int progress_activity_title = 2131361822;

  public static final int home_activity_title = 2131361821;

  public static final int app_name = 2131361805;

  public static final int configure_activity_title = 2131361823;

  public static final int take_a_photo = 2131361827;

  public static final int memory_debug = 2131361891;

  public static final int title_activity_mem_debug = 2131361890;

  public static final int version_unknown = 2131361809;

  public static final int error_dialog_title;

  public static final int error_load_image_failure_message;

  public static final int error_no_image_capture_methods_supported;

  public static final int error_image_capture_failed_message;

  public static final int error_image_selection_failed_message;

  public static final int error_temp_file_creation_failure_message;

  public static final int error_mosaic_creation_failure;

  public static final int error_loading_tile_index;

  public static final int error_saving_mosaic_image;

  public static final int error_insufficient_memory_try_smaller_size;

  public static final int error_insufficient_memory;

  public static final int error_empty_tile_index_file;

  public static final int error_failed_to_generate_mosaic_image;

  public static final int small_mosaic = 2131361833;

  public static final int medium_mosaic = 2131361834;

  public static final int large_mosaic = 2131361835;

  public static final int one_hundred_percent = 2131361832;

  public static final int brightness = 2131361831;

  public static final int output_size = 2131361830;

  /**
   * The folder name fields hold resource ids, not paths. The text they name must be resolved
   * through the resources before use.
   */
  public static final int mosaic_image_folder_name;

  public static final int photo_folder_name;

  public static final int abc_action_bar_home_description = 2131361793;

  public static final int abc_action_bar_up_description = 2131361794;

  public static final int abc_action_menu_overflow_description = 2131361795;

  public static final int abc_action_mode_done = 2131361792;

  public static final int abc_activity_chooser_view_see_all = 2131361802;

  public static final int abc_activitychooserview_choose_application = 2131361801;

  public static final int abc_searchview_description_clear = 2131361798;

  public static final int abc_searchview_description_query = 2131361797;

  public static final int abc_searchview_description_search = 2131361796;

  public static final int abc_searchview_description_submit = 2131361799;

  public static final int abc_searchview_description_voice = 2131361800;

  public static final int abc_shareactionprovider_share_with = 2131361804;

  public static final int abc_shareactionprovider_share_with_application = 2131361803;

  public static final int action_settings = 2131361826;

  public static final int dummy_button = 2131361806;

  public static final int dummy_content = 2131361807;

  public static final int generateButtonText = 2131361836;

  public static final int imageview_description = 2131361893;

  public static final int loading_image = 2131361810;

  public static final int select_image = 2131361828;

  static {
    // These assignments run once, when the class is first initialized. Because the fields have no
    // initializer, they are not constant variables: changing a value here reaches every reader
    // without recompiling them, but none of these ids can be a switch case label. Each line is an
    // independent literal, so the order is free.
    about_dialog_html = 2131361885;
    buy_button = 2131361816;
    cancelled_message = 2131361867;
    confirm_dialog_title = 2131361848;
    delete_empty_selection_message = 2131361849;
    delete_mosaic_confirmation_message = 2131361850;
    delete_mosaics_confirmation_message = 2131361851;
    error_dialog_title = 2131361871;
    error_empty_tile_index_file = 2131361882;
    error_failed_to_generate_mosaic_image = 2131361883;
    error_image_capture_failed_message = 2131361874;
    error_image_selection_failed_message = 2131361875;
    error_imageview_load_failure = 2131361811;
    error_insufficient_memory = 2131361881;
    error_insufficient_memory_try_smaller_size = 2131361880;
    error_load_image_failure_message = 2131361872;
    error_loading_tile_index = 2131361878;
    error_mosaic_creation_failure = 2131361877;
    error_no_image_capture_methods_supported = 2131361873;
    error_saving_mosaic_image = 2131361879;
    error_temp_file_creation_failure_message = 2131361876;
    gallery_help_html = 2131361886;
    lite_edition = 2131361808;
    mosaic_image_folder_name = 2131361820;
    mosaic_output_dimension_preview = 2131361859;
    mosaics_selected = 2131361825;
    ok_button = 2131361868;
    one_mosaic_selected = 2131361824;
    oops_dialog_title = 2131361847;
    photo_folder_name = 2131361819;
    preview_loading = 2131361860;
    progress_generating_mosaic_image = 2131361865;
    progress_generating_pixel = 2131361861;
    progress_loading_and_scaling = 2131361862;
    progress_loading_palette_index = 2131361863;
    progress_preparing_palette_cache = 2131361864;
    progress_saving_mosaic_image = 2131361866;
    quit_button = 2131361818;
    retry_button = 2131361817;
    unlicensed_dialog_body = 2131361814;
    unlicensed_dialog_retry_body = 2131361815;
    // This is the last static assignment. Every blank final declared above must be assigned
    // exactly once in this block or compilation fails.
    unlicensed_dialog_title = 2131361813;
  }
}
