/*
 * Dismisses its popup when a touch lands outside it and consumes that event; other touches pass
 * through unhandled.
 */
package com.bravivia.sportsonline.widget;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener
implements android.view.View.OnTouchListener
{
    final BasePopupWindow popup;

    DismissTouchListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 4 is a touch outside the popup.
        if(motionevent.getAction() == 4)
        {
            popup.dismiss();
            return true;
        } else
        {
            // Returning false lets the window handle the touch normally.
            return false;
        }
    }
}
