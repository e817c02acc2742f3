/*
 * Lists the integer resource IDs of the app's colour resources as public static final int
 * constants, one per name. The constants hold IDs only, not colour values; the colour itself is
 * read from resources with the ID. All 84 IDs share the base 2131230720, or 0x7F080000, and their
 * low entry numbers cover 0 to 83 exactly once each, though not in the order they are declared.
 */
package com.bravivia.sportsonline;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it;
 * changing a value here leaves classes compiled against the old value unchanged until they are
 * recompiled too.
 */
public final class R$color {
	/**
	 * btn_green is entry 10 (0x7F08000A), while btn_red on the next line jumps to 49; the names
	 * down to cbx_choose_color take 49 to 82 in order.
	 */
	public static final int btn_green = 2131230730;
	public static final int btn_red = 2131230769;
	public static final int btn_light_red = 2131230770;
	public static final int gray_dividing = 2131230771;
	public static final int gray_bg = 2131230772;
	public static final int title_bg = 2131230773;
	public static final int title_text_color = 2131230774;
	public static final int common_title_bg = 2131230775;
	public static final int album_item_bg = 2131230776;
	public static final int mine_bg_selected = 2131230777;
	public static final int view_line_light_gray = 2131230778;
	public static final int text_555555 = 2131230779;
	public static final int sliding_button_bg = 2131230780;
	public static final int btn_complain = 2131230781;
	public static final int text_red_1 = 2131230782;
	public static final int start_sport_green = 2131230783;
	public static final int btn_more_circle_normal = 2131230784;
	public static final int btn_more_circle_push = 2131230785;
	public static final int layout_black_555555 = 2131230786;
	public static final int btn_green_3bce7a = 2131230787;
	public static final int btn_green_47e693 = 2131230788;
	public static final int gray_transparent = 2131230789;
	public static final int text_circle_data = 2131230790;
	public static final int color_ff685f = 2131230791;
	public static final int btn_green_normal = 2131230792;
	public static final int btn_green_up = 2131230793;
	public static final int btn_green_push = 2131230794;
	public static final int blue_8fb9fd = 2131230795;
	public static final int layout_light_blue_date = 2131230796;
	public static final int blue_1 = 2131230797;
	public static final int commodity_ff8000 = 2131230798;
	public static final int commodity_ffc75e = 2131230799;
	public static final int commodity_f9828c = 2131230800;
	public static final int button_light_gray_text_color = 2131230801;
	public static final int cbx_choose_color = 2131230802;
	/**
	 * split_line is entry 0, the base ID itself; from here to tabmall_gray the constants fill the
	 * remaining entries from 0 to 48 in mixed order, such as btn_white at 8 and
	 * layout_black_alpha10 at 1.
	 */
	public static final int split_line = 2131230720;
	public static final int bg_transparent = 2131230764;
	/**
	 * The three head_border constants and head_outside_border are consecutive, entries 16 to 19.
	 */
	public static final int head_border_default = 2131230736;
	public static final int head_border_woman = 2131230737;
	public static final int head_border_man = 2131230738;
	public static final int head_outside_border = 2131230739;
	public static final int text_white = 2131230740;
	public static final int text_light_blue = 2131230741;
	public static final int text_black = 2131230742;
	public static final int text_gray = 2131230743;
	public static final int text_errortip_black = 2131230744;
	public static final int btn_gray = 2131230745;
	public static final int btn_white = 2131230728;
	public static final int btn_white_border = 2131230729;
	public static final int text_red = 2131230762;
	public static final int text_red_price = 2131230761;
	public static final int text_green = 2131230763;
	public static final int text_figure_green = 2131230765;
	public static final int text_figure_red = 2131230766;
	public static final int text_figure_yellow = 2131230767;
	public static final int text_figure_orange = 2131230768;
	public static final int layout_bg_white = 2131230754;
	public static final int layout_bg_light_blue = 2131230753;
	public static final int layout_bg_gray = 2131230755;
	public static final int layout_bg_gray_bfbfbf = 2131230756;
	public static final int layout_bg_light_gray = 2131230757;
	public static final int image_light_blue = 2131230759;
	public static final int text_black_alpha = 2131230760;
	public static final int viewline_gray = 2131230758;
	public static final int layout_green = 2131230726;
	public static final int layout_red = 2131230727;
	public static final int btn_light_yellow_normal = 2131230747;
	public static final int btn_light_orange_normal = 2131230746;
	public static final int btn_sky_blue_normal = 2131230748;
	public static final int btn_light_green_normal = 2131230749;
	public static final int btn_light_blue_normal = 2131230750;
	public static final int btn_light_blue_up = 2131230751;
	public static final int btn_light_blue_push = 2131230752;
	public static final int text_orange = 2131230731;
	/**
	 * rank_no_1 to rank_no_3 are entries 13 to 15, yet text_brownish_red below them is 12, so
	 * position in this list says nothing about ID order.
	 */
	public static final int rank_no_1 = 2131230733;
	public static final int rank_no_2 = 2131230734;
	public static final int rank_no_3 = 2131230735;
	public static final int text_brownish_red = 2131230732;
	public static final int layout_black_alpha10 = 2131230721;
	public static final int layout_gray_border = 2131230722;
	public static final int layout_orange = 2131230723;
	public static final int tabmall_orange = 2131230724;
	public static final int tabmall_gray = 2131230725;
	/**
	 * selector_radiobutton1_font is the highest entry, 83, which is 2131230803 or 0x7F080053.
	 */
	public static final int selector_radiobutton1_font = 2131230803;
}
