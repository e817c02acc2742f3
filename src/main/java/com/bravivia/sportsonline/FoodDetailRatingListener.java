/*
 * Applies a value confirmed in a popup to the item at pendingIndex. An id_en of zero or less
 * removes it. Otherwise id_en and rate are written to the database, the helper is closed, and the
 * adapter row gets id_en as its count and rate as its distance.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ValueConfirmListener;

class FoodDetailRatingListener implements ValueConfirmListener {
    FoodDetailRatingListener(FoodDetailListActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onValueConfirmed(int id, int id_en, float rate) {
        if(id_en <= 0)
        {
            activity.removeItem(activity.pendingIndex);

        }
        else
        {
            activity.dbHelper.updateDietaryCalories(activity.pendingIndex, id_en, Float.valueOf(rate));
            activity.dbHelper.close();
            activity.adapter.updateById(activity.pendingIndex, id_en, rate);
        }
    }

    final FoodDetailListActivity activity;
}
