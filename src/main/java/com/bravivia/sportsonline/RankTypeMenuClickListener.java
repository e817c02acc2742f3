/*
 * Opens the motion-type filter popup on RankTypeActivity and wires its rows. Each click inflates
 * view_pop_order, shows it as a new full-size focusable popup and turns the activity's arrow icon
 * to 0 degrees. The three option rows set motionType to 0, 1 or 2 and refresh the header; the mask
 * and outside views only close the popup. Every close path sets the arrow back to 180 degrees.
 */
package com.bravivia.sportsonline;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.view.Gravity;

class RankTypeMenuClickListener
    implements android.view.View.OnClickListener
{

    final RankTypeActivity activity;

    RankTypeMenuClickListener(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    @Override
    public void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.view_pop_order, null);
        // -1 for both width and height is MATCH_PARENT, so the popup covers the whole window.
        PopupWindow popupwindow = new PopupWindow(linearlayout, -1, -1);
        // The arrow stays at 0 while the popup is open; each listener wired below rotates it back
        // before dismissing.
        activity.arrowIcon.setRotation(0.0F);
        // Color 0 gives the popup a fully transparent background.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setFocusable(true);
        // Shown centred with no offset; because the popup is full size it fills the screen.
        popupwindow.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);
        LinearLayout linearlayout1 = (LinearLayout)linearlayout.findViewById(R.id.pop_order_all);
        LinearLayout linearlayout2 = (LinearLayout)linearlayout.findViewById(R.id.pop_order_ride);
        LinearLayout linearlayout3 = (LinearLayout)linearlayout.findViewById(R.id.pop_order_run);
        View view1 = linearlayout.findViewById(R.id.team_member_filter_mask);
        View view2 = linearlayout.findViewById(R.id.pop_order_outside);
        // Every listener holds this popup instance, so whichever row is tapped closes the popup
        // that is showing.
        linearlayout1.setOnClickListener(new RankTypeAllSelectListener(this, popupwindow));
        linearlayout2.setOnClickListener(new RankTypeRideSelectListener(this, popupwindow));
        linearlayout3.setOnClickListener(new RankTypeRunSelectListener(this, popupwindow));
        view1.setOnClickListener(new RankTypeDismissListener(this, popupwindow));
        view2.setOnClickListener(new RankTypeOutsideDismissListener(this, popupwindow));
    }
}
