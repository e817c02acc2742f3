/*
 * Declares the integer IDs of the app's attribute resources, named for settings such as progress
 * block counts, colours, border thickness and text size. Each is a public static final int on the
 * shared base 0x7F010000.
 */
package com.bravivia.sportsonline;

public final class R$attr {
	/**
	 * Entries follow declaration order, from ProgressBarCount at 2130771968 (entry 0) to style at
	 * 2130771994, which is entry 26 or 0x7F01001A, giving 27 distinct IDs.
	 */
	public static final int ProgressBarCount = 2130771968;
	public static final int ProgressBarSpace = 2130771969;
	public static final int ProgressBlockCount = 2130771970;
	public static final int ProgressBlockSpace = 2130771971;
	public static final int ProgressBarStartAngle = 2130771972;
	public static final int OutsideWidth = 2130771973;
	public static final int ProgressBlockWidth = 2130771974;
	public static final int InsideShadow1Width = 2130771975;
	public static final int InsideShadow2Width = 2130771976;
	public static final int Block2BorderDistance = 2130771977;
	public static final int BackgroundColor = 2130771978;
	public static final int OutSideBorderColor = 2130771979;
	public static final int BlockBackgroundColor = 2130771980;
	public static final int BlockColor = 2130771981;
	public static final int InsideShadow1Color = 2130771982;
	public static final int InsideShadow2Color = 2130771983;
	public static final int border_thickness = 2130771984;
	public static final int border_inside_color = 2130771985;
	public static final int border_outside_color = 2130771986;
	public static final int round_color = 2130771987;
	public static final int round_progress_color = 2130771988;
	public static final int round_width = 2130771989;
	public static final int text_color = 2130771990;
	public static final int text_size = 2130771991;
	public static final int max = 2130771992;
	public static final int text_isdisplayable = 2130771993;
	public static final int style = 2130771994;
}
