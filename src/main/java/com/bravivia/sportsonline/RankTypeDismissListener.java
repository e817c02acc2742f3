/*
 * Handler for the popup's mask view that closes the popup and leaves motionType unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class RankTypeDismissListener implements android.view.View.OnClickListener
{
    final RankTypeMenuClickListener menu;
    private final PopupWindow window;

    RankTypeDismissListener(RankTypeMenuClickListener ranktypemenuclicklistener, PopupWindow popupwindow)
    {
        menu = ranktypemenuclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        // Turns the arrow back to 180 degrees, undoing the 0 set when the popup opened.
        menu.activity.arrowIcon.setRotation(180F);
        window.dismiss();
    }
}
