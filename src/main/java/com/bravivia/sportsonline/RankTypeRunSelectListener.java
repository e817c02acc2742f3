/*
 * Popup row handler that sets the activity's motionType to 2, redraws its header and closes the
 * popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class RankTypeRunSelectListener implements android.view.View.OnClickListener
{
    final RankTypeMenuClickListener menu;
    private final PopupWindow window;

    RankTypeRunSelectListener(RankTypeMenuClickListener ranktypemenuclicklistener, PopupWindow popupwindow)
    {
        menu = ranktypemenuclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        menu.activity.motionType = 2;
        // motionType is assigned first so that refreshHeader sees the new value.
        menu.activity.refreshHeader();
        // 180 degrees undoes the 0 rotation set when the popup opened.
        menu.activity.arrowIcon.setRotation(180F);
        window.dismiss();
    }
}
