/*
 * A ListView that tells the pull container whether it sits at its top (isOn) or its bottom
 * (isOff). Turning either flag off makes that check always report false.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.bravivia.sportsonline.uicontrol.Toggleable;

public class PullableListView extends ListView implements Toggleable {

	private boolean isPullableScrollViewDown = true;
	private boolean isPullableScrollViewUp = true;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIsPullableScrollViewDown(boolean isPullableScrollViewDown) {
		this.isPullableScrollViewDown = isPullableScrollViewDown;
	}

	/**
	 * Top means the list is empty, or its first item is visible with that item's top not above the
	 * list's edge.
	 */
	@Override
	public boolean isOn() {
		boolean isTop = false;
		if (isPullableScrollViewDown) {
			if (this.getCount() == 0) {
				isTop = true;
			} else if (this.getFirstVisiblePosition() == 0
					&& this.getChildAt(0).getTop() >= 0) {
				isTop = true;
			} else
				isTop = false;
		}
		return isTop;
	}

	public void setIsPullableScrollViewUp(boolean isPullableScrollViewUp) {
		this.isPullableScrollViewUp = isPullableScrollViewUp;
	}

	@Override
	public boolean isOff() {

		boolean isBottom = false;
		if (isPullableScrollViewUp) {
			if (this.getCount() == 0) {
				isBottom = true;
			} else if (this.getLastVisiblePosition() == (this.getCount() - 1)) {
				// getChildAt counts only visible children, so the last item's child index is last
				// minus first visible position (12 - 5 = 7). The bottom is reached when that
				// child's bottom is within the measured height.
				if (this.getChildAt(
						this.getLastVisiblePosition()
								- this.getFirstVisiblePosition()) != null
						&& this.getChildAt(
								this.getLastVisiblePosition()
										- this.getFirstVisiblePosition())
								.getBottom() <= this.getMeasuredHeight())
					isBottom = true;
			} else {
				isBottom = false;
			}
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
