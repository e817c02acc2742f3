/*
 * Makes the result icon visible and plays the show_result animation on it. After 500 ms it hands
 * over to PKResultShowAnimatorEnd, which starts the score count.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 显示PK的结果标志
 */
class PKResultShowAnimator implements Runnable {
    final PKResultActivity activity;

    PKResultShowAnimator(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resultIcon.getVisibility() != View.VISIBLE) {
            activity.resultIcon.setVisibility(View.VISIBLE);
        }

        // 结果动画
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.show_result);
        activity.resultIcon.startAnimation(anim);

        // The 500 ms delay is a fixed time and is not tied to the end of the icon animation.
        activity.handler.postDelayed(new PKResultShowAnimatorEnd(this), 500);
    }
}
