/*
 * Holds the integer IDs of the app's dimension resources, such as margins, paddings, heights and
 * head sizes, as public static final int constants. A field stores only the ID; the size itself is
 * looked up from resources with it, for example through Resources.getDimensionPixelSize. All 77
 * IDs share the base 2131296256, or 0x7F090000, and unlike the colour IDs they rise by one in
 * declaration order. As compile-time constants, their values are copied at compile time into each
 * class that reads them.
 */
package com.bravivia.sportsonline;

public final class R$dimen {
	/**
	 * activity_horizontal_margin is entry 0, the base ID, and activity_vertical_margin is entry 1,
	 * so the n-th constant declared is the base plus n minus one.
	 */
	public static final int activity_horizontal_margin = 2131296256;
	public static final int activity_vertical_margin = 2131296257;
	public static final int view_small_padding = 2131296258;
	public static final int view_padding = 2131296259;
	public static final int font_size = 2131296260;
	public static final int arrow_offset = 2131296261;
	public static final int view_people_interval = 2131296262;
	public static final int service_fragment_1 = 2131296263;
	public static final int service_fragment_2 = 2131296264;
	public static final int activity_favorite_marginleft = 2131296265;
	public static final int activity_favorite_marginright = 2131296266;
	public static final int activity_favorite_margintop = 2131296267;
	public static final int activity_favorite_Text_margintop = 2131296268;
	public static final int view_train_interval = 2131296269;
	public static final int view_train_label_marginright = 2131296270;
	public static final int view_train_label_marginright_parent = 2131296271;
	public static final int view_place_interval = 2131296272;
	public static final int view_place_child_interval = 2131296273;
	public static final int view_coachdetail_interval = 2131296274;
	public static final int view_coachdetail_evaluate_height = 2131296275;
	public static final int view_coachdetail_evaluate_interval = 2131296276;
	public static final int view_coachdetail_scroll_to_top = 2131296277;
	public static final int view_coachdetail_tip_interval = 2131296278;
	/**
	 * view_coachdetail_checkbox_sdklow and view_coachdetail_checkbox_sdkhigh are two separate IDs,
	 * entries 23 and 24, so each is requested by its own constant.
	 */
	public static final int view_coachdetail_checkbox_sdklow = 2131296279;
	public static final int view_coachdetail_checkbox_sdkhigh = 2131296280;
	public static final int activity_place_info_indicator_interval = 2131296281;
	public static final int activity_place_info_indicator_left = 2131296282;
	public static final int activity_place_info_indicator_right = 2131296283;
	public static final int activity_record_date_height = 2131296284;
	public static final int activity_record_date_interval = 2131296285;
	public static final int activity_symptoms_lineheight = 2131296286;
	public static final int activity_symptoms_linemargin = 2131296287;
	/**
	 * The number in names such as size_60 and padding_16 is part of the name only: size_60 holds
	 * the ID 2131296288, entry 32, not the number 60.
	 */
	public static final int size_60 = 2131296288;
	public static final int padding_16 = 2131296289;
	public static final int padding_10 = 2131296290;
	public static final int padding_8 = 2131296291;
	public static final int padding_3 = 2131296292;
	public static final int title_view_left_back_padding_left = 2131296293;
	public static final int title_view_left_back_padding_right = 2131296294;
	public static final int album_header_bar_height = 2131296295;
	public static final int header_bar_height = 2131296296;
	/**
	 * padding_5 is entry 41, after padding_3 at 36, because entries follow the order of
	 * declaration rather than the number in the name.
	 */
	public static final int padding_5 = 2131296297;
	public static final int size_100 = 2131296298;
	public static final int activity_order_evaluate_tip_height = 2131296299;
	public static final int activity_order_evaluate_tip_maginright = 2131296300;
	public static final int activity_sportconsumption_trend_min = 2131296301;
	public static final int relativelayout_more_circle = 2131296302;
	public static final int activity_recommend_circle_list_interval = 2131296303;
	public static final int activity_photo_detail_photosize = 2131296304;
	public static final int activity_photo_detail_commnet_bottom = 2131296305;
	public static final int activity_album_top_height = 2131296306;
	public static final int activity_album_bottom_height = 2131296307;
	public static final int activity_album_back_padding_left = 2131296308;
	public static final int activity_album_back_padding_right = 2131296309;
	public static final int activity_circle_detail_head_size = 2131296310;
	public static final int activity_circle_data_rule = 2131296311;
	public static final int activity_post_type_right_margin = 2131296312;
	public static final int activity_post_type_16dp = 2131296313;
	public static final int activity_post_type_btn_height = 2131296314;
	public static final int activity_post_type_photo_height = 2131296315;
	public static final int activity_post_detail_margin16dp = 2131296316;
	public static final int activity_post_detail_margin8dp = 2131296317;
	public static final int banner_dot_left_padding = 2131296318;
	public static final int challenge_detail_line_spacing_extra = 2131296319;
	public static final int marathon_detail_line_spacing_extra = 2131296320;
	public static final int pk_rule_line_spacing_extra = 2131296321;
	public static final int security_defence_detail_line_spacing_extra = 2131296322;
	public static final int security_defence_love_width = 2131296323;
	public static final int security_defence_love_height = 2131296324;
	public static final int luck_draw_item_space = 2131296325;
	public static final int title_bar_height = 2131296326;
	/**
	 * The three head_size and three head_border_thickness constants take consecutive entries 71 to
	 * 76.
	 */
	public static final int head_size_big = 2131296327;
	public static final int head_size_middle = 2131296328;
	public static final int head_size_small = 2131296329;
	public static final int head_border_thickness_big = 2131296330;
	public static final int head_border_thickness_middle = 2131296331;
	/**
	 * head_border_thickness_small is the last and highest entry, 76, which is 2131296332 or
	 * 0x7F09004C.
	 */
	public static final int head_border_thickness_small = 2131296332;
}
