/*
 * Final step of the right slide sequence: reaches PKResultActivity through the step and slide
 * objects and shows the title banner.
 */
package com.bravivia.sportsonline;

class PKResultSlideOutRightEnd implements Runnable {
    final PKResultSlideOutRightStep step;

    PKResultSlideOutRightEnd(PKResultSlideOutRightStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        this.step.slideOut.activity.showTitleBanner();
    }
}
