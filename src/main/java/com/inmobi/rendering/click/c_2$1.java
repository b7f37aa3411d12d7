/*
 * Background thread that turns one click URL into an a_2 request and passes it to the c_2 tracker
 * for pinging over HTTP. Before anything is sent, a fresh h is handed to b_2.a().a, and its g
 * field then decides whether the click is sent. Any exception is swallowed.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

public final class c_2$1 extends Thread {
    final c_2 tracker;
    final String url;
    final boolean flag;

    public c_2$1(c_2 ct, String url, boolean flag) {

        super();
        this.tracker = ct;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public final void run() {
        h mConfig;
        try {
            // A new h is built on each run, and g is read only after the a call has been given it.
            mConfig = new h();
            com.inmobi.commons.core.configs.b_2.a().a(mConfig, null);
            if (!mConfig.g) {
                // The third argument, false, separates this HTTP path from the WebView variant.
                // The last argument is one more than c_2.j.a.
                a_2 clickRequest = new a_2(url, flag, false, c_2.j.a + 1);
                String logTag = c_2.a;
                // The log message is built but never written out
                new StringBuilder("Received click (").append(clickRequest.b).append(") for pinging over HTTP");
                c_2.access$6000(this.tracker, clickRequest);
            }
        } catch (Exception exception) {
            String logTag = c_2.a;
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(exception.getMessage());
        }
    }

}
