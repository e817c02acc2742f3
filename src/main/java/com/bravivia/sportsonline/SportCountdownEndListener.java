/*
 * Waits for the countdown animation to end, then tells the SportActivity to start the motion
 * before dismissing the popup that showed the countdown; start and repeat events are ignored.
 */
package com.bravivia.sportsonline;

import android.view.animation.Animation;
import android.widget.PopupWindow;

class SportCountdownEndListener implements Animation.AnimationListener {

	// 待动画完成后，关闭的弹出窗口
	private final PopupWindow popupWindow;

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	SportCountdownEndListener(SportActivity ac, PopupWindow popup) {
		activity = ac;
		popupWindow = popup;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// 动画启动时，不需要任何操作
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// 动画完成时执行
		// 通知父活动，所有动作已完成
		activity.startMotion();
		// 关闭弹出窗口
		popupWindow.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		// 不需要任何处理
	}

}
