/*
 * Holds int identifiers for style and theme resources, each referenced by its constant name.
 */
package com.bravivia.sportsonline;

public final class R$style {
    public static final int AnimationPreview = 2131427340;
    /**
     * Declaration order differs from value order: AppBaseTheme is lowest, and the thirteen values
     * run consecutively up to AnimationPreview.
     */
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int FillSplitLineStyle = 2131427336;
    public static final int IndentSplitLineStyle = 2131427337;
    public static final int ProgressBar_Mini = 2131427338;
    public static final int ProgressBar_green = 2131427339;
    public static final int TipDialog = 2131427330;
    public static final int TitleBackBtnStyle = 2131427335;
    public static final int anim_popup_album_dir = 2131427334;
    public static final int dividing_line_style = 2131427331;
    public static final int my_ratingbar = 2131427332;
    public static final int my_smallratingbar = 2131427333;
}
