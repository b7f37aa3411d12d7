/*
 * Base activity for screens that can appear over the device lock screen. On create it hides the
 * title bar and applies the locale stored in the progress data. It then decides whether the window
 * may show above the keyguard by combining the system lock-pattern setting with the app preference
 * "setting_default_lock_enable". It registers a local broadcast receiver that closes the activity
 * on "action_close_activity" and unregisters that same receiver in onDestroy, so the two calls
 * pair across the lifecycle.
 */
package lib.wordbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import alib.wordcommon.navigation.Navigator;
import lib.core.util.ContextUtils;
import lib.core.util.Logger;

public abstract class LockScreenActivity2 extends AppCompatActivity {
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this runs ahead of
        // super.onCreate and any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ContextUtils.applyLocale(this, Navigator.getProgress().getLocale());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean systemAutoLock = false;
        boolean appLockEnabled = pref.getBoolean("setting_default_lock_enable", false);
        try {
            // If the setting is absent the default 0 counts as off; if reading it throws
            // SecurityException, systemAutoLock stays false, so the flags below get added.
            systemAutoLock = 1 == Settings.System.getInt(getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED, 0);
        } catch (SecurityException e) {
            Logger.logThrowable(e);
        }

        // 시스템 잠금과 앱 잠금 설정이 모두 켜진 경우가 아니면 잠금화면 위에 표시.
        if (systemAutoLock == false || appLockEnabled == false) {
            // Example: system pattern on and app lock off gives false || true, so the window shows
            // over the lock screen and dismisses the keyguard.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                // Passing 0 for both animations closes the screen without an exit transition.
                overridePendingTransition(0, 0);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("action_close_activity"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The intent targets getClass(), so it starts whichever concrete subclass this is; NEW_TASK
     * allows starting from a non-activity context.
     */
    public Intent createIntentForStart(Context context) {
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
