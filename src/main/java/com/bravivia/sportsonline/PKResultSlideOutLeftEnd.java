/*
 * Final step of the left slide sequence: reaches PKResultActivity through the step and slide
 * objects and shows the title banner.
 */
package com.bravivia.sportsonline;

class PKResultSlideOutLeftEnd implements Runnable {
    final PKResultSlideOutLeftStep step;

    PKResultSlideOutLeftEnd(PKResultSlideOutLeftStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        this.step.slideOut.activity.showTitleBanner();
    }
}
