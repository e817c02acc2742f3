/*
 * Closes the ListPopup when a touch lands outside its window, returning true to consume that event
 * and false for any other touch so the list still receives it.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class ListPopupTouchListener
    implements android.view.View.OnTouchListener
{

    ListPopupTouchListener(ListPopup lp)
    {
		listPopup=lp;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
        	listPopup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    ListPopup listPopup;
}
