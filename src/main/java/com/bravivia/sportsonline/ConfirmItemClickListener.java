/*
 * On a list row click, stores the item's id in the activity's pendingIndex and shows an edit
 * confirmation dialog whose listener later acts on that id.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.entity.MotionSummary;
import com.bravivia.sportsonline.util2.DialogUtils;

class ConfirmItemClickListener implements View.OnClickListener {
    final FoodDetailListAdapter adapter;

    ConfirmItemClickListener(FoodDetailListAdapter foodDetailListAdapter) {
        adapter = foodDetailListAdapter;
    }

    public void onClick(View view) {
        if (view != null) {
            // The clicked view's id serves as the row position. Ids outside 0 to items.size()-1,
            // such as View.NO_ID (-1), are ignored.
            int position = view.getId();
            if (position >= 0 && position < adapter.items.size()) {
                MotionSummary item = (MotionSummary) adapter.items.get(position);
                adapter.activity.pendingIndex = item.id;
                DialogUtils.showDoubleButtonDialog(adapter.activity.getParent(), adapter.activity.getString(R.string.summary_title_edit), adapter.activity.getString(R.string.summary_motion_data_edit), adapter.activity.dialogListener, adapter.activity.getString(R.string.summary_edit_data_ok), null).show();
            }
        }
    }
}
