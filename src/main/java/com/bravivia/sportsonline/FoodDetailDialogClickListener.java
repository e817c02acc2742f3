/*
 * Removes the list item at the activity's pendingIndex for any dialog button, because which is
 * never checked.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class FoodDetailDialogClickListener implements DialogInterface.OnClickListener {
    FoodDetailDialogClickListener(FoodDetailListActivity activity1) {
        activity=activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeItem(activity.pendingIndex);
    }


    final FoodDetailListActivity activity;
}
