package lib.wordbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import alib.wordcommon.navigation.Navigator;
import lib.core.app.BaseApplication;
import lib.wordbit.data.UserData;

/**
 * The app's jobs that open screens or services (MainActivity2, the search drawer, the lock-screen receiver):
 * alib's Navigator does them. Static members; INSTANCE and Companion serve the Java callers that go through them.
 */
public class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    public static final AppSettings Companion = INSTANCE;

    /** the tutorial (alib's guide) */
    public static void showGuide() {
        Navigator.openGuide(currentActivity());
    }

    public static void startLockScreenService() {
        Navigator.startLockScreenService();
    }

    public static void setCurrentActivity(Activity activity) {
        Navigator.setCurrentActivity(activity);
    }

    public static Activity currentActivity() {
        return Navigator.getCurrentActivity();
    }

    public static Activity getCurrentActivity() {
        return currentActivity();
    }

    /** "study", "cover" or "quiz" (alib keeps cover as "board"; "random" is resolved by alib) */
    public static String getStudyMode() {
        String mode = Navigator.getHomeMode();
        return "board".equals(mode) ? "cover" : mode;
    }

    /** the system page that allows drawing over other apps (the lock screen needs it from Q) */
    public static void requestOverlayPermission(int requestCode) {
        Activity activity = currentActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** opens or closes MainActivity2's search drawer */
    public static void setDrawerOpen(boolean open) {
        Activity activity = currentActivity();
        if (activity instanceof MainActivity2) {
            ((MainActivity2) activity).showSearch(open);
        }
    }

    /** one item (args: item_id, icon, title): alib's item screen */
    public static void open(Bundle args) {
        Navigator.openSearchResult(currentActivity(), args);
    }

    /** the lock screen: the main screen over the keyguard */
    public static void showLockScreen(Context context) {
        Navigator.startMainActivityFromContext(context);
    }

    public static UserData getUserData() {
        return new UserData();
    }

    /** back from the PIN setup (started from the settings, which closed): the settings again */
    public static void onPinSetupFinished() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, Navigator.getSettingActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
