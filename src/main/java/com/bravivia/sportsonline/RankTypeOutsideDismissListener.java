/*
 * Handler for the popup's outside area that closes the popup and leaves motionType unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class RankTypeOutsideDismissListener implements android.view.View.OnClickListener
{
    final RankTypeMenuClickListener menu;
    private final PopupWindow window;

    RankTypeOutsideDismissListener(RankTypeMenuClickListener ranktypemenuclicklistener, PopupWindow popupwindow)
    {
        menu = ranktypemenuclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        // Turns the arrow back to 180 degrees, undoing the 0 set when the popup opened, before
        // dismissing.
        menu.activity.arrowIcon.setRotation(180F);
        window.dismiss();
    }
}
