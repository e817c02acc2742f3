/*
 * On save, gathers every sport item whose checkbox is selected and returns their names and ids to
 * the caller with result code 1000, then closes the screen. With nothing selected, it shows an
 * error toast and stays open.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class SaveFavoriteSportsClickListener implements View.OnClickListener {
    SaveFavoriteSportsClickListener(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The first pass only counts, so the two arrays can be sized exactly.
        int selectedCount = 0;
        for (int i = 0; i < activity.sportItems.size(); i++) {
            if (((com.bravivia.sportsonline.listitem.IconCheckView) activity.sportItems.get(i)).getCheckBox().isSelected()) {
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.setdata_error_favorite));
        } else {
            String selectedNames[] = new String[selectedCount];
            int selectedIds[] = new int[selectedCount];
            // j advances only on selected items, so names and ids stay paired. For example, with
            // items 0 to 4 and items 1 and 3 selected, both arrays have length 2, with item 1 at
            // index 0 and item 3 at index 1.
            for (int i = 0, j = 0; i < activity.sportItems.size(); i++) {
                if (((com.bravivia.sportsonline.listitem.IconCheckView) activity.sportItems.get(i)).getCheckBox().isSelected()) {
                    selectedNames[j] = ((com.bravivia.sportsonline.listitem.IconCheckView) activity.sportItems.get(i)).getCheckBox().getText().toString();
                    selectedIds[j] = ((com.bravivia.sportsonline.listitem.IconCheckView) activity.sportItems.get(i)).getItemId();
                    j++;
                }
            }

            Intent resultIntent = new Intent();
            // This length always equals the length of both arrays.
            resultIntent.putExtra("FavoriteSportsLength", selectedCount);
            resultIntent.putExtra("FavoriteSportsName", selectedNames);
            resultIntent.putExtra("FavoriteSportsId", selectedIds);
            activity.setResult(1000, resultIntent);
            activity.finish();
        }
    }

    final FavoriteSportsActivity activity;
}
