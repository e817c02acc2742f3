/*
 * Callbacks for raw touches and for pull distances downward or upward.
 */
package com.bravivia.sportsonline.customview;

import android.view.MotionEvent;

public interface PullGestureListener {
	// 用户触摸时回调
	public void onTouch(MotionEvent ev);

	// 下拉时回调
	public void onPullDown(float distance);

	// 上拉时回调
	public void onPullUp(float distance);
}
