/*
 * Robolectric tests of when LockScreenService shows the study card on screen-on. The setup drives
 * a first launch through the tutorial redirect and the overlay-permission popup. It then takes the
 * service intent that starts after five seconds of main-looper time and builds the service from
 * it. Each check sends a screen-on broadcast and reads the next started activity: a MainActivity2
 * intent means the card came up, and null means it was held back. Preferences and shadow settings
 * changed in a test stay set for its later steps, so the order of steps in the snooze test
 * matters.
 */
package lib.wordbit.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.Calendar;
import lib.core.util.Prefs;
import lib.wordbit.BaseDialog;
import lib.wordbit.MainActivity2;
import lib.wordbit.tutorial.TutorialActivity2_;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private Application app;
    private ShadowApplication shadowApp;
    /**
     * Created and started at the end of setup; the first test reads the foreground notification
     * this service posted.
     */
    private ServiceController<LockScreenService> service;

    /** the app starts; the user allows drawing over other apps from its popup; 5 s later the service runs */
    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // On a fresh app MainActivity2 starts the tutorial first. getNextStartedActivity pops that
        // intent off the queue, so the later check sees the overlay settings intent instead.
        Robolectric.buildActivity(MainActivity2.class).setup();
        assertEquals(TutorialActivity2_.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Only BaseDialog popups get their positive button clicked; any other shown dialog is left
        // as it is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BaseDialog) {
                ((BaseDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // The click's work is posted to the paused main looper, so the settings intent appears
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowApp.getNextStartedActivity().getAction());
        // No real settings screen comes back, so the grant is made on the shadow; the last step of
        // the snooze test shows that screen-on does nothing without it.
        ShadowSettings.setCanDrawOverlays(true);

        // Advancing the clock by five seconds runs the delayed service start; a plain idle() would
        // only run tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowApp.getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so create() and then startCommand
        // (flags 0, start id 1) drive its lifecycle with the captured intent.
        service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
        // Clears the activity queue so that screenOn() sees only what the broadcast starts.
        shadowApp.clearNextStartedActivities();
    }

    /**
     * Pops one intent per call, so any intent left queued by an earlier step would be read as a
     * card.
     */
    private Intent screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void screenOnShowsTheCardOverTheKeyguard() throws Exception {
        Intent intent = screenOn();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent the service sent, so its window flags come
        // from that launch.
        MainActivity2 card = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        // A nonzero result of the mask means the card's window is allowed over the keyguard.
        assertTrue((card.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        // the foreground notification opens the app
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // send() fires the notification's PendingIntent; the idle that follows lets the activity
        // start land in the queue.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity2.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // the restart alarm starts the service again
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm manager's shadow gives the scheduled alarm, and the shadow of its
        // PendingIntent gives the saved Intent, without waiting for the alarm time.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LockScreenService.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void snoozeQuietHoursAndCallsKeepTheCardAway() {
        // snoozed for 30 minutes (settings' "turn off the lock screen")
        Prefs.putLong("setting_onscreen_expire_time_stamp", System.currentTimeMillis() + 30 * 60 * 1000);
        // The stamp is now plus 1,800,000 ms, which lies in the future, so no card is started.
        assertNull(screenOn());
        // after a boot the card shows even while snoozed
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot broadcast starts an activity even though the snooze stamp is still in the
        // future.
        assertNotNull(shadowApp.getNextStartedActivity());
        // the snooze is over: the card again, the stamp cleared
        Prefs.putLong("setting_onscreen_expire_time_stamp", System.currentTimeMillis() - 1000);
        assertNotNull(screenOn());
        // A stamp one second in the past is reset to 0; the default of -1 tells a missing key
        // apart from a cleared one.
        assertEquals(0, Prefs.getLong("setting_onscreen_expire_time_stamp", -1));

        // quiet hours: only while turned on, and only inside the range
        Prefs.putString("setting_avoid_time_interval", "00:00~23:59");
        // The range covers nearly the whole day, but quiet hours are not switched on, so the card
        // still shows.
        assertNotNull(screenOn());
        Prefs.putBoolean("setting_avoid_alarm_on", true);
        assertNull(screenOn());
        // Picks the half day that excludes the current hour. At 09:00, for example, morning is
        // true and 12:00~23:59 is set, so the card shows.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        Prefs.putString("setting_avoid_time_interval", morning ? "12:00~23:59" : "00:00~11:59");
        assertNotNull(screenOn());
        // Turned off again so quiet hours cannot hide the card in the call and permission checks.
        Prefs.putBoolean("setting_avoid_alarm_on", false);

        // during a call
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // OFFHOOK means a call is active. The state is set back to IDLE afterwards so the final
        // step tests only the overlay permission.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOn());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

        // without the permission to draw over other apps the lock screen stays off
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(screenOn());
    }
}
