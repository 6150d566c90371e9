/*
 * Holds compile-time int constants for color resource ids, most of them in _dark/_light name
 * pairs; the class has no methods and its fields are only read.
 */
package app.theme.resources;

/**
 * color 资源 id 常量
 */
public final class ThemeResourceIds {
  /**
   * static final int fields are compile-time constants, so javac copies their values into every
   * class that reads them, and a changed value only reaches callers that are recompiled.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f050000;
  /**
   * Names are sorted alphabetically and the ids rise with them, so each _dark entry sits exactly
   * one below its _light twin, as 0x7f050000 and 0x7f050001 show.
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f050001;
  public static final int abc_btn_colored_borderless_text_material = 0x7f050002;
  public static final int abc_btn_colored_text_material = 0x7f050003;
  public static final int abc_color_highlight_material = 0x7f050004;
  public static final int abc_hint_foreground_material_dark = 0x7f050005;
  public static final int abc_hint_foreground_material_light = 0x7f050006;
  public static final int abc_input_method_navigation_guard = 0x7f050007;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f050008;
  public static final int abc_primary_text_disable_only_material_light = 0x7f050009;
  public static final int abc_primary_text_material_dark = 0x7f05000a;
  public static final int abc_primary_text_material_light = 0x7f05000b;
  /**
   * This group has a plain entry plus _normal, _pressed and _selected variants; ThemeResources
   * builds tagged names as entryName + "_" + tag, so a tag of "normal" on abc_search_url_text
   * makes it look up the name abc_search_url_text_normal.
   */
  public static final int abc_search_url_text = 0x7f05000c;
  public static final int abc_search_url_text_normal = 0x7f05000d;
  public static final int abc_search_url_text_pressed = 0x7f05000e;
  public static final int abc_search_url_text_selected = 0x7f05000f;
  public static final int abc_secondary_text_material_dark = 0x7f050010;
  public static final int abc_secondary_text_material_light = 0x7f050011;
  /**
   * The abc_tint_ entries carry no _dark/_light suffix, so each of these has one id rather than a
   * pair.
   */
  public static final int abc_tint_btn_checkable = 0x7f050012;
  public static final int abc_tint_default = 0x7f050013;
  public static final int abc_tint_edittext = 0x7f050014;
  public static final int abc_tint_seek_thumb = 0x7f050015;
  public static final int abc_tint_spinner = 0x7f050016;
  public static final int abc_tint_switch_track = 0x7f050017;
  /**
   * For a paired name, a tag added by ThemeResources goes after the suffix: accent_material_dark
   * with tag "red" is looked up as accent_material_dark_red.
   */
  public static final int accent_material_dark = 0x7f050018;
  public static final int accent_material_light = 0x7f050019;
  public static final int background_floating_material_dark = 0x7f05001b;
  public static final int background_floating_material_light = 0x7f05001c;
  public static final int background_material_dark = 0x7f05001d;
  public static final int background_material_light = 0x7f05001e;
  public static final int bright_foreground_disabled_material_dark = 0x7f05001f;
  public static final int bright_foreground_disabled_material_light = 0x7f050020;
  public static final int bright_foreground_inverse_material_dark = 0x7f050021;
  public static final int bright_foreground_inverse_material_light = 0x7f050022;
  public static final int bright_foreground_material_dark = 0x7f050023;
  public static final int bright_foreground_material_light = 0x7f050024;
  public static final int button_material_dark = 0x7f050025;
  public static final int button_material_light = 0x7f050026;
  public static final int dim_foreground_disabled_material_dark = 0x7f050042;
  public static final int dim_foreground_disabled_material_light = 0x7f050043;
  public static final int dim_foreground_material_dark = 0x7f050044;
  public static final int dim_foreground_material_light = 0x7f050045;
  public static final int error_color_material_dark = 0x7f050053;
  public static final int error_color_material_light = 0x7f050054;
  public static final int foreground_material_dark = 0x7f050055;
  public static final int foreground_material_light = 0x7f050056;
  public static final int highlighted_text_material_dark = 0x7f05006c;
  public static final int highlighted_text_material_light = 0x7f05006d;
  /**
   * The numeric suffixes in these palette names are ordered as text, not as numbers, which is why
   * material_grey_50 comes after material_grey_300 and gets the higher id 0x7f050075.
   */
  public static final int material_blue_grey_800 = 0x7f05006e;
  public static final int material_blue_grey_900 = 0x7f05006f;
  public static final int material_blue_grey_950 = 0x7f050070;
  public static final int material_deep_teal_200 = 0x7f050071;
  public static final int material_deep_teal_500 = 0x7f050072;
  public static final int material_grey_100 = 0x7f050073;
  public static final int material_grey_300 = 0x7f050074;
  public static final int material_grey_50 = 0x7f050075;
  public static final int material_grey_600 = 0x7f050076;
  public static final int material_grey_800 = 0x7f050077;
  public static final int material_grey_850 = 0x7f050078;
  public static final int material_grey_900 = 0x7f050079;
  /**
   * The notification entries are single names with no dark/light pair.
   */
  public static final int notification_action_color_filter = 0x7f050094;
  public static final int notification_icon_bg_color = 0x7f050095;
  public static final int primary_dark_material_dark = 0x7f050097;
  public static final int primary_dark_material_light = 0x7f050098;
  public static final int primary_material_dark = 0x7f050099;
  public static final int primary_material_light = 0x7f05009a;
  public static final int primary_text_default_material_dark = 0x7f05009b;
  public static final int primary_text_default_material_light = 0x7f05009c;
  public static final int primary_text_disabled_material_dark = 0x7f05009d;
  public static final int primary_text_disabled_material_light = 0x7f05009e;
  public static final int ripple_material_dark = 0x7f05009f;
  public static final int ripple_material_light = 0x7f0500a0;
  public static final int secondary_text_default_material_dark = 0x7f0500a1;
  public static final int secondary_text_default_material_light = 0x7f0500a2;
  public static final int secondary_text_disabled_material_dark = 0x7f0500a3;
  public static final int secondary_text_disabled_material_light = 0x7f0500a4;
  public static final int switch_thumb_disabled_material_dark = 0x7f0500ae;
  public static final int switch_thumb_disabled_material_light = 0x7f0500af;
  public static final int switch_thumb_material_dark = 0x7f0500b0;
  public static final int switch_thumb_material_light = 0x7f0500b1;
  public static final int switch_thumb_normal_material_dark = 0x7f0500b2;
  public static final int switch_thumb_normal_material_light = 0x7f0500b3;
  /**
   * All values share the upper half 0x7f05 and differ only in the low 16 bits; this pair holds the
   * highest ids, 0x7f0500b8 and 0x7f0500b9.
   */
  public static final int tooltip_background_dark = 0x7f0500b8;
  public static final int tooltip_background_light = 0x7f0500b9;
}
