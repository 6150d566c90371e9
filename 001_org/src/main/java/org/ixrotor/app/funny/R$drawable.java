/*
 * Maps each of 187 drawable names to its own int constant, and holds nothing else. Every field is
 * public static final int with a literal initializer, which makes it a compile-time constant. Code
 * that reads one gets the literal copied in when that code is compiled, so a value changed here
 * reaches earlier-compiled classes only after they are rebuilt. The values run from 2131165190 to
 * 2131165376 with no gaps and no repeats, rising in the same order as the names, which are sorted
 * by character code. There is no state and no call order to keep.
 */
package org.ixrotor.app.funny;

/**
 * Final, so no subclass can add fields under this type; all members but the empty constructor are
 * static, so nothing here depends on an instance.
 */
public final class R$drawable {

	/**
	 * Lowest value in the class. Each later field is exactly one greater than the field before it,
	 * so the field at zero-based position k holds 2131165190 + k; for example the third field,
	 * abc_btn_borderless_material, holds 2131165190 + 2 = 2131165192.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131165190;

	public final static int abc_action_bar_item_background_material = 2131165191;

	public final static int abc_btn_borderless_material = 2131165192;

	public final static int abc_btn_check_material = 2131165193;

	/**
	 * These two names differ only in their numeric suffix yet get 2131165194 and 2131165195; the
	 * digits in a name play no part in its value, which follows from its position alone.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2131165194;

	public final static int abc_btn_check_to_on_mtrl_015 = 2131165195;

	public final static int abc_btn_colored_material = 2131165196;

	public final static int abc_btn_default_mtrl_shape = 2131165197;

	public final static int abc_btn_radio_material = 2131165198;

	public final static int abc_btn_radio_to_on_mtrl_000 = 2131165199;

	public final static int abc_btn_radio_to_on_mtrl_015 = 2131165200;

	/**
	 * Position 11 gives 2131165190 + 11 = 2131165201, and the next field, at position 12, gets
	 * 2131165202, as the one-step rule requires.
	 */
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

	public final static int abc_cab_background_internal_bg = 2131165203;

	public final static int abc_cab_background_top_material = 2131165204;

	public final static int abc_cab_background_top_mtrl_alpha = 2131165205;

	public final static int abc_control_background_material = 2131165206;

	public final static int abc_dialog_material_background = 2131165207;

	public final static int abc_edit_text_material = 2131165208;

	public final static int abc_ic_ab_back_material = 2131165209;

	public final static int abc_ic_arrow_drop_right_black_24dp = 2131165210;

	public final static int abc_ic_clear_material = 2131165211;

	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

	/**
	 * Since every value is distinct and a compile-time constant, any set of these fields can serve
	 * together as case labels in one switch statement without a duplicate-label error.
	 */
	public final static int abc_ic_go_search_api_material = 2131165213;

	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

	public final static int abc_ic_menu_cut_mtrl_alpha = 2131165215;

	public final static int abc_ic_menu_overflow_material = 2131165216;

	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

	public final static int abc_ic_menu_share_mtrl_alpha = 2131165219;

	public final static int abc_ic_search_api_material = 2131165220;

	public final static int abc_ic_star_black_16dp = 2131165221;

	public final static int abc_ic_star_black_36dp = 2131165222;

	public final static int abc_ic_star_black_48dp = 2131165223;

	public final static int abc_ic_star_half_black_16dp = 2131165224;

	public final static int abc_ic_star_half_black_36dp = 2131165225;

	public final static int abc_ic_star_half_black_48dp = 2131165226;

	public final static int abc_ic_voice_search_api_material = 2131165227;

	/**
	 * Names are ordered by character code, so the _dark name precedes the _light one and receives
	 * the smaller value, 2131165228 against 2131165229.
	 */
	public final static int abc_item_background_holo_dark = 2131165228;

	public final static int abc_item_background_holo_light = 2131165229;

	public final static int abc_list_divider_material = 2131165230;

	public final static int abc_list_divider_mtrl_alpha = 2131165231;

	public final static int abc_list_focused_holo = 2131165232;

	public final static int abc_list_longpressed_holo = 2131165233;

	public final static int abc_list_pressed_holo_dark = 2131165234;

	public final static int abc_list_pressed_holo_light = 2131165235;

	public final static int abc_list_selector_background_transition_holo_dark = 2131165236;

	public final static int abc_list_selector_background_transition_holo_light = 2131165237;

	public final static int abc_list_selector_disabled_holo_dark = 2131165238;

	public final static int abc_list_selector_disabled_holo_light = 2131165239;

	public final static int abc_list_selector_holo_dark = 2131165240;

	public final static int abc_list_selector_holo_light = 2131165241;

	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

	public final static int abc_popup_background_mtrl_mult = 2131165243;

	public final static int abc_ratingbar_indicator_material = 2131165244;

