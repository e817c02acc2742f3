/*
 * Applies background results to the shoe detail screen on the main thread, using the codes
 * DeleteShoesTask and SetShoesUseStateTask send. Code 1 toasts an error, code 2 applies a new use
 * state and code 3 applies a deletion. Each branch clears refreshing, which lets the dialogs start
 * another request.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

class RunShoseMineDetailHandler extends Handler {
    final RunShoseMineDetailActivity activity;

    RunShoseMineDetailHandler(RunShoseMineDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        HashMap<String, Object> result = null;
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.refreshing = false;
                break;
            case 2:
                result = (HashMap<String, Object>) msg.obj;
                ToastUtil.showToast(activity, result.get("msg").toString());
                // The local shoe, the database row and the status views are updated in that order,
                // so updateStatusViews sees the new state.
                activity.shoe.useState = (Integer) result.get("use_state");
                activity.database.updateUserShoesState(activity.shoe.serialId, activity.shoe.useState);
                activity.database.close();
                activity.updateStatusViews();
                // State 2 also swaps the label to the stopped text in gray.
                if (activity.shoe.useState == 2) {
                    activity.ratingLabel.setText(activity
                            .getString(R.string.usershoesdetail_shoes_state_stop));
                    activity.ratingLabel.setTextColor(activity.getResources().getColor(R.color.text_gray));
                }
                // On every success, the reply's current shoe serial and icon replace the saved
                // ones, whichever shoe was changed.
                activity.service.saveShoesInfo(
                        (Integer) result.get("cur_shoes_serial"),
                        result.get("cur_shoes_icon").toString());
                activity.refreshing = false;
                break;
            case 3:
                result = (HashMap<String, Object>) msg.obj;
                ToastUtil.showToast(activity, result.get("msg").toString());
                activity.database.deleteUserShoesBySerial((Integer) result.get("shoes_serial"));
                activity.database.close();
                activity.service.saveShoesInfo(
                        (Integer) result.get("cur_shoes_serial"),
                        result.get("cur_shoes_icon").toString());
                activity.refreshing = false;
                // Once the shoe is deleted, the detail screen closes itself.
                activity.finish();
                break;
        }

    }
}
