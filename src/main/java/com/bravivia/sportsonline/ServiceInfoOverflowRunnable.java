/*
 * Runnable that appends a centred "no more content" label to the end of the scroll view's content
 * when that content is taller than the view.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class ServiceInfoOverflowRunnable implements Runnable {
    final PlaceServiceInfoActivity activity;

    ServiceInfoOverflowRunnable(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Each run that finds overflow adds one more label, so repeated runs stack labels. The
        // content child is cast to LinearLayout before the label is added.
        if (activity.scrollView.getChildAt(0).getMeasuredHeight() >
                activity.scrollView.getHeight()) {
            TextView text = new TextView(activity);
            text.setText(activity.getResources().getString(R.string.no_more_content));
            text.setTextColor(activity.getResources().getColor(R.color.grey_white_4));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) activity.scrollView.getChildAt(0)).addView(text, param);
        }
    }
}