	public final static int abc_ratingbar_material = 2131165245;

	public final static int abc_ratingbar_small_material = 2131165246;

	public final static int abc_scrubber_control_off_mtrl_alpha = 2131165247;

	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;

	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;

	public final static int abc_scrubber_primary_mtrl_alpha = 2131165250;

	public final static int abc_scrubber_track_mtrl_alpha = 2131165251;

	public final static int abc_seekbar_thumb_material = 2131165252;

	public final static int abc_seekbar_tick_mark_material = 2131165253;

	public final static int abc_seekbar_track_material = 2131165254;

	public final static int abc_spinner_mtrl_am_alpha = 2131165255;

	public final static int abc_spinner_textfield_background_material = 2131165256;

	public final static int abc_switch_thumb_material = 2131165257;

	public final static int abc_switch_track_mtrl_alpha = 2131165258;

	public final static int abc_tab_indicator_material = 2131165259;

	public final static int abc_tab_indicator_mtrl_alpha = 2131165260;

	public final static int abc_text_cursor_material = 2131165261;

	public final static int abc_text_select_handle_left_mtrl_dark = 2131165262;

	public final static int abc_text_select_handle_left_mtrl_light = 2131165263;

	public final static int abc_text_select_handle_middle_mtrl_dark = 2131165264;

	public final static int abc_text_select_handle_middle_mtrl_light = 2131165265;

	public final static int abc_text_select_handle_right_mtrl_dark = 2131165266;

	public final static int abc_text_select_handle_right_mtrl_light = 2131165267;

	/**
	 * All abc_textfield_ names follow every abc_text_select_handle_ name because an underscore,
	 * code 95, sorts below the letter f, code 102. The first of them therefore gets 2131165268,
	 * one above the last handle entry at 2131165267.
	 */
	public final static int abc_textfield_activated_mtrl_alpha = 2131165268;

	public final static int abc_textfield_default_mtrl_alpha = 2131165269;

	public final static int abc_textfield_search_activated_mtrl_alpha = 2131165270;

	public final static int abc_textfield_search_default_mtrl_alpha = 2131165271;

	public final static int abc_textfield_search_material = 2131165272;

	/**
	 * Last field with the abc_ prefix, at position 83, so 84 fields from 2131165190 through
	 * 2131165273 share that prefix in one unbroken run.
	 */
	public final static int abc_vector_test = 2131165273;

	/**
	 * The first name without that prefix continues the same count with no jump: position 84 gives
	 * 2131165274, so a new prefix does not start a new range of values.
	 */
	public final static int author_image = 2131165274;

	public final static int avd_hide_password = 2131165275;

	public final static int avd_show_password = 2131165276;

	public final static int bg_border = 2131165277;

	public final static int bg_edittext_focused = 2131165278;

	public final static int bg_edittext_normal = 2131165279;

	/**
	 * Order follows exact spelling. This name and bg_edittext_normal first differ at the fifth
	 * character, d against i, so this one comes second, with 2131165280 after 2131165279.
	 */
	public final static int bg_eidttext_selector = 2131165280;

	public final static int bg_nav_header = 2131165281;

	public final static int bg_prv_progressbar_circle = 2131165282;

	public final static int bg_splash = 2131165283;

	public final static int bg_storeup = 2131165284;

	public final static int bg_storeup_checked = 2131165285;

	public final static int bg_toast = 2131165286;

	/**
	 * Because the values leave no gaps, a new name placed at its sorted spot here, between
	 * bg_toast and this field, could not take a value that keeps the one-step order unless every
	 * later value moved up by one.
	 */
	public final static int design_bottom_navigation_item_background = 2131165287;

	public final static int design_fab_background = 2131165288;

	public final static int design_ic_visibility = 2131165289;

	public final static int design_ic_visibility_off = 2131165290;

	public final static int design_password_eye = 2131165291;

	public final static int design_snackbar_background = 2131165292;

	/**
	 * 103 fields come before this one, so it holds 2131165190 + 103 = 2131165293.
	 */
	public final static int ed_alert_bg = 2131165293;

	public final static int ed_alert_btn_left_nor = 2131165294;

	public final static int ed_alert_btn_left_sel = 2131165295;

	public final static int ed_alert_btn_mid_nor = 2131165296;

	public final static int ed_alert_btn_mid_sel = 2131165297;

	public final static int ed_alert_btn_right_nor = 2131165298;

	public final static int ed_alert_btn_right_sel = 2131165299;

	public final static int ed_alert_btn_single_nor = 2131165300;

	public final static int ed_alert_btn_single_sel = 2131165301;

	public final static int ed_delete_selector = 2131165302;

	public final static int ed_dialog_edittext_bg = 2131165303;

	public final static int ed_left_btn_selector = 2131165304;

	public final static int ed_middle_btn_selector = 2131165305;

	public final static int ed_poplist_selector = 2131165306;

