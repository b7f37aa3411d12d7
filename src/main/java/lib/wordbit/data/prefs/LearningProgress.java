package lib.wordbit.data.prefs;

import android.os.Build;
import android.provider.Settings;

import lib.core.app.BaseApplication;

/** Whether the lock screen may show: from M on, the permission to draw over other apps. */
public class LearningProgress {
    /**
     * One shared instance; the class holds no state.
     */
    public static final LearningProgress Companion = new LearningProgress();

    public boolean canDrawOverlays() {
        // Below M the && skips the call and the answer is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(BaseApplication.getContext());
    }
}
