/*
 * On message 1, moves the banner's ViewPager one page past its current position; other messages
 * are ignored.
 */
package com.bravivia.sportsonline.customview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
    final BannerView banner;
    
    ScrollHandler(BannerView banner)
    {
       this.banner=banner;
    }
    @Override
    public void handleMessage(Message msg) 
    {
        if(msg.what==1)
        {
        	banner.viewPager.setCurrentItem(banner.currentPosition+1);
        }
    }
}
