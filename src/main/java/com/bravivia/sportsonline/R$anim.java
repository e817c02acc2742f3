/*
 * Maps each animation resource name to its integer resource ID as a public static final int, so
 * code can pick an animation by constant; nothing is computed at run time.
 */
package com.bravivia.sportsonline;

public final class R$anim {
	/**
	 * change is 2130968576, which is 0x7F040000, and each later constant adds one, ending with
	 * time_counter at 0x7F040013, so the twenty IDs are distinct.
	 */
	public static final int change = 2130968576;
	public static final int fade_in = 2130968577;
	public static final int fade_out = 2130968578;
	public static final int pk_result_dst_head_in = 2130968579;
	public static final int pk_result_dst_head_out = 2130968580;
	public static final int pk_result_src_head_in = 2130968581;
	public static final int pk_result_src_head_out = 2130968582;
	public static final int pk_result_vs_show = 2130968583;
	public static final int push_down = 2130968584;
	public static final int push_left_in = 2130968585;
	public static final int push_left_out = 2130968586;
	public static final int push_right_in = 2130968587;
	public static final int push_right_out = 2130968588;
	public static final int refresh_rotating = 2130968589;
	public static final int reverse_anim = 2130968590;
	public static final int rotate_loading = 2130968591;
	public static final int slide_in = 2130968592;
	public static final int slide_out = 2130968593;
	public static final int start_motion_rotate = 2130968594;
	public static final int time_counter = 2130968595;
}
