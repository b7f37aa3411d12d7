/*
 * One Robolectric scenario through the PIN lock. It goes from MainActivity2 to settings, taps the
 * PIN row to open PinActivity_, and enters a PIN and its confirmation. It then starts
 * LockScreenService and checks that a screen-on adds a lock view to the window manager that only
 * the saved PIN removes. The helpers press digit keys on any view holding the keypad and read
 * class names from the shadow application's started-activity queue. The StandInServer started
 * inside the test is held in a field so the @After method can stop it.
 */
package lib.wordbit.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alib.wordcommon.setting.SettingActivity_;
import alib.wordcommon.store.AppPrefs;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.List;
import lib.wordbit.MainActivity2;
import lib.wordbit.R;
import lib.wordbit.monitoring.LockScreenService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Indexed by digit, so KEYS[3] is button_keypad_3.
     */
    private static final int[] KEYS = {R.id.button_keypad_0, R.id.button_keypad_1, R.id.button_keypad_2, R.id.button_keypad_3,
            R.id.button_keypad_4, R.id.button_keypad_5, R.id.button_keypad_6, R.id.button_keypad_7, R.id.button_keypad_8, R.id.button_keypad_9};

    /**
     * c - '0' turns '7' into 7. Any non-digit character gives an index outside 0..9 and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void type(View keypad, String pin) {
        for (char c : pin.toCharArray()) {
            keypad.findViewById(KEYS[c - '0']).performClick();
        }
        // 500 ms of looper time lets delayed keypad handling run after the last digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Pops exactly one queued intent and returns its class name, or null when the queue is empty.
     */
    private static String nextStarted(ShadowApplication shadowApp) {
        Intent intent = shadowApp.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** the last started intent for this activity, or null */
    private static Intent started(ShadowApplication shadowApp, Class<?> cls) {
        // Drains the whole queue and keeps the last intent that matches. Intents without a
        // component are skipped, and every later read starts from an empty queue.
        Intent found = null;
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pinSetFromSettingsLocksTheScreenUntilTheRightPin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(app);
        server.pointAppAt();
        ShadowApplication shadowApp = shadowOf(app);
        ShadowSettings.setCanDrawOverlays(true);
        AppPrefs.setFirstGuide(false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        // settings: the PIN lock row opens the PIN setup
        main.findViewById(R.id.button_setting).performClick();
        // started() is used because other intents may sit in the queue ahead of the settings one.
        Intent settingsIntent = started(shadowApp, SettingActivity_.class);
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class, settingsIntent).setup().get();
        Preference row = settings.findPreference("setting_move_to_pin_setting");
        ListView list = settings.getListView();
        // Preferences are rows of the ListView. The row whose adapter item is the same Preference
        // object is clicked with performItemClick, which is the path a real tap takes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == row) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent pinIntent = started(shadowApp, PinActivity_.class);

        // the PIN twice; a different confirmation is refused
        PinActivity_ pin = Robolectric.buildActivity(PinActivity_.class, pinIntent).setup().get();
        View keypad = pin.getWindow().getDecorView();
        TextView warning = pin.findViewById(R.id.text_warning_not_match);
        // After the first four digits the title switches to the confirmation prompt.
        type(keypad, "1234");
        assertEquals(pin.getString(R.string.title_confirm_pincode), ((TextView) pin.findViewById(R.id.text_pin_title)).getText().toString());
        // A mismatched confirmation shows the warning and saves nothing, so the stored PIN stays
        // "".
        type(keypad, "1235");
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("", AppPrefs.getPinCode());
        // The screen stays in the confirmation step after a mismatch, so typing 1234 once more
        // saves the PIN.
        type(keypad, "1234");
        assertEquals("1234", AppPrefs.getPinCode());
        assertTrue(AppPrefs.isMoveToPinSetting());
        assertTrue(pin.isFinishing());
        // Finishing the PIN setup goes back to settings.
        assertNotNull(started(shadowApp, SettingActivity_.class));

        // screen on: the PIN lock; a wrong PIN keeps it, the right one opens the card
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        // The PIN lock is a view added to the window manager, not an activity, so it is found by
        // counting the shadow's views against this baseline.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = windows.getViews();
        assertEquals(before + 1, views.size());
        // The newest view added is taken as the lock.
        View lock = views.get(views.size() - 1);
        // Cleared so that, after the wrong PIN, a null from nextStarted proves nothing was
        // started.
        shadowApp.clearNextStartedActivities();
        type(lock, "4321");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.text_warning_not_match).getVisibility());
        assertEquals(before + 1, windows.getViews().size());
        assertNull(nextStarted(shadowApp));
        type(lock, "1234");
        // The right PIN removes the lock view, bringing the count back to the baseline, and starts
        // MainActivity2.
        assertEquals(before, windows.getViews().size());
        assertEquals(MainActivity2.class.getName(), nextStarted(shadowApp));

        // Back from the PIN setup turns the PIN lock off
        Robolectric.buildActivity(PinActivity_.class, pinIntent).setup().get().onBackPressed();
        assertFalse(AppPrefs.isMoveToPinSetting());
        assertEquals(SettingActivity_.class.getName(), nextStarted(shadowApp));
    }
}
