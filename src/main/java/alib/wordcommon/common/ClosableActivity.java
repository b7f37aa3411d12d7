/*
 * Base activity that hides the title bar, applies the saved locale, decides whether its window may
 * appear over the lock screen, and closes itself when a local broadcast with action
 * "action_close_activity" arrives. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two must stay paired. A result with request code 10 and RESULT_OK restarts the
 * same concrete subclass through createRestartIntent.
 */
package alib.wordcommon.common;

import alib.wordcommon.navigation.Navigator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import lib.core.activity.BaseActivity;
import lib.core.util.ContextUtils;
import lib.core.util.Logger;

public abstract class ClosableActivity extends BaseActivity {

    private BroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is added to the window, so it
        // stays ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        ContextUtils.applyLocale(this, Navigator.getProgress().getLocale());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean screenLockEnabled = false;
        try {
            // Reading this setting can throw SecurityException; the error is logged and the flag
            // stays false, which lets the window show over the lock screen. A missing setting
            // reads as 0, which is also false.
            screenLockEnabled = Settings.System.getInt(this.getContentResolver(), "lock_pattern_autolock", 0) == 1;
        } catch (SecurityException e) {
            Logger.logError(e);
        }

        boolean lockOption = prefs.getBoolean("setting_default_lock_enable", false);

        // show over the lock screen unless both the system lock and the lock option are enabled
        if (!screenLockEnabled || !lockOption)
        {
            // Example: with the system value at 1 and "setting_default_lock_enable" true, the
            // condition is false and no flags are added; any other combination adds both flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                // Called after finish() with zero animations so the activity closes without the
                // default exit transition.
                overridePendingTransition(0,0);
            }
        };

        // register close activity listener
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter("action_close_activity"));
    }

    @Override
    protected void onDestroy() {
        // unregister close activity listener
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == RESULT_OK) {
            // restart
            Intent intent = createRestartIntent(this);
            // The current instance finishes before the new one starts; with NEW_TASK and CLEAR_TOP
            // the relaunched instance becomes the top of its task.
            finish();
            startActivity(intent);
        }
    }

    public Intent createRestartIntent(Context context) {
        // Uses the runtime class, so each subclass restarts as itself; the context argument only
        // supplies the package for the intent.
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }
}
