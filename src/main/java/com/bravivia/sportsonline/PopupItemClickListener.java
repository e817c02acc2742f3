/*
 * On a list row click, records the item's id in pendingIndex and opens a number picker popup for
 * that item. The chosen value goes to the activity's itemListener.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.entity.MotionSummary;
import com.bravivia.sportsonline.popup.NumberPickerPopup;

class PopupItemClickListener implements View.OnClickListener {
    final FoodDetailListAdapter adapter;

    PopupItemClickListener(FoodDetailListAdapter foodDetailListAdapter) {
        adapter = foodDetailListAdapter;
    }

    public void onClick(View view) {
        if (view != null) {
            // As in ConfirmItemClickListener, the view id is the row position, and out-of-range
            // ids do nothing.
            int position = view.getId();
            if (position >= 0 && position < adapter.items.size()) {
                MotionSummary item = (MotionSummary) adapter.items.get(position);
                adapter.activity.pendingIndex = item.id;
                String title = String.format(adapter.activity.getString(R.string.summary_motion_data_title), new Object[]{item.label});
                // The item's type, startIndex, endIndex and count configure the picker, which is
                // created on the activity's parent and shown over listView.
                NumberPickerPopup popup = NumberPickerPopup.create(adapter.activity.getParent(), title, item.type, item.startIndex, item.endIndex, item.count);
                popup.setValueListener(adapter.activity.itemListener);
                popup.showAt(adapter.activity.listView, 80, 0, 0);
            }
        }
    }
}
