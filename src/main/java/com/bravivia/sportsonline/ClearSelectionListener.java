/*
 * Clears every body-part selection on screen, deletes the stored records for the current account
 * and date, and resets the selected counter and its label.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class ClearSelectionListener implements View.OnClickListener {
    final RecordUncomfortableActivity activity;

    ClearSelectionListener(RecordUncomfortableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < this.activity.partLayouts.length; i++) {
            this.activity.partLayouts[i].setSelected(false);
            this.activity.partNameViews[i].setTextColor(activity.getResources().getColor(R.color.text_light_blue));
        }

        // The on-screen reset above happens whether or not the delete succeeds; the toast reports
        // only the database result.
        if (this.activity.dbHelper.deleteBodyMalaise(this.activity.userInfo.getAccount(), this.activity.date)) {
            ToastUtil.showToast(this.activity, "清除成功");
        } else {
            ToastUtil.showToast(this.activity, "清除失败");
        }
        this.activity.dbHelper.close();

        // Reset to zero so later toggles in SymptomToggleListener count up from an empty
        // selection.
        this.activity.selectedCount = 0;
        this.activity.countText.setText(String.format(activity.getResources().getString(R.string.activity_record_uncomfortable_count), this.activity.selectedCount));
    }
}
