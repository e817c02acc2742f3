/*
 * Applies background results to the shoe list screen on the main thread. Code 2 delivers a page
 * from FetchShoesListTask, codes 3 to 5 answer ClearShoesUseStateTask, and code 1 is a fetch
 * error. Every branch clears the loading or pendingRefresh flag that its requester set.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.ToastUtil;

class RunShoseMineHandler extends Handler {
    final RunShoseMineActivity activity;

    RunShoseMineHandler(RunShoseMineActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.loading = false;
                break;
            case 2:
                int shoesSerial = msg.arg1;
                ArrayList<CustomShoe> shoesList = (ArrayList<CustomShoe>) msg.obj;
                // A reply serial above 0 means a follow-on page, which is appended. Otherwise the
                // account's local rows are deleted and the list is replaced.
                if (shoesSerial > 0) {
                    activity.adapter.addItems(shoesList);
                    // A null or empty page sets showingLocal and stamps the refresh time.
                    if (shoesList == null || shoesList.isEmpty()) {
                        activity.showingLocal = true;
                        activity.connectivity.saveUserShoesRefreshTime();
                    }
                } else {
                    activity.database.deleteUserShoesByAccount(activity.page);
                    activity.adapter.setItems(shoesList);
                    if (shoesList == null || shoesList.isEmpty()) {
                        activity.showingLocal = true;
                        activity.connectivity.saveUserShoesRefreshTime();
                    }
                }
                // The page is saved locally in both branches, even when it is null.
                activity.database.saveUserShoesList(activity.page, shoesList);
                activity.database.close();
                activity.loading = false;
                break;
            case 3:
                activity.pendingRefresh = false;
                // The current shoe's serial is read before saveShoesInfo(0, "") clears it, so this
                // order must stay.
                activity.database.updateUserShoesState(activity.service.getShoesSerial(), 1);
                activity.database.close();
                activity.service.saveShoesInfo(0, "");
                activity.refreshList();
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 4:
                activity.pendingRefresh = false;
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 5:
                activity.pendingRefresh = false;
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
        }

    }
}
