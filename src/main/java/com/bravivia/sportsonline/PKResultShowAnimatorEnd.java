/*
 * Second half of the result icon step: through the animator that scheduled it, it starts the score
 * counting on PKResultActivity.
 */
package com.bravivia.sportsonline;

class PKResultShowAnimatorEnd implements Runnable {
    final PKResultShowAnimator showAnimator;

    PKResultShowAnimatorEnd(PKResultShowAnimator animator) {
        this.showAnimator = animator;
    }

    @Override
    public void run() {
        // 开始比分变化动画
        this.showAnimator.activity.startCounting();
    }
}
