/*
 * Closes the number picker when a touch lands outside its window, returning true to consume that
 * event and false for any other touch so the wheels still receive it.
 */
package com.bravivia.sportsonline.popup;

import android.view.MotionEvent;
import android.view.View;

class NumberPickerTouchListener
    implements View.OnTouchListener
{

    NumberPickerTouchListener(NumberPickerPopup pp)
    {
    	numberPopup=pp;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
        	numberPopup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
    NumberPickerPopup numberPopup;
   
}
