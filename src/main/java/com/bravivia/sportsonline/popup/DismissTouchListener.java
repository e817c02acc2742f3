/*
 * Closes the OptionPopup it holds when a touch lands outside the popup window, returning true to
 * consume that event and false for every other touch so normal handling goes on.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener
    implements View.OnTouchListener
{

    DismissTouchListener(OptionPopup optionpopup)
    {
        popup = optionpopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            popup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

   
    final OptionPopup popup;
}
