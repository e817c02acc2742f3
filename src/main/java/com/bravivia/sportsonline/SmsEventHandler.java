/*
 * Turns each SMS SDK callback into a what=3 message carrying event, result and data, so
 * RegisterHandler handles it on its own thread instead of inside the callback.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    final RegisterActivity activity;

    SmsEventHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        this.activity.countdownHandler.sendMessage(msg);
    }
}
