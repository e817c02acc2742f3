/*
 * An ImageViewEx that measures with the width's measure spec for both dimensions. The parent's
 * height constraint is therefore ignored, and the view comes out square whenever the superclass
 * follows the specs as given.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends ImageViewEx
{
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	 
	/**
	 * 以宽度的测量规格同时作为高度的测量规格，使控件保持正方形
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
     }
}
