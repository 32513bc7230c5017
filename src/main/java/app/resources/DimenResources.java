/*
 * A flat table of int constants whose names cover sizes, insets, paddings, margins, elevations,
 * text sizes and alpha levels, with no methods or mutable state. Names are sorted alphabetically,
 * and values rise strictly in the same order with gaps between some neighbors. Each field is a
 * compile-time constant, so Java inlines its value into every class that reads it, and a changed
 * value only reaches that class once it is recompiled.
 */
package app.resources;

/**
 * Declared final with only static fields, the class cannot be subclassed and keeps no per-instance
 * data. Code reads a value directly, for example DimenResources.fab_margin.
 */
public final class DimenResources {

    /**
     * A gap shows at once: this value is 2131100408 and the next is 2131100410. Neighbors by name
     * are not always one apart, and no value can be derived from its place in the list.
     */
    public static final int abc_action_bar_content_inset_material = 2131100408;

    public static final int abc_action_bar_default_height_material = 2131100410;

    /**
     * The end entry comes before the start entry because end sorts before start as text, giving
     * 2131100411 and then 2131100412.
     */
    public static final int abc_action_bar_default_padding_end_material = 2131100411;

    public static final int abc_action_bar_default_padding_start_material = 2131100412;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131100414;

    public static final int abc_action_bar_overflow_padding_end_material = 2131100415;

    public static final int abc_action_bar_overflow_padding_start_material = 2131100416;

    public static final int abc_action_bar_stacked_max_height = 2131100417;

    public static final int abc_action_bar_stacked_tab_max_width = 2131100418;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100419;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131100420;

    public static final int abc_action_button_min_height_material = 2131100421;

    public static final int abc_action_button_min_width_material = 2131100422;

    public static final int abc_action_button_min_width_overflow_material = 2131100423;

    public static final int abc_alert_dialog_button_bar_height = 2131100424;

    public static final int abc_button_inset_horizontal_material = 2131100426;

    public static final int abc_button_inset_vertical_material = 2131100427;

    public static final int abc_button_padding_horizontal_material = 2131100428;

    public static final int abc_button_padding_vertical_material = 2131100429;

    /**
     * This is the only name here with capital letters. It still keeps its alphabetical place,
     * since config sorts before control (f before t), so 2131100431 comes before 2131100432.
     */
    public static final int abc_config_prefDialogWidth = 2131100431;

    public static final int abc_control_corner_material = 2131100432;

    public static final int abc_control_inset_material = 2131100433;

    public static final int abc_control_padding_material = 2131100434;

    public static final int abc_dialog_fixed_height_major = 2131100436;

    public static final int abc_dialog_fixed_height_minor = 2131100437;

    public static final int abc_dialog_fixed_width_major = 2131100438;

    public static final int abc_dialog_fixed_width_minor = 2131100439;

    public static final int abc_dialog_min_width_major = 2131100442;

    public static final int abc_dialog_min_width_minor = 2131100443;

    public static final int abc_dialog_padding_material = 2131100444;

    public static final int abc_dialog_padding_top_material = 2131100445;

    public static final int abc_disabled_alpha_material_dark = 2131100447;

    public static final int abc_disabled_alpha_material_light = 2131100448;

    public static final int abc_dropdownitem_icon_width = 2131100449;

    public static final int abc_dropdownitem_text_padding_left = 2131100450;

    public static final int abc_dropdownitem_text_padding_right = 2131100451;

    public static final int abc_edit_text_inset_bottom_material = 2131100452;

    public static final int abc_edit_text_inset_horizontal_material = 2131100453;

    public static final int abc_edit_text_inset_top_material = 2131100454;

    public static final int abc_floating_window_z = 2131100455;

    public static final int abc_list_item_padding_horizontal_material = 2131100459;

    public static final int abc_panel_menu_list_width = 2131100460;

    public static final int abc_search_view_preferred_width = 2131100463;

    public static final int abc_seekbar_track_background_height_material = 2131100464;

    public static final int abc_seekbar_track_progress_height_material = 2131100465;

    public static final int abc_select_dialog_padding_start_material = 2131100466;

    public static final int abc_switch_padding = 2131100467;

    /**
     * The text size entries form one run from body_1 at 2131100468 to title_material_toolbar at
     * 2131100485. Seventeen names share eighteen values, with one step of two inside the run.
     */
    public static final int abc_text_size_body_1_material = 2131100468;

    public static final int abc_text_size_body_2_material = 2131100469;

    public static final int abc_text_size_button_material = 2131100470;

    public static final int abc_text_size_caption_material = 2131100471;

    public static final int abc_text_size_display_1_material = 2131100472;

    public static final int abc_text_size_display_2_material = 2131100473;

    public static final int abc_text_size_display_3_material = 2131100474;

