/*
 * Touch interceptor for InfoPopup that dismisses it on a touch outside its window and consumes
 * that event by returning true; every other event returns false and is handled normally.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class InfoOutsideTouchListener implements View.OnTouchListener
{
	final InfoPopup popup;

    InfoOutsideTouchListener(InfoPopup infopopup)
    {
    	popup = infopopup;
    }
	
    public boolean onTouch(View view, MotionEvent motionevent)
    {
    	boolean flag=false;
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
        	popup.dismiss();
        	flag=true;
        }
        return flag;
    }
}
