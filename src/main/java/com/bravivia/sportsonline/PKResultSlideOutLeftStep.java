/*
 * Middle step of the left slide sequence: animates avatarMover from the held point left of its
 * start back to its laid-out position, then schedules PKResultSlideOutLeftEnd.
 */
package com.bravivia.sportsonline;

import android.view.animation.TranslateAnimation;

class PKResultSlideOutLeftStep implements Runnable {
    final PKResultSlideOutLeft slideOut;

    private final int[] startLocation;
    private final int[] anchorLocation;
    private final int offset;
    private final int[] endLocation;

    PKResultSlideOutLeftStep(PKResultSlideOutLeft slideOut, int[] sl, int[] al,
                             int t, int[] el) {
        this.slideOut = slideOut;
        this.startLocation = sl;
        this.anchorLocation = al;
        this.offset = t;
        this.endLocation = el;
    }

    @Override
    public void run() {
        // 头像移回原位
        TranslateAnimation move2 = new TranslateAnimation(startLocation[0]
                - anchorLocation[0] - offset, 0, endLocation[1]
                - anchorLocation[1], 0);
        move2.setDuration(300);

        this.slideOut.activity.avatarMover.startAnimation(move2);

        // The end step is posted after 300 ms, matching the length of move2.
        this.slideOut.activity.handler.postDelayed(new PKResultSlideOutLeftEnd(this), 300);
    }
}
