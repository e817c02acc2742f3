/*
 * Runs on the UI thread and applies the results of the detail, enrollee and enroll tasks to
 * FamousTeamActiveDetailActivity. Message 1 stores the detail map in detailData and renders it.
 * Message 2 appends enrollee avatars, or hides the grid when there are none. Message 3 shows an
 * error toast, and message 0 applies a successful enrollment.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class FamousTeamActiveDetailHandler extends Handler {
    final FamousTeamActiveDetailActivity activity;

    FamousTeamActiveDetailHandler(FamousTeamActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Clearing enrolling lets a later enroll attempt start. FamousTeamActiveEnrollTask
                // clears this flag itself only on its failure paths.
                this.activity.enrolling = false;
                this.activity.enrollState = 1;
                this.activity.statusView.setText(this.activity.getString(R.string.already_enroll));
                this.activity.enrollLayout.setClickable(false);
                // The count is read back from the text on screen and incremented, so "12" becomes
                // "13". The view must hold a plain integer, or Integer.valueOf throws
                // NumberFormatException.
                this.activity.enrollCountView.setText(String.valueOf(Integer.valueOf(this.activity.enrollCountView.getText().toString()).intValue() + 1));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("activity_id", this.activity.activityId);
                bundle.putInt("enroll_state", this.activity.enrollState);
                bundle.putString("member_count", this.activity.enrollCountView.getText().toString());
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK. The bundle gives the calling screen the new enroll
                // state and member count for this activity_id.
                this.activity.setResult(-1, intent);
                ToastUtil.showToast(this.activity, message.obj.toString());
                // The current user's avatar is added to the grid locally instead of reloading the
                // enrollee list, using the same account_id and head_url keys as the load task.
                ArrayList<HashMap<String, Object>> users = new ArrayList<>();
                HashMap<String, Object> user = new HashMap<>();
                user.put("account_id", this.activity.teamActiveHelper.getAccountId());
                user.put("head_url", this.activity.teamActiveHelper.getHeadPicUrl());
                users.add(user);
                this.activity.gridAdapter.addItems(users);
                // Case 2 hides the grid when the first list was empty, so the first enrollment has
                // to make it visible again.
                if (this.activity.gridView.getVisibility() == View.GONE) {
                    this.activity.gridView.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                this.activity.detailData = (HashMap) message.obj;
                this.activity.showDetail(this.activity.detailData);
                return;
            case 2:
                new ArrayList();
                ArrayList<HashMap<String, Object>> userList = (ArrayList) message.obj;
                if (userList.size() == 0) {
                    this.activity.gridView.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.gridAdapter.addItems(userList);
                    return;
                }
            case 3:
                ToastUtil.showToast(this.activity, message.obj.toString());
                return;
            default:
                return;
        }
    }
}
