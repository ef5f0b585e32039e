/*
 * Gathers Android resource ids from the app's generated R class into nested holder classes grouped
 * by resource type, so code in this package reads them through ResourceIds rather than naming R
 * directly. Each field copies the R field of the same name. Adding or renaming a resource means
 * editing both the resource and its field here, and a field whose R entry no longer exists stops
 * the build.
 */
package com.google.zxing.client.android;

import tw.com.zaltalin.ipeenapp.R;

public final class ResourceIds {

    /**
     * Copies of R.drawable entries. These are ids to pass to a resource lookup, not drawable
     * objects.
     */
    public static final class DrawableIds {
        public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
        public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
        public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
        public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
        public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
        public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
        public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
        public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
        public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
        public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
        public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
        public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
        public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
        public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
        public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
        public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
        public static final int abc_control_background_material = R.drawable.abc_control_background_material;
        public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
        public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
        public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
        public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
        public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
        public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
        public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
        public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
        public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
        public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
        public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
        public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
        public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
        public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
        public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
        public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
        public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
        public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
        public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
        public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
        public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
        public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
        public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
        public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
        public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
        public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
        public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
        public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
        public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
        public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
        public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
        public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
        public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
        public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
        public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
        /**
         * The entries from here to the end of this holder are the drawables with prefixes such as
         * ar_, qr_, scanner_ and tip_, listed in the same alphabetical order as the entries above.
         */
        public static final int ar_scan_btn_bg = R.drawable.ar_scan_btn_bg;
        public static final int ar_scan_line_layer = R.drawable.ar_scan_line_layer;
        public static final int ar_scan_normal = R.drawable.ar_scan_normal;
        public static final int ar_scan_press = R.drawable.ar_scan_press;
        public static final int ar_strategy_arrow = R.drawable.ar_strategy_arrow;
        public static final int ar_up_loading_bg = R.drawable.ar_up_loading_bg;
        public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
        public static final int qr_ar_scan_text_selector = R.drawable.qr_ar_scan_text_selector;
        public static final int qr_scan_btn_bg = R.drawable.qr_scan_btn_bg;
        public static final int qr_scan_normal = R.drawable.qr_scan_normal;
        public static final int qr_scan_press = R.drawable.qr_scan_press;
        public static final int scanner_back_btn = R.drawable.scanner_back_btn;
        public static final int scanner_flashlight_off = R.drawable.scanner_flashlight_off;
        public static final int scanner_flashlight_on = R.drawable.scanner_flashlight_on;
        public static final int scanner_line = R.drawable.scanner_line;
        public static final int tip_bg = R.drawable.tip_bg;
    }

