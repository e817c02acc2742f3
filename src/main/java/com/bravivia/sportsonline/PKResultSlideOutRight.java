/*
 * First step of a right-hand avatar sequence on PKResultActivity. The avatarMover view is held at
 * a point right of its start for 200 ms while the left text panel plays show_right.
 * PKResultSlideOutRightStep then moves the avatar back over 300 ms, and PKResultSlideOutRightEnd
 * shows the title banner. The steps are chained by delays on the activity's handler.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * 头像向右偏移的动画
 */
class PKResultSlideOutRight implements Runnable {
    final PKResultActivity activity;

    /**
     * These are two-element {x, y} locations. The same arrays and offset are passed to the next
     * step, so both steps compute the same held point.
     */
    private final int[] startLocation;
    private final int[] anchorLocation;
    private final int offset;
    private final int[] endLocation;

    PKResultSlideOutRight(PKResultActivity activity, int[] sl, int[] al, int t,
                          int[] el) {
        this.activity = activity;
        this.startLocation = sl;
        this.anchorLocation = al;
        this.offset = t;
        this.endLocation = el;
    }

    @Override
    public void run() {
        // 停留在偏右的位置
        TranslateAnimation move1 = new TranslateAnimation(startLocation[0]
                - anchorLocation[0] + offset, startLocation[0]
                - anchorLocation[0] + offset, endLocation[1] - anchorLocation[1],
                endLocation[1] - anchorLocation[1]);
        move1.setDuration(200);

        this.activity.avatarMover.startAnimation(move1);

        // 向右移动文字标识
        if (this.activity.leftPanel.getVisibility() == View.VISIBLE) {
            this.activity.leftPanel.setVisibility(View.INVISIBLE);
        }

        Animation anim = AnimationUtils.loadAnimation(this.activity,
                R.anim.show_right);
        this.activity.leftPanel.startAnimation(anim);

        // The next step is posted after 200 ms, the length of move1, so the return begins where
        // the hold ends.
        this.activity.handler.postDelayed(new PKResultSlideOutRightStep(this,
                startLocation, anchorLocation, offset, endLocation), 200);
    }
}
