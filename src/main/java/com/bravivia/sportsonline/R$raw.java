/*
 * Lists int identifiers for raw resources, one constant per resource name. The fifty values are
 * distinct and rise by exactly one in alphabetical order of name, from arrive_end to you_already.
 */
package com.bravivia.sportsonline;

public final class R$raw {
    /**
     * Values are compared by identity only, so each name must keep a value no other constant in
     * this class uses.
     */
    public static final int arrive_end = 2131034112;
    public static final int avg_pace = 2131034113;
    public static final int avg_speed = 2131034114;
    public static final int continue_ride = 2131034115;
    public static final int continue_run = 2131034116;
    public static final int continue_walk = 2131034117;
    public static final int count_down = 2131034118;
    public static final int gps_close = 2131034119;
    public static final int hour = 2131034120;
    public static final int km = 2131034121;
    public static final int minute = 2131034122;
    /**
     * The digit constants num_0 to num_9 are ten consecutive values, so num_0 + d equals num_d for
     * d from 0 to 9; for example num_0 + 7 gives 2131034130, which is num_7.
     */
    public static final int num_0 = 2131034123;
    public static final int num_1 = 2131034124;
    public static final int num_2 = 2131034125;
    public static final int num_3 = 2131034126;
    public static final int num_4 = 2131034127;
    public static final int num_5 = 2131034128;
    public static final int num_6 = 2131034129;
    public static final int num_7 = 2131034130;
    public static final int num_8 = 2131034131;
    public static final int num_9 = 2131034132;
    /**
     * The place-value names sort alphabetically, so num_ten_thousand falls between num_ten and
     * num_thousand and their values do not follow magnitude.
     */
    public static final int num_hundred = 2131034133;
    public static final int num_ten = 2131034134;
    public static final int num_ten_thousand = 2131034135;
    public static final int num_thousand = 2131034136;
    public static final int num_two = 2131034137;
    /**
     * Pause, continue, start and stop each come in ride, run and walk forms, giving twelve
     * constants chosen by activity.
     */
    public static final int pause_ride = 2131034138;
    public static final int pause_run = 2131034139;
    public static final int pause_walk = 2131034140;
    public static final int per_hour = 2131034141;
    public static final int per_km = 2131034142;
    public static final int pk_hit = 2131034143;
    public static final int pk_loss = 2131034144;
    public static final int pk_win = 2131034145;
    public static final int point = 2131034146;
    public static final int police = 2131034147;
    public static final int ride = 2131034148;
    public static final int run = 2131034149;
    public static final int safe_confirm = 2131034150;
    public static final int screenshot = 2131034151;
    public static final int second = 2131034152;
    public static final int start_ride = 2131034153;
    public static final int start_run = 2131034154;
    public static final int start_walk = 2131034155;
    public static final int stop_ride = 2131034156;
    public static final int stop_run = 2131034157;
    public static final int stop_walk = 2131034158;
    public static final int walk = 2131034159;
    public static final int water = 2131034160;
    public static final int you_already = 2131034161;
}
