/*
 * Saves the selected body parts for the current account and date, returning result 1000 and
 * closing the screen on success.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

class SaveSelectionListener implements View.OnClickListener {
    final RecordUncomfortableActivity activity;

    SaveSelectionListener(RecordUncomfortableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> ids = new ArrayList<>();
        // partLayouts and partList share indexes, so the i-th selected layout contributes
        // partList's i-th _id. An empty selection saves an empty list.
        for (int i = 0; i < this.activity.partLayouts.length; i++) {
            if (this.activity.partLayouts[i].isSelected()) {
                ids.add((String) ((HashMap) this.activity.partList.get(i)).get("_id"));
            }
        }

        if (this.activity.dbHelper.saveBodyMalaise(this.activity.userInfo.getAccount(), ids, this.activity.date)) {
            ToastUtil.showToast(this.activity, "设置成功");
            Intent resultIntent = new Intent();
            this.activity.setResult(1000, resultIntent);
            this.activity.finish();
        } else {
            ToastUtil.showToast(this.activity, "设置失败");
        }
        // The database helper is closed after either outcome.
        this.activity.dbHelper.close();
    }
}
