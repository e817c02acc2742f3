/*
 * Gives each array resource its integer ID as a public static final int, so code can load a string
 * or icon list by constant rather than by name. The IDs share one base, 2131099648 or 0x7F060000,
 * and differ only in the low entry number, which runs from 0 to 36 across the 37 constants with no
 * gaps or repeats.
 */
package com.bravivia.sportsonline;

public final class R$array {
	/**
	 * group_a to group_z take entries 0 to 25 in alphabetical order, so group_z is 2131099673, or
	 * 0x7F060019.
	 */
	public static final int smssdk_country_group_a = 2131099648;
	public static final int smssdk_country_group_b = 2131099649;
	public static final int smssdk_country_group_c = 2131099650;
	public static final int smssdk_country_group_d = 2131099651;
	public static final int smssdk_country_group_e = 2131099652;
	public static final int smssdk_country_group_f = 2131099653;
	public static final int smssdk_country_group_g = 2131099654;
	public static final int smssdk_country_group_h = 2131099655;
	public static final int smssdk_country_group_i = 2131099656;
	public static final int smssdk_country_group_j = 2131099657;
	public static final int smssdk_country_group_k = 2131099658;
	public static final int smssdk_country_group_l = 2131099659;
	public static final int smssdk_country_group_m = 2131099660;
	public static final int smssdk_country_group_n = 2131099661;
	public static final int smssdk_country_group_o = 2131099662;
	public static final int smssdk_country_group_p = 2131099663;
	public static final int smssdk_country_group_q = 2131099664;
	public static final int smssdk_country_group_r = 2131099665;
	public static final int smssdk_country_group_s = 2131099666;
	public static final int smssdk_country_group_t = 2131099667;
	public static final int smssdk_country_group_u = 2131099668;
	public static final int smssdk_country_group_v = 2131099669;
	public static final int smssdk_country_group_w = 2131099670;
	public static final int smssdk_country_group_x = 2131099671;
	public static final int smssdk_country_group_y = 2131099672;
	public static final int smssdk_country_group_z = 2131099673;
	/**
	 * From place on, entries 26 to 36 no longer follow declaration order: place is 26, sport_type
	 * is 27 and service_recommend_type is 36.
	 */
	public static final int place = 2131099674;
	public static final int place_Label = 2131099678;
	public static final int service_recommend_type = 2131099684;
	public static final int service_type = 2131099680;
	public static final int service_type_image = 2131099681;
	public static final int sport_type = 2131099675;
	public static final int sport_type_icon_normal = 2131099676;
	public static final int sport_type_icon_push = 2131099677;
	public static final int training_Label = 2131099679;
	public static final int motion_image_normal = 2131099682;
	public static final int motion_image_push = 2131099683;
}
