// Stand-in for Google Analytics (play-services-analytics is not served): an analytics service, not rebuilt.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * configResId is ignored here; Google Analytics configures the tracker from that XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
