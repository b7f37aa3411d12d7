// Stand-in for Facebook's app-events logger (a social SDK, not rebuilt).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
    }
}