    public static final int abc_text_size_display_4_material = 2131100475;

    public static final int abc_text_size_headline_material = 2131100476;

    public static final int abc_text_size_large_material = 2131100477;

    public static final int abc_text_size_medium_material = 2131100478;

    /**
     * This is the one break in the text size run: medium takes 2131100478, and menu takes
     * 2131100480 instead of 2131100479.
     */
    public static final int abc_text_size_menu_material = 2131100480;

    public static final int abc_text_size_small_material = 2131100481;

    public static final int abc_text_size_subhead_material = 2131100482;

    public static final int abc_text_size_subtitle_material_toolbar = 2131100483;

    public static final int abc_text_size_title_material = 2131100484;

    public static final int abc_text_size_title_material_toolbar = 2131100485;

    /**
     * The cardview entries start after a step of eight, from 2131100485 to 2131100493, and then
     * run on consecutive values to 2131100495.
     */
    public static final int cardview_compat_inset_shadow = 2131100493;

    public static final int cardview_default_elevation = 2131100494;

    public static final int cardview_default_radius = 2131100495;

    public static final int coordinator_layout_offset = 2131100503;

    public static final int design_appbar_elevation = 2131100505;

    /**
     * The step from design_appbar_elevation at 2131100505 to this entry at 2131100518 is thirteen,
     * though they are neighbors by name.
     */
    public static final int design_bottom_sheet_modal_elevation = 2131100518;

    public static final int design_fab_border_width = 2131100520;

    public static final int design_fab_elevation = 2131100521;

    public static final int design_fab_image_size = 2131100522;

    public static final int design_fab_size_mini = 2131100523;

    public static final int design_fab_size_normal = 2131100524;

    public static final int design_fab_translation_z_pressed = 2131100526;

    public static final int design_navigation_elevation = 2131100527;

    public static final int design_navigation_icon_padding = 2131100528;

    public static final int design_navigation_icon_size = 2131100529;

    public static final int design_navigation_max_width = 2131100532;

    public static final int design_navigation_padding_bottom = 2131100533;

    public static final int design_navigation_separator_vertical_padding = 2131100534;

    /**
     * The design_snackbar entries span 2131100535 through 2131100545. Only 2131100536 between them
     * has no name in this class.
     */
    public static final int design_snackbar_action_inline_max_width = 2131100535;

    public static final int design_snackbar_background_corner_radius = 2131100537;

    public static final int design_snackbar_elevation = 2131100538;

    public static final int design_snackbar_extra_spacing_horizontal = 2131100539;

    public static final int design_snackbar_max_width = 2131100540;

    public static final int design_snackbar_min_width = 2131100541;

    public static final int design_snackbar_padding_horizontal = 2131100542;

    public static final int design_snackbar_padding_vertical = 2131100543;

    /**
     * Because this name extends padding_vertical, it sorts directly after it and takes the next
     * value, 2131100544 after 2131100543. The two tab text sizes at 2131100548 and 2131100549
     * follow the same pattern.
     */
    public static final int design_snackbar_padding_vertical_2lines = 2131100544;

    public static final int design_snackbar_text_size = 2131100545;

    public static final int design_tab_max_width = 2131100546;

    public static final int design_tab_scrollable_min_width = 2131100547;

    public static final int design_tab_text_size = 2131100548;

    public static final int design_tab_text_size_2line = 2131100549;

    public static final int disabled_alpha_material_dark = 2131100551;

    public static final int disabled_alpha_material_light = 2131100552;

    public static final int fab_margin = 2131100553;

    public static final int fab_menu_item_margin_top = 2131100554;

    public static final int highlight_alpha_material_colored = 2131100558;

    public static final int highlight_alpha_material_dark = 2131100559;

    public static final int highlight_alpha_material_light = 2131100560;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100565;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100566;

    public static final int item_touch_helper_swipe_escape_velocity = 2131100567;

    /**
     * The name keyline_1 is a prefix of keyline_1_minus_8dp, so it sorts first and they take
     * 2131100568 and 2131100569.
     */
    public static final int keyline_1 = 2131100568;

    public static final int keyline_1_minus_8dp = 2131100569;

    public static final int mini_fab_margin_bottom = 2131100575;

    public static final int mini_fab_margin_left = 2131100576;

    public static final int mini_fab_margin_right = 2131100577;

    public static final int mini_fab_margin_top = 2131100578;

    /**
     * The step from mini_fab_margin_top at 2131100578 to 2131100730 is the largest between any two
     * neighbors in this class.
     */
    public static final int notification_large_icon_height = 2131100730;

    public static final int notification_large_icon_width = 2131100731;

    /**
     * This is the last entry by name and the highest by value, 2131100738. That is eight above
     * notification_large_icon_width, the largest step within the notification entries.
     */
    public static final int notification_subtext_size = 2131100738;
}
