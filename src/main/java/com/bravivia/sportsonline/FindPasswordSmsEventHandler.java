/*
 * Bridges SMS SDK callbacks to FindPasswordActivity's countdownHandler as message 3.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import cn.smssdk.EventHandler;

/**
 * Forwards SMS SDK callbacks, which may arrive off the main thread, to the handler as message 3.
 */
class FindPasswordSmsEventHandler extends EventHandler {
    FindPasswordSmsEventHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // A fresh Message is built for each callback, so no state is shared between events.
        Message msg = new Message();
        msg.what = 3;
        // arg1 carries the event type and arg2 the result code.
        msg.arg1 = event;
        msg.arg2 = result;
        // The SDK payload is passed on unchanged in obj.
        msg.obj = data;
        // Queued on countdownHandler, so it is handled on that handler's thread.
        activity.countdownHandler.sendMessage(msg);
    }

    final FindPasswordActivity activity;
}
