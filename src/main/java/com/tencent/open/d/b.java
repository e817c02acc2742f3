/*
 * Handler bound to the supplied looper that logs each message's arg1 and forwards it to a.b.a. The
 * message obj is passed as a String only when arg1 is 0, and null is passed otherwise.
 */
package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class b extends Handler {
    final a_2 a;

    b(a_2 owner, Looper looper) {
        super(looper);
        this.a = owner;
    }

    @Override
    public void handleMessage(Message message) {
        com.tencent.open.a.j.a("AsynLoadImg", "handleMessage:" + message.arg1);
        if (message.arg1 == 0) {
            this.a.b.a(message.arg1, (String) message.obj);
        } else {
            this.a.b.a(message.arg1, null);
        }
    }
}
