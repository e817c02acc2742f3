/*
 * Handles a tap on a date tab: it highlights the tapped tab, dims the others, maps the tab's text
 * to a week through dateWeekMap and rebuilds the service list for that week.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PlaceInfoTabClickListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceInfoTabClickListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        TextView selectedTextView = (TextView)v;
        selectedTextView.setTextColor(activity.getResources().getColor(R.color.grey_white_1000));

        // Every child of the scroll view's single LinearLayout is cast to TextView, so a child of
        // any other type would make this cast fail.
        LinearLayout dateLayout = (LinearLayout)activity.dateScrollView.getChildAt(0);
        for (int i = 0; i < dateLayout.getChildCount(); i++) {
            TextView tv = (TextView)dateLayout.getChildAt(i);
            if (selectedTextView != tv) {
                tv.setTextColor(activity.getResources().getColor(
                        R.color.grey_white_4));
            }
        }

        String selectedDate = selectedTextView.getText().toString();
        activity.selectedWeek = activity.dateWeekMap.get(selectedDate);
        // update service items
        activity.buildServiceList();
    }
}