    /**
     * Copies of R.id entries. Names such as always, never, src_in or wrap_content are used exactly
     * as they appear in R.id.
     */
    public static final class ViewIds {
        public static final int action0 = R.id.action0;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int action_bar_root = R.id.action_bar_root;
        public static final int action_bar_spinner = R.id.action_bar_spinner;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_context_bar = R.id.action_context_bar;
        public static final int action_divider = R.id.action_divider;
        public static final int action_menu_divider = R.id.action_menu_divider;
        public static final int action_menu_presenter = R.id.action_menu_presenter;
        public static final int action_mode_bar = R.id.action_mode_bar;
        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = R.id.action_mode_close_button;
        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
        public static final int alertTitle = R.id.alertTitle;
        public static final int always = R.id.always;
        /**
         * The ar_ and qr_ ids sit in alphabetical order among the others, not in a separate block.
         */
        public static final int ar_scan = R.id.ar_scan;
        public static final int ar_title = R.id.ar_title;
        public static final int ar_uploading = R.id.ar_uploading;
        public static final int ar_view = R.id.ar_view;
        public static final int beginning = R.id.beginning;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int cancel_action = R.id.cancel_action;
        public static final int checkbox = R.id.checkbox;
        public static final int chronometer = R.id.chronometer;
        public static final int collapseActionView = R.id.collapseActionView;
        public static final int contentPanel = R.id.contentPanel;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int decor_content_parent = R.id.decor_content_parent;
        public static final int default_activity_button = R.id.default_activity_button;
        public static final int disableHome = R.id.disableHome;
        public static final int edit_query = R.id.edit_query;
        public static final int end = R.id.end;
        public static final int end_padder = R.id.end_padder;
        public static final int expand_activities_button = R.id.expand_activities_button;
        public static final int expanded_menu = R.id.expanded_menu;
        public static final int home = R.id.home;
        public static final int homeAsUp = R.id.homeAsUp;
        public static final int icon = R.id.icon;
        public static final int ifRoom = R.id.ifRoom;
        public static final int image = R.id.image;
        public static final int info = R.id.info;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_flashlight = R.id.iv_flashlight;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int listMode = R.id.listMode;
        public static final int list_item = R.id.list_item;
        public static final int mask_view = R.id.mask_view;
        public static final int media_actions = R.id.media_actions;
        public static final int middle = R.id.middle;
        public static final int multiply = R.id.multiply;
        public static final int never = R.id.never;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int parentPanel = R.id.parentPanel;
        public static final int preview_view = R.id.preview_view;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_horizontal = R.id.progress_horizontal;
        public static final int qr_scan = R.id.qr_scan;
        public static final int radio = R.id.radio;
        public static final int scan_switch_container = R.id.scan_switch_container;
        public static final int screen = R.id.screen;
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
        public static final int scrollView = R.id.scrollView;
        public static final int search_badge = R.id.search_badge;
        public static final int search_bar = R.id.search_bar;
        public static final int search_button = R.id.search_button;
        public static final int search_close_btn = R.id.search_close_btn;
        public static final int search_edit_frame = R.id.search_edit_frame;
        public static final int search_go_btn = R.id.search_go_btn;
        public static final int search_mag_icon = R.id.search_mag_icon;
        public static final int search_plate = R.id.search_plate;
        public static final int search_src_text = R.id.search_src_text;
        public static final int search_voice_btn = R.id.search_voice_btn;
        public static final int select_dialog_listview = R.id.select_dialog_listview;
        public static final int shortcut = R.id.shortcut;
        public static final int showCustom = R.id.showCustom;
        public static final int showHome = R.id.showHome;
        public static final int showTitle = R.id.showTitle;
        public static final int spacer = R.id.spacer;
        public static final int split_action_bar = R.id.split_action_bar;
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int submit_area = R.id.submit_area;
        public static final int tabMode = R.id.tabMode;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int title_template = R.id.title_template;
        public static final int topPanel = R.id.topPanel;
        public static final int tv_tip = R.id.tv_tip;
        public static final int up = R.id.up;
        public static final int useLogo = R.id.useLogo;
        public static final int viewfinder_view = R.id.viewfinder_view;
        public static final int withText = R.id.withText;
        public static final int wrap_content = R.id.wrap_content;
    }

