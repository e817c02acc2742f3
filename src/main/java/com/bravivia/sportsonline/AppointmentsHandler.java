/*
 * Turns worker results into UI changes on the coach appointments activity, running on the thread
 * that created the handler. Each recognised code first hides the loading indicator and clears
 * locked, so another request can start. Code 1 records a submitted order and toasts its id, 2
 * toasts an error text, and 3 and 4 open the confirm or price dialog with the payload.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class AppointmentsHandler extends Handler {
    final AppointmentsCoachActivity activity;

    AppointmentsHandler(final AppointmentsCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.dismissLoading();
                activity.locked = false;
                activity.submitted = true;
                // The payload must be an Integer here: the cast unboxes it and throws if it is
                // null or another type.
                activity.pendingCount = (int)msg.obj;
                ToastUtil.showToast(activity, "\u8ba2\u5355ID\uff1a" + activity.pendingCount);
                break;
            }
            case 2: {
                activity.dismissLoading();
                activity.locked = false;
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            }
            case 3: {
                activity.dismissLoading();
                activity.locked = false;
                activity.showConfirmDialog((int)msg.obj);
                break;
            }
            case 4: {
                activity.dismissLoading();
                activity.locked = false;
                // The payload must be a Float for the price dialog, e.g. a message built with obj
                // = 12.5f.
                activity.showPriceDialog((float)msg.obj);
                break;
            }
            // Unknown codes leave the loading indicator and the lock flag as they are.
            default: {
                break;
            }
        }
    }
}
