/*
 * Reacts to screen broadcasts by showing or hiding the app's lock UI. onReceive ignores every
 * event during a call or when shouldHandleScreenEvent rejects the current user data. Otherwise
 * screen-on (when isLockRequired allows it) or boot completion shows the UI, and screen-off hides
 * it. Showing uses the PIN lock when it is enabled and a PIN is stored, finishing the current
 * activity first, and otherwise the regular lock screen. isLockRequired combines a temporary
 * turn-off deadline and an optional time range, both read from SecurityPrefs.
 */
package lib.wordbit.monitoring;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import lib.core.util.Logger;
import lib.wordbit.data.UserData;
import lib.wordbit.data.prefs.AppSettings;
import lib.wordbit.data.prefs.LearningProgress;
import lib.wordbit.pinlock.PinLockManager;

/**
 * When Screen On/Off, show or hide the lock screen.
 * BroadcastReceiver : Report news about state changes in the Android system
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug("ScreenOnOffReceiver onReceive() action : " + intent.getAction());

        if (!isInCall(context) && shouldHandleScreenEvent()) {
            String action = intent.getAction();

            // && binds tighter than ||, so BOOT_COMPLETED shows the UI without consulting
            // isLockRequired, while SCREEN_ON needs it to be true.
            if (isLockRequired() && TextUtils.equals(Intent.ACTION_SCREEN_ON, action) || TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, action)) {
                showAppUi(context);
            } else if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)) {
                hideAppUi(context);
            }
        } else {
            Logger.logError("return cause during Call or Not agree use LockScreen");
        }
    }

    private void showAppUi(Context context) {
        Logger.logDebug("ScreenOnOffReceiver showAppUi()");

        if (AppSettings.SecurityPrefs.isPinLockEnabled() && !AppSettings.SecurityPrefs.getPinCode().isEmpty()) {
            Activity mainActivity = lib.wordbit.AppSettings.Companion.getCurrentActivity();

            if (mainActivity != null) {
                mainActivity.finish();
            }

            PinLockManager.getInstance(context).show();
        } else {
            lib.wordbit.AppSettings.Companion.showLockScreen(context);
        }
    }

    private void hideAppUi(Context context) {
        Logger.logDebug("ScreenOnOffReceiver hideAppUi()");

        // Screen-off hides only the PIN lock; when the PIN lock is off, nothing is hidden here.
        if (AppSettings.SecurityPrefs.isPinLockEnabled() && !AppSettings.SecurityPrefs.getPinCode().isEmpty()) {
            PinLockManager.getInstance(context).hide();
        }
    }

    private boolean isInCall(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any call state other than idle, such as ringing or off-hook, counts as being in a call.
        return telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    private boolean shouldHandleScreenEvent() {
        UserData data = lib.wordbit.AppSettings.Companion.getUserData();
        // Null user data means events are not handled. Restricted users are handled only when the
        // app may draw overlays.
        return data != null && (!data.isRestricted() || LearningProgress.Companion.canDrawOverlays());
    }

    private boolean isLockRequired() {

        boolean turnedOff = isTurnedOff();
        boolean inAvoidRange = isInAvoidTimeRange();

        return !turnedOff && !inAvoidRange;
    }

    private boolean isTurnedOff() {
        long endTime = AppSettings.SecurityPrefs.getLockEndTime();
        long currentTime = System.currentTimeMillis();

        // Once the stored end time has passed, it is reset to 0 and the lock counts as active. An
        // end time of 0 is always in the past, so it reads as not turned off.
        if (currentTime > endTime) {
            AppSettings.SecurityPrefs.setLockEndTime(0);
            return false;
        }

        // The current time is at or before the end time, so the lock stays suspended.
        return true;
    }

    private boolean isInAvoidTimeRange() {
        boolean isRangeLockEnabled = AppSettings.SecurityPrefs.isTimeRangeEnabled();
        String timeRange 	   = AppSettings.SecurityPrefs.getTimeRange();

        // A string of exactly 11 characters is split into a 5-character start and a 5-character
        // end, skipping index 5. With any other length, no range applies.
        if (timeRange.length() == 11) {
            String timeRangeStart 	= timeRange.substring(0,5);
            String timeRangeEnd 	= timeRange.substring(6,11);
            long curTime 			= TimeUtil.currentTime();
            long startTime 			= TimeUtil.toTime(timeRangeStart, true);
            long endTime 			= TimeUtil.toTime(timeRangeEnd, false);

            if (isRangeLockEnabled) {
                // Both bounds are inclusive. TimeUtil.toTime gets true for the start and false for
                // the end, and the comparison uses whatever values it returns.
                if (curTime >= startTime && curTime <= endTime) {
                    return true;
                }
            }
        }
        return false;
    }
}
