/*
 * A ScrollView that reports its top and bottom scroll positions through Toggleable, so a pull
 * container can decide when a pull may begin.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bravivia.sportsonline.uicontrol.Toggleable;

public class PullableScrollView extends ScrollView implements Toggleable {

	private boolean isPullableScrollViewDown = true;
	private boolean isPullableScrollViewUp = true;

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context) {
		super(context);
	}

	public void setIsPullableScrollViewUp(boolean isPullableScrollViewUp) {
		this.isPullableScrollViewUp = isPullableScrollViewUp;
	}

	/**
	 * At the top when pull-down is allowed and scrollY is 0.
	 */
	@Override
	public boolean isOn() {
		return isPullableScrollViewDown && getScrollY() == 0;
	}

	/**
	 * At the bottom once scrollY reaches the child's height minus this view's height; a 1500 px
	 * child in a 600 px view is at the bottom from 900. Needs a child at index 0.
	 */
	@Override
	public boolean isOff() {
		boolean isBottom = false;
		if (isPullableScrollViewUp) {
			isBottom = getScrollY() >= getChildAt(0).getHeight()
					- getMeasuredHeight();
		}
		return isBottom;
	}

	public boolean getIsPullableScrollViewDown() {
		return isPullableScrollViewDown;
	}

	public boolean getIsPullableScrollViewUp() {
		return isPullableScrollViewUp;
	}

}
