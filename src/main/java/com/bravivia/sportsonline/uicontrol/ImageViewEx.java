/*
 * Plain ImageView subclass whose three constructors only pass their arguments on, so it measures
 * and draws exactly as ImageView does.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 应用内通用的ImageView
 */
public class ImageViewEx extends ImageView
{
	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