	public final static int ed_radio_normal = 2131165307;

	public final static int ed_radio_selected = 2131165308;

	public final static int ed_right_btn_selector = 2131165309;

	public final static int ed_search_clear_normal = 2131165310;

	public final static int ed_search_clear_pressed = 2131165311;

	public final static int ed_selector_radio = 2131165312;

	public final static int ed_single_btn_selector = 2131165313;

	public final static int ed_translate_selector = 2131165314;

	public final static int fastscroll_bubble = 2131165315;

	public final static int fastscroll_handle = 2131165316;

	public final static int fastscroll_track = 2131165317;

	public final static int gb_darker_gray = 2131165318;

	public final static int gb_transparent = 2131165319;

	/**
	 * A name that is a prefix of another sorts first, so ic_arrow gets 2131165320 and
	 * ic_arrow_upward_white gets 2131165321.
	 */
	public final static int ic_arrow = 2131165320;

	public final static int ic_arrow_upward_white = 2131165321;

	public final static int ic_back = 2131165322;

	public final static int ic_content_copy = 2131165323;

	public final static int ic_delete_white = 2131165324;

	public final static int ic_favorite_border_black = 2131165325;

	public final static int ic_favorite_fill_green = 2131165326;

	public final static int ic_favorite_fill_red = 2131165327;

	public final static int ic_menu_camera = 2131165328;

	public final static int ic_menu_gallery = 2131165329;

	public final static int ic_menu_manage = 2131165330;

	public final static int ic_menu_send = 2131165331;

	public final static int ic_menu_share = 2131165332;

	public final static int ic_menu_slideshow = 2131165333;

	public final static int ic_mtrl_chip_checked_black = 2131165334;

	public final static int ic_mtrl_chip_checked_circle = 2131165335;

	public final static int ic_mtrl_chip_close_circle = 2131165336;

	/**
	 * With no gaps, value and position convert both ways: 2131165337 - 2131165190 = 147, so this
	 * is the 148th field.
	 */
	public final static int ic_nav_favorite = 2131165337;

	public final static int ic_nav_more_horiz = 2131165338;

	public final static int ic_nav_settings = 2131165339;

	public final static int ic_nav_thumb_down = 2131165340;

	public final static int ic_nav_thumb_up = 2131165341;

	public final static int ic_nav_update = 2131165342;

	public final static int ic_prv_down_arrow = 2131165343;

	public final static int ic_prv_up_arrow = 2131165344;

	public final static int ic_search_small = 2131165345;

	public final static int ic_settings_applications = 2131165346;

	public final static int ic_share_white = 2131165347;

	public final static int list_view_selector = 2131165348;

	public final static int mtrl_snackbar_background = 2131165349;

	public final static int mtrl_tabs_default_indicator = 2131165350;

	public final static int navigation_empty_icon = 2131165351;

	public final static int notification_action_background = 2131165352;

	public final static int notification_bg = 2131165353;

	public final static int notification_bg_low = 2131165354;

	public final static int notification_bg_low_normal = 2131165355;

	public final static int notification_bg_low_pressed = 2131165356;

	public final static int notification_bg_normal = 2131165357;

	public final static int notification_bg_normal_pressed = 2131165358;

	public final static int notification_icon_background = 2131165359;

	public final static int notification_template_icon_bg = 2131165360;

	public final static int notification_template_icon_low_bg = 2131165361;

	public final static int notification_tile_bg = 2131165362;

	/**
	 * This name sorts after every notification_ name because the two first differ at the sixth
	 * letter, i against y; it gets 2131165363.
	 */
	public final static int notify_panel_notification_icon_bg = 2131165363;

	public final static int popwindow_ios_style_bg = 2131165364;

	public final static int popwindow_ios_style_item_single_selector = 2131165365;

	public final static int popwindow_item_bottom_selector = 2131165366;

	public final static int popwindow_item_midle_selector = 2131165367;

	public final static int popwindow_item_top_selector = 2131165368;

	public final static int progress_horizontal = 2131165369;

	public final static int selector_storeup_checkbox = 2131165370;

	public final static int selector_storeup_checkbox_night = 2131165371;

	public final static int side_nav_bar = 2131165372;

	/**
	 * test, at 2131165373, sorts before tooltip_frame_dark because e comes before o at the second
	 * letter.
	 */
	public final static int test = 2131165373;

	public final static int tooltip_frame_dark = 2131165374;

	public final static int tooltip_frame_light = 2131165375;

	/**
	 * Highest and last value: position 186, which gives 187 fields in all. It is 16318271 below
	 * Integer.MAX_VALUE (2147483647), so every literal here fits a signed int without overflow.
	 */
	public final static int transparent = 2131165376;

	/**
	 * The public no-argument constructor sets nothing, as the class has no instance fields. An
	 * instance therefore reaches only the same constants the class name already reaches.
	 */
	public R$drawable() {
	}

}
