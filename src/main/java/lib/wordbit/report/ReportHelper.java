package lib.wordbit.report;

import lib.core.app.BaseApplication;
import lib.core.util.Analytics;

/** Reports the main screen's start to the app's analytics tracker. */
public class ReportHelper {

    public static void report() {
        BaseApplication app = (BaseApplication) BaseApplication.getContext();
        Analytics.sendEvent(app.getTracker(), "MainActivity2", "open", "main");
    }
}
