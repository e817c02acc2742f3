/*
 * Thread that sends a GET request built from the given bundle and passes the processed response to
 * m.access$2000. It then resets the owner's field g to 0, even when the request throws an
 * exception.
 */
package com.tencent.open.d;

import android.os.Bundle;

class n extends Thread {
    final m b;
    final Bundle a;

    n(m owner, Bundle bundle) {
        this.b = owner;
        this.a = bundle;
    }

    @Override
    public void run() {
        try {
            m.access$2000(this.b, u.c(f.a(this.b.c, "http://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", "GET", this.a).a));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.b.g = 0;
    }
}
