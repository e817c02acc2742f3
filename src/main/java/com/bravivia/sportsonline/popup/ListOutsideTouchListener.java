/*
 * Touch interceptor for ListSelectPopup: an outside touch dismisses the popup and is consumed, and
 * the popup's dismiss listener then restores full window opacity; other events return false.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class ListOutsideTouchListener implements View.OnTouchListener
{
	final ListSelectPopup popup;

    ListOutsideTouchListener(ListSelectPopup listselectpopup)
    {
        popup = listselectpopup;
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
