/*
 * Applies the results of ActivityMemberLoadTask on the UI thread. Message 0 carries the enrollee
 * list, which goes to the member adapter through setItems. Message 1 carries an error string,
 * shown as a toast. Other codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class ActivityMemberHandler extends Handler {
    final FamousTeamActiveMemberActivity activity;

    ActivityMemberHandler(FamousTeamActiveMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                new ArrayList();
                // The cast is unchecked, hence the class-level suppression. obj must be the list
                // of maps built by ActivityMemberLoadTask.
                ArrayList<HashMap<String, Object>> members = (ArrayList) message.obj;
                this.activity.memberAdapter.setItems(members);
                return;
            case 1:
                ToastUtil.showToast(this.activity, message.obj.toString());
                return;
            default:
                return;
        }
    }
}
