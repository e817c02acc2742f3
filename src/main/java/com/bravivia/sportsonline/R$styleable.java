/*
 * Describes attribute sets for three custom views. Each int array lists attribute identifiers, and
 * each index constant is the position of one attribute in its array, which is the index used to
 * read that attribute from a TypedArray obtained with the array.
 */
package com.bravivia.sportsonline;

public final class R$styleable {
    /**
     * ArcProgress has sixteen attributes; its index constants use each position from 0 to 15
     * exactly once, so ArcProgress_BackgroundColor = 10 selects 2130771978.
     */
    public static final int[] ArcProgress = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    /**
     * Index constants are declared by name, not by position, so read each value rather than
     * counting lines.
     */
    public static final int ArcProgress_BackgroundColor = 10;
    public static final int ArcProgress_BlockBackgroundColor = 12;
    public static final int ArcProgress_BlockColor = 13;
    public static final int ArcProgress_Block2BorderDistance = 9;
    public static final int ArcProgress_InsideShadow1Color = 14;
    public static final int ArcProgress_InsideShadow1Width = 7;
    public static final int ArcProgress_InsideShadow2Color = 15;
    public static final int ArcProgress_InsideShadow2Width = 8;
    public static final int ArcProgress_OutSideBorderColor = 11;
    public static final int ArcProgress_OutsideWidth = 5;
    public static final int ArcProgress_ProgressBarCount = 0;
    public static final int ArcProgress_ProgressBarSpace = 1;
    public static final int ArcProgress_ProgressBarStartAngle = 4;
    public static final int ArcProgress_ProgressBlockCount = 2;
    public static final int ArcProgress_ProgressBlockSpace = 3;
    public static final int ArcProgress_ProgressBlockWidth = 6;
    /**
     * The three arrays use consecutive identifiers without overlap; here border_thickness at index
     * 0 selects 2130771984.
     */
    public static final int[] roundedimageview = {2130771984, 2130771985, 2130771986};
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
    /**
     * Eight attributes, indexed 0 to 7; roundprogressbar_max = 5 selects 2130771992.
     */
    public static final int[] roundprogressbar = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994};
    public static final int roundprogressbar_max = 5;
    public static final int roundprogressbar_round_color = 0;
    public static final int roundprogressbar_round_progress_color = 1;
    public static final int roundprogressbar_round_width = 2;
    public static final int roundprogressbar_style = 7;
    public static final int roundprogressbar_text_color = 3;
    public static final int roundprogressbar_text_isdisplayable = 6;
    public static final int roundprogressbar_text_size = 4;
}