    /**
     * Copies of R.layout entries, one per layout resource named here. Inflating any of them needs
     * a LayoutInflater or an Activity.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
        public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
        public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
        public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
        public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
        public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
        public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
        public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
        public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
        public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
        public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
        public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
        public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
        public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
        public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
        public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
        public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
        public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
        public static final int abc_screen_simple = R.layout.abc_screen_simple;
        public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
        public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
        public static final int abc_search_view = R.layout.abc_search_view;
        public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
        /**
         * activity_ar_support_capture and capture are the two layouts in this holder without the
         * abc_, notification_ or select_dialog_ prefixes.
         */
        public static final int activity_ar_support_capture = R.layout.activity_ar_support_capture;
        public static final int capture = R.layout.capture;
        public static final int notification_media_action = R.layout.notification_media_action;
        public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
        public static final int notification_template_big_media = R.layout.notification_template_big_media;
        public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
        public static final int notification_template_media = R.layout.notification_template_media;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
        public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
        public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
        public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
        public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    }

    /**
     * Copies of R.color entries. These are ids of color resources, not ARGB values, so they must
     * be resolved through Resources or a Context before being used for drawing.
     */
    public static final class ColorIds {
        public static final int abc_background_cache_hint_selector_material_dark = R.color.abc_background_cache_hint_selector_material_dark;
        public static final int abc_background_cache_hint_selector_material_light = R.color.abc_background_cache_hint_selector_material_light;
        public static final int abc_color_highlight_material = R.color.abc_color_highlight_material;
        public static final int abc_input_method_navigation_guard = R.color.abc_input_method_navigation_guard;
        public static final int abc_primary_text_disable_only_material_dark = R.color.abc_primary_text_disable_only_material_dark;
        public static final int abc_primary_text_disable_only_material_light = R.color.abc_primary_text_disable_only_material_light;
        public static final int abc_primary_text_material_dark = R.color.abc_primary_text_material_dark;
        public static final int abc_primary_text_material_light = R.color.abc_primary_text_material_light;
        public static final int abc_search_url_text = R.color.abc_search_url_text;
        public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
        public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
        public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
        public static final int abc_secondary_text_material_dark = R.color.abc_secondary_text_material_dark;
        public static final int abc_secondary_text_material_light = R.color.abc_secondary_text_material_light;
        public static final int accent_material_dark = R.color.accent_material_dark;
        public static final int accent_material_light = R.color.accent_material_light;
        /**
         * The ar_, corner, possible_result_points, result_, scan_switch_, text_white and
         * viewfinder_ entries are mixed in alphabetically with the material ones.
         */
        public static final int ar_external_circle_color = R.color.ar_external_circle_color;
        public static final int ar_external_circle_shadow_color = R.color.ar_external_circle_shadow_color;
        public static final int ar_interior_circle_color = R.color.ar_interior_circle_color;
        public static final int background_floating_material_dark = R.color.background_floating_material_dark;
        public static final int background_floating_material_light = R.color.background_floating_material_light;
        public static final int background_material_dark = R.color.background_material_dark;
        public static final int background_material_light = R.color.background_material_light;
        public static final int bright_foreground_disabled_material_dark = R.color.bright_foreground_disabled_material_dark;
        public static final int bright_foreground_disabled_material_light = R.color.bright_foreground_disabled_material_light;
        public static final int bright_foreground_inverse_material_dark = R.color.bright_foreground_inverse_material_dark;
        public static final int bright_foreground_inverse_material_light = R.color.bright_foreground_inverse_material_light;
        public static final int bright_foreground_material_dark = R.color.bright_foreground_material_dark;
        public static final int bright_foreground_material_light = R.color.bright_foreground_material_light;
        public static final int button_material_dark = R.color.button_material_dark;
        public static final int button_material_light = R.color.button_material_light;
        public static final int corner = R.color.corner;
        public static final int dim_foreground_disabled_material_dark = R.color.dim_foreground_disabled_material_dark;
        public static final int dim_foreground_disabled_material_light = R.color.dim_foreground_disabled_material_light;
        public static final int dim_foreground_material_dark = R.color.dim_foreground_material_dark;
        public static final int dim_foreground_material_light = R.color.dim_foreground_material_light;
        public static final int foreground_material_dark = R.color.foreground_material_dark;
        public static final int foreground_material_light = R.color.foreground_material_light;
        public static final int highlighted_text_material_dark = R.color.highlighted_text_material_dark;
        public static final int highlighted_text_material_light = R.color.highlighted_text_material_light;
        public static final int material_blue_grey_800 = R.color.material_blue_grey_800;
        public static final int material_blue_grey_900 = R.color.material_blue_grey_900;
        public static final int material_blue_grey_950 = R.color.material_blue_grey_950;
        public static final int material_deep_teal_200 = R.color.material_deep_teal_200;
        public static final int material_deep_teal_500 = R.color.material_deep_teal_500;
        public static final int material_grey_100 = R.color.material_grey_100;
        public static final int material_grey_300 = R.color.material_grey_300;
        public static final int material_grey_50 = R.color.material_grey_50;
        public static final int material_grey_600 = R.color.material_grey_600;
        public static final int material_grey_800 = R.color.material_grey_800;
        public static final int material_grey_850 = R.color.material_grey_850;
        public static final int material_grey_900 = R.color.material_grey_900;
        public static final int possible_result_points = R.color.possible_result_points;
        public static final int primary_dark_material_dark = R.color.primary_dark_material_dark;
        public static final int primary_dark_material_light = R.color.primary_dark_material_light;
        public static final int primary_material_dark = R.color.primary_material_dark;
        public static final int primary_material_light = R.color.primary_material_light;
        public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
        public static final int primary_text_default_material_light = R.color.primary_text_default_material_light;
        public static final int primary_text_disabled_material_dark = R.color.primary_text_disabled_material_dark;
        public static final int primary_text_disabled_material_light = R.color.primary_text_disabled_material_light;
        public static final int result_points = R.color.result_points;
        public static final int result_view = R.color.result_view;
        public static final int ripple_material_dark = R.color.ripple_material_dark;
        public static final int ripple_material_light = R.color.ripple_material_light;
        public static final int scan_switch_text_press = R.color.scan_switch_text_press;
        public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
        public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
        public static final int secondary_text_disabled_material_dark = R.color.secondary_text_disabled_material_dark;
        public static final int secondary_text_disabled_material_light = R.color.secondary_text_disabled_material_light;
        public static final int switch_thumb_disabled_material_dark = R.color.switch_thumb_disabled_material_dark;
        public static final int switch_thumb_disabled_material_light = R.color.switch_thumb_disabled_material_light;
        public static final int switch_thumb_material_dark = R.color.switch_thumb_material_dark;
        public static final int switch_thumb_material_light = R.color.switch_thumb_material_light;
        public static final int switch_thumb_normal_material_dark = R.color.switch_thumb_normal_material_dark;
        public static final int switch_thumb_normal_material_light = R.color.switch_thumb_normal_material_light;
        public static final int text_white = R.color.text_white;
        public static final int viewfinder_laser = R.color.viewfinder_laser;
        public static final int viewfinder_mask = R.color.viewfinder_mask;
    }

    /**
     * Copies of R.string entries. Like the other holders, they store ids, so the text itself must
     * be looked up through a Context or Resources.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        public static final int app_name = R.string.app_name;
        /**
         * content_of_barcode, ok, scanner_tip and the zxing_ entries are listed alphabetically
         * alongside the abc_ ones.
         */
        public static final int content_of_barcode = R.string.content_of_barcode;
        public static final int ok = R.string.ok;
        public static final int scanner_tip = R.string.scanner_tip;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        public static final int zxing_ar_scan = R.string.zxing_ar_scan;
        public static final int zxing_ar_server_fail_msg = R.string.zxing_ar_server_fail_msg;
        public static final int zxing_ar_timeout_remind = R.string.zxing_ar_timeout_remind;
        public static final int zxing_ar_up_loading = R.string.zxing_ar_up_loading;
        public static final int zxing_back = R.string.zxing_back;
        public static final int zxing_qr_code_scan = R.string.zxing_qr_code_scan;
        public static final int zxing_request_camera_permission_cancel = R.string.zxing_request_camera_permission_cancel;
        public static final int zxing_request_camera_permission_desc = R.string.zxing_request_camera_permission_desc;
        public static final int zxing_request_camera_permission_ok = R.string.zxing_request_camera_permission_ok;
        public static final int zxing_turn_off_flash_button = R.string.zxing_turn_off_flash_button;
        public static final int zxing_turn_on_flash_button = R.string.zxing_turn_on_flash_button;
    }
}
