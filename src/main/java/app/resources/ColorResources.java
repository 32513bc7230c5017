/*
 * A flat table of int constants named for colors, with no methods, instances or mutable state.
 * Names run in alphabetical order, and values rise strictly in that same order, though some
 * neighbors are more than one apart. Every field is a compile-time constant, so Java copies its
 * value into each class that reads it. Changing a value here does not reach such a class until
 * that class is recompiled too.
 */
package app.resources;

/**
 * The class is final and has only static fields, so it can't be subclassed and holds nothing per
 * instance. Readers take values straight from the class, for example
 * ColorResources.accent_material_dark.
 */
public final class ColorResources {

    /**
     * The first value is 2131034112. The next entry is one higher, but
     * abc_color_highlight_material then jumps to 2131034116, so a value can't be worked out from
     * its position in the list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034112;

    /**
     * Each dark entry sits just before its light twin and is one lower, here 2131034112 and
     * 2131034113. The same holds for accent_material_dark and accent_material_light at 2131034136
     * and 2131034137.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131034113;

    public static final int abc_color_highlight_material = 2131034116;

    public static final int abc_input_method_navigation_guard = 2131034119;

    public static final int abc_primary_text_disable_only_material_dark = 2131034120;

    public static final int abc_primary_text_disable_only_material_light = 2131034121;

    public static final int abc_primary_text_material_dark = 2131034122;

    public static final int abc_primary_text_material_light = 2131034123;

    /**
     * The search URL text group takes four consecutive values, 2131034124 through 2131034127. The
     * bare name sorts first, then normal, pressed and selected.
     */
    public static final int abc_search_url_text = 2131034124;

    public static final int abc_search_url_text_normal = 2131034125;

    public static final int abc_search_url_text_pressed = 2131034126;

    public static final int abc_search_url_text_selected = 2131034127;

    public static final int abc_secondary_text_material_dark = 2131034128;

    public static final int abc_secondary_text_material_light = 2131034129;

    public static final int accent_material_dark = 2131034136;

    public static final int accent_material_light = 2131034137;

    public static final int background_floating_material_dark = 2131034138;

    public static final int background_floating_material_light = 2131034139;

    public static final int background_material_dark = 2131034140;

    public static final int background_material_light = 2131034141;

    public static final int bright_foreground_disabled_material_dark = 2131034143;

    public static final int bright_foreground_disabled_material_light = 2131034144;

    public static final int bright_foreground_inverse_material_dark = 2131034145;

    public static final int bright_foreground_inverse_material_light = 2131034146;

    public static final int bright_foreground_material_dark = 2131034147;

    public static final int bright_foreground_material_light = 2131034148;

    public static final int button_material_dark = 2131034153;

    public static final int button_material_light = 2131034154;

    public static final int cardview_dark_background = 2131034155;

    public static final int cardview_light_background = 2131034156;

    public static final int cardview_shadow_end_color = 2131034157;

    public static final int cardview_shadow_start_color = 2131034158;

    /**
     * The design_fab_ group begins after a step of fifty, from cardview_shadow_start_color at
     * 2131034158 to 2131034208.
     */
    public static final int design_fab_shadow_end_color = 2131034208;

    public static final int design_fab_shadow_mid_color = 2131034209;

    public static final int design_fab_shadow_start_color = 2131034210;

    public static final int design_fab_stroke_end_inner_color = 2131034211;

    public static final int design_fab_stroke_end_outer_color = 2131034212;

    public static final int design_fab_stroke_top_inner_color = 2131034213;

    public static final int design_fab_stroke_top_outer_color = 2131034214;

    public static final int design_snackbar_background_color = 2131034216;

    public static final int dim_foreground_disabled_material_dark = 2131034217;

    public static final int dim_foreground_disabled_material_light = 2131034218;

    public static final int dim_foreground_material_dark = 2131034219;

    public static final int dim_foreground_material_light = 2131034220;

    public static final int fab_background_tint = 2131034223;

    public static final int fab_drawable_tint = 2131034224;

    public static final int foreground_material_dark = 2131034225;

    public static final int foreground_material_light = 2131034226;

    public static final int highlighted_text_material_dark = 2131034229;

    public static final int highlighted_text_material_light = 2131034230;

    /**
     * Shades are ordered by their names as text, not by shade number. So material_grey_50 gets
     * 2131034239, one above material_grey_300 at 2131034238 and one below material_grey_600.
     */
    public static final int material_blue_grey_800 = 2131034232;

    public static final int material_blue_grey_900 = 2131034233;

    public static final int material_blue_grey_950 = 2131034234;

    public static final int material_deep_teal_200 = 2131034235;

    public static final int material_deep_teal_500 = 2131034236;

    public static final int material_grey_100 = 2131034237;

    public static final int material_grey_300 = 2131034238;

    public static final int material_grey_50 = 2131034239;

    public static final int material_grey_600 = 2131034240;

    public static final int material_grey_800 = 2131034241;

    public static final int material_grey_850 = 2131034242;

    public static final int material_grey_900 = 2131034243;

    public static final int mini_fab_drawable_tint = 2131034253;

    public static final int mini_fab_title_background_tint = 2131034254;

    /**
     * The step from mini_fab_title_background_tint at 2131034254 to 2131034310 is the largest
     * between any two neighbors in this class.
     */
    public static final int primary_dark_material_dark = 2131034310;

    public static final int primary_dark_material_light = 2131034311;

    public static final int primary_material_dark = 2131034312;

    public static final int primary_material_light = 2131034313;

    public static final int primary_text_default_material_dark = 2131034314;

    public static final int primary_text_default_material_light = 2131034315;

    public static final int primary_text_disabled_material_dark = 2131034316;

    public static final int primary_text_disabled_material_light = 2131034317;

    public static final int ripple_material_dark = 2131034320;

    public static final int ripple_material_light = 2131034321;

    public static final int secondary_text_default_material_dark = 2131034322;

    public static final int secondary_text_default_material_light = 2131034323;

    public static final int secondary_text_disabled_material_dark = 2131034324;

    public static final int secondary_text_disabled_material_light = 2131034325;

    public static final int switch_thumb_disabled_material_dark = 2131034326;

    public static final int switch_thumb_disabled_material_light = 2131034327;

    public static final int switch_thumb_material_dark = 2131034328;

    public static final int switch_thumb_material_light = 2131034329;

    public static final int switch_thumb_normal_material_dark = 2131034330;

    public static final int switch_thumb_normal_material_light = 2131034331;

    /**
     * This entry is last by name and highest by value, 2131034334, so the ordering by name and the
     * ordering by value still match at the end of the table.
     */
    public static final int title_text_color = 2131034334;
}
