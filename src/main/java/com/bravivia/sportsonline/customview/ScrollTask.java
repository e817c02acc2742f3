/*
 * Auto-scroll tick: each run asks the handler to advance the banner, then reposts itself after the
 * interval, so it repeats while it stays posted.
 */
package com.bravivia.sportsonline.customview;

class ScrollTask implements Runnable 
{

    final BannerView banner;
    
    ScrollTask(BannerView banner)
    {
     this.banner=banner;
    }
    @Override
    public void run()
    {
        banner.handler.sendEmptyMessage(1);
        banner.handler.postDelayed(banner.scrollTask, banner.interval);
    }

}
