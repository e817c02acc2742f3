/*
 * Passes a value confirmed in a popup, with its id and maximum, to the add-food activity's
 * saveRecord, and keeps no state of its own.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ValueConfirmListener;

class AddFoodCallback implements ValueConfirmListener
{
    final AddFoodActivity activity;

    AddFoodCallback(final AddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueConfirmed(int id, int maxValue, float value) {
        activity.saveRecord(id, maxValue, value);
    }
}
