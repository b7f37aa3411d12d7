/*
 * Background thread that sends one click to the c_2 tracker over HTTP. Unlike the other variants,
 * it builds the a_2 request from a URL plus a Map, with the flag always true. The h field g still
 * decides whether the click is sent, and failures are reported rather than only swallowed.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class c_2$2 extends Thread {
    final c_2 tracker;
    final String url;
    final Map map;
    final boolean flag;

    c_2$2(c_2 ct, String url, Map i_map) {

        super();
        this.tracker = ct;
        this.url = url;
        this.map = i_map;
        // The constructor takes no flag argument, so the flag is fixed to true for every instance.
        this.flag = true;
    }

    @Override
    public final void run() {
        h mConfig;
        try {
            mConfig = new h();
            com.inmobi.commons.core.configs.b_2.a().a(mConfig, null);
            if (!mConfig.g) {
                // This a_2 constructor takes the Map in place of the boolean that the other
                // variants pass.
                a_2 clickRequest = new a_2(url, map, flag, c_2.j.a + 1);
                String logTag = c_2.a;
                // The log message is built but never written out
                new StringBuilder("Received click (").append(clickRequest.b).append(") for pinging over HTTP");
                c_2.access$6000(this.tracker, clickRequest);
            }
        } catch (Exception exception) {
            String logTag = c_2.a;
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(exception.getMessage());
            // The exception is wrapped in an e.a_2 and handed to a.a_2.a().a, a step the other two
            // click threads do not take.
            com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(exception));
        }
    }

}
