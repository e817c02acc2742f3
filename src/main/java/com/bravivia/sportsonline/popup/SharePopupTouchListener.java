/*
 * Closes the share popup when a touch lands outside its window, returning true to consume that
 * event and false for any other touch so the grid still receives it.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class SharePopupTouchListener
    implements View.OnTouchListener
{

	SharePopupTouchListener(SharePopup p)
    {
		sharePopup=p;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
        	sharePopup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
    SharePopup sharePopup;

}
