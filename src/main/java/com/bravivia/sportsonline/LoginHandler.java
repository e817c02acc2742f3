/*
 * Handles messages from LoginThread and SyncMotionDataRunnable: what 1 shows msg.obj as a toast, 2
 * starts the motion sync, and 3 deletes the pending records for arg1 and finishes.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bravivia.sportsonline.util2.ToastUtil;

class LoginHandler extends Handler {
    final LoginActivity loginActivity;

    LoginHandler(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            ToastUtil.showToast(loginActivity, msg.obj.toString());
        } else if (what != 2) {
            // Values other than 1, 2 and 3 are ignored.
            if (what == 3) {
                loginActivity.dbHelper.deleteDelaySyncMotionData(msg.arg1);
                loginActivity.finish();
            }
        } else {
            new Thread(new SyncMotionDataRunnable(loginActivity, msg.arg1, (ArrayList) msg.obj)).start();
        }
    }
}
