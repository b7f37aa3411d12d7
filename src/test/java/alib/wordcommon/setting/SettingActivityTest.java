/*
 * Tests the settings screen as a user reaches it: openSettings starts MainActivity2, taps its
 * settings button and builds SettingActivity_ from the intent started for result, and backToMain
 * taps close and builds the card from the intent that follows. row finds a preference's list row
 * by key and can tap it, and dialogs that open are taken from ShadowDialog. Every activity built
 * through start is kept in started and torn down after the test. Some tests also check stored
 * values through Prefs, AppSettings and the bookmark databases directly.
 */
package alib.wordcommon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alib.wordcommon.R;
import alib.wordcommon.common.quiz.QuizFragment;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase3;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.widget.RadioButton;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.pinlock.PermissionActivity;
import alib.wordcommon.store.AppPrefs;
import java.util.Collections;
import alib.wordcommon.tts.WebTtsPlayer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import alib.wordcommon.setting.scale.SettingWordActivity_;
import lib.core.util.Prefs;
import lib.wordbit.MainActivity2;
import org.json.JSONArray;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** The settings screen as the user reaches it: the learning card's settings button, then back to the card. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs every task queued on the main looper, so clicks and posted work finish before the next
     * check.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** starts an activity; @After closes it, so no late background result lays out a window of a finished test */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void closeActivities() {
        // Pause, stop and destroy for each activity, in the order they were started.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    SettingActivity_ openSettings() {
        MainActivity2 main = start(MainActivity2.class, null);
        idle();
        main.findViewById(R.id.button_setting).performClick();
        idle();
        // The settings button starts the settings screen for result; its intent is reused so
        // SettingActivity_ gets the same extras.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return start(SettingActivity_.class, intent);
    }

    /** the list row of the preference with this key, tapped when click is set */
    static View row(PreferenceActivity a, String key, boolean click) {
        ListView list = a.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // The row is built by the adapter, not taken from the laid-out list, so it is not
                // a child of the list.
                View v = adapter.getView(i, null, list);
                // The click goes through the list's item-click handling, as a tap on the
                // preference would.
                if (click) list.performItemClick(v, i, adapter.getItemId(i));
                idle();
                return v;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** the close button, and the card the app opens again */
    MainActivity2 backToMain(SettingActivity_ s) {
        s.findViewById(R.id.button_close).performClick();
        idle();
        // Close starts the card again; the new MainActivity2 is built from that intent and shows
        // the saved settings.
        MainActivity2 main = start(MainActivity2.class, shadowOf(s).getNextStartedActivity());
        idle();
        return main;
    }

    static TextView cardWord(MainActivity2 main) {
        return main.findViewById(R.id.text_main_word);
    }

    @Test
    public void quizModeChosenInSettingsIsShownOnResume() {
        SettingActivity_ s = openSettings();
        // The quiz radio sits inside the study-mode row itself, so no dialog opens.
        row(s, "setting_study_mode", false).findViewById(R.id.radioQuiz).performClick();
        idle();

        MainActivity2 main = backToMain(s);
        boolean quiz = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Any added QuizFragment among the support fragments counts.
            quiz |= f instanceof QuizFragment && f.isAdded();
        }
        assertTrue(quiz);
    }

    @Test
    public void studyAndBoardStoreTheirOwnModesAndARefusedQuizKeepsStudy() {
        View modes = row(openSettings(), "setting_study_mode", false);
        // Board and study are each stored at once on their click.
        modes.findViewById(R.id.radioBoard).performClick();
        assertEquals("board", AppSettings.getStudyMode());
        modes.findViewById(R.id.radioStudy).performClick();
        assertEquals("study", AppSettings.getStudyMode());
        AppPrefs.saveSelectedCategories(Collections.singleton(Navigator.getSession().getCategory(2000))); // phrases only
        modes.findViewById(R.id.radioQuiz).performClick();
        // With only that category selected the quiz choice is refused, and the stored mode and
        // checked radio stay on study.
        assertEquals("study", AppSettings.getStudyMode());
        assertTrue(((RadioButton) modes.findViewById(R.id.radioStudy)).isChecked());
    }

    @Test
    public void refusedOverlayPermissionLeavesThePinLockOff() {
        // Makes the overlay permission read as not granted for this test.
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity_ s = openSettings();
        row(s, "setting_move_to_pin_setting", true);
        PermissionActivity p = start(PermissionActivity.class, shadowOf(s).getNextStartedActivity());
        // The permission screen asked for the permission for result; a cancelled result must make
        // it finish.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(p.isFinishing());
        // A fresh settings screen reads the stored value, and the pin lock stays unchecked.
        assertFalse(((CheckBoxPreference) openSettings().findPreference("setting_move_to_pin_setting")).isChecked());
    }

    @Test
    public void britishVoiceIsShownAndSpokenOnTheCard() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, so the last one is the card's playback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Supplies media info for any data source, which the shadow player looks up when a source
        // is set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The URL is only compared with the player's data source below.
        Prefs.putString(WebTtsPlayer.SERVER_URL_KEY, "http://127.0.0.1:1/tts");
        SettingActivity_ s = openSettings();
        row(s, "setting_voice_type", true);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // British English
        MainActivity2 main = backToMain(s);
        assertEquals("cheerful", cardWord(main).getText().toString());
        assertEquals("UK ˈtʃɪəfəl", ((TextView) main.findViewById(R.id.text_voice_symbol)).getText().toString());
        main.findViewById(R.id.container_word).performClick();
        // The spoken request appends lang=en-GB and the word to the TTS server URL.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:1/tts?lang=en-GB&text=cheerful"), players.get(players.size() - 1).getDataSource());
    }

    @Test
    public void sharedTextHasASpaceAfterTheFirstSentence() {
        SettingActivity_ s = openSettings();
        row(s, "setting_share_app", true);
        // The share preference starts a chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try WordBit! Learn new words"));
    }

    @Test
    public void pickedThemeColoursTheCard() {
        SettingActivity_ s = openSettings();
        // The word colour of a fresh card before any theme is picked, to show the change.
        int before = cardWordColourOfNewMain();
        row(s, "setting_main_theme", true);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView themes = d.findViewById(android.R.id.list);
        // The adapter builds row 8 and its radio is clicked, as a tap on that radio would.
        themes.getAdapter().getView(8, null, themes).findViewById(R.id.list_view_row_radio_btn).performClick(); // Mint (dark)
        d.findViewById(R.id.dialog_ok_button).performClick();
        idle();

        int after = cardWord(backToMain(s)).getCurrentTextColor();
        // The card word takes the main-word colour of the chosen theme.
        assertEquals(s.getResources().getColor(R.color.ntheme_3_main_word), after);
        assertNotEquals(before, after);
    }

    // a tap on a theme's name (not its radio) checks that row alone, and OK applies it
    @Test
    public void tapOnAThemeRowPicksIt() {
        SettingActivity_ s = openSettings();
        row(s, "setting_main_theme", true);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView themes = d.findViewById(android.R.id.list);
        // getChildAt reads a laid-out row of the shown dialog, unlike the adapter-built row in the
        // test above.
        View title = themes.getChildAt(3).findViewById(R.id.list_view_row_text);   // the row's name, not its radio
        assertEquals("Orange", ((TextView) title).getText().toString());
        int[] at = new int[2];
        // Window position of the name, so the touches below land inside it, 5 px from its top-left
        // corner.
        title.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap that the list turns into an
        // item click.
        d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the list's tap delay
        for (int i = 0; i < themes.getChildCount(); i++) {
            // Only row 3 is checked; every other visible row is unchecked.
            assertEquals(i == 3, ((RadioButton) themes.getChildAt(i).findViewById(R.id.list_view_row_radio_btn)).isChecked());
        }
        d.findViewById(R.id.dialog_ok_button).performClick();
        idle();
        assertEquals(s.getResources().getColor(R.color.ntheme_6_main_word), cardWord(backToMain(s)).getCurrentTextColor());
    }

    private int cardWordColourOfNewMain() {
        return cardWord(start(MainActivity2.class, null)).getCurrentTextColor();
    }

    @Test
    public void wordFontSizeShowsInPreviewAndOnCard() {
        SettingActivity_ s = openSettings();
        row(s, "setting_move_to_word_setting", true);
        Activity w = start(SettingWordActivity_.class, shadowOf(s).getNextStartedActivity());
        idle();
        row((PreferenceActivity) w, "setting_word_word_font_size", true);
        // The font-size dialog is added with the preference key as its tag.
        FontSizeDialog d = (FontSizeDialog) w.getFragmentManager().findFragmentByTag("setting_word_word_font_size");
        ListView sizes = d.listView;
        sizes.performItemClick(sizes.getAdapter().getView(0, null, sizes), 0, 0); // 20 sp
        // The dialog's right button saves the size.
        d.rightButton.performClick();
        idle();

        TextView preview = w.findViewById(R.id.text_main_word);
        long end = System.currentTimeMillis() + 5000;
        while (preview.getText().length() == 0 && System.currentTimeMillis() < end) idle();
        assertEquals("cheerful", preview.getText().toString()); // the first shipped word
        // Pixel size of 20 sp on this display; both the preview and the card must match within
        // 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, w.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) w.findViewById(R.id.text_main_word)).getTextSize(), 0.01f);
        assertEquals(px, cardWord(backToMain(s)).getTextSize(), 0.01f);
    }

    @Test
    public void resetsEmptyFavouritesWrongAnswersAndProgress() {
        BookmarkDatabase favourites = BookmarkDatabase.getInstance();
        BookmarkDatabase3 wrong = BookmarkDatabase3.getInstance();
        int favFolder = favourites.getFavoriteFolderId();
        int wrongFolder = wrong.getFavoriteFolderId();
        // One row in each database and a nonzero best combo, so each reset has something to clear.
        favourites.addBookmark(favFolder, "apple", 101, 1);
        wrong.addBookmark(wrongFolder, "banana", 102, 1);
        Prefs.putInt("max_combo_count", 7);
        SettingActivity_ s = openSettings();
        // Each of these preferences asks first; the positive button of the latest dialog confirms.
        for (String key : new String[]{"setting_reset_all_favorite", "setting_note_delete_setting", "setting_reset_progress"}) {
            row(s, key, true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }

        assertOnlyFolderRow(favourites.getBookmarks(favFolder, false));
        assertOnlyFolderRow(wrong.getBookmarks(wrongFolder, false));
        // The max-combo figure on the settings screen now reads 0.
        assertEquals("0", ((TextView) s.findViewById(R.id.textview_setting_top_maxcombo_value)).getText().toString().trim());
    }

    /** a cleared list keeps only the folder's own row (id 0) */
    private static void assertOnlyFolderRow(JSONArray left) {
        // An empty array passes as well.
        for (int i = 0; i < left.length(); i++) assertEquals(0, left.optJSONObject(i).optInt("id"));
    }

    @Test
    public void snoozeAndQuietHours() {
        SettingActivity_ s = openSettings();
        row(s, "setting_onscreen_expire_time", true);
        Dialog d = ShadowDialog.getLatestDialog();
        // One-hour snooze: the stamp stored below must lie more than 59 and at most 60 minutes
        // from now.
        d.findViewById(R.id.radio_1_hr_off).performClick();
        EditText start = d.findViewById(R.id.edit_start_time);
        // Cleared first so the typed digits form the whole field.
        start.setText("");
        start.append("23");      // the colon is added
        start.append("30");      // a full start time sets the end one hour later, past midnight
        assertEquals("00:30", ((EditText) d.findViewById(R.id.edit_end_time)).getText().toString());
        d.findViewById(R.id.button_ok).performClick();
        idle();

        long left = Prefs.getLong("setting_onscreen_expire_time_stamp", 0L) - System.currentTimeMillis();
        assertTrue(left > 59 * 60 * 1000L && left <= 60 * 60 * 1000L);
        // Quiet hours are stored as start and end joined by a tilde.
        assertEquals("23:30~00:30", Prefs.getString("setting_avoid_time_interval", ""));
        assertTrue(s.findPreference("setting_onscreen_expire_time").getSummary().length() > 0);

        row(s, "setting_onscreen_expire_time", true);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radio_today_off).performClick();
        d.findViewById(R.id.button_ok).performClick();
        // Next local midnight, today at 00:00:00.000 plus one day, is the stamp the today-off
        // choice must store.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DATE, 1);
        assertEquals(midnight.getTimeInMillis(), Prefs.getLong("setting_onscreen_expire_time_stamp", 0L));
    }

    @Test
    public void versionCheckReadsTheStorePage() throws Exception {
        StandInServer server = StandInServer.start(RuntimeEnvironment.getApplication());
        try {
            server.pointAppAt();
            // Set before the screen opens, so its version check reads this value.
            server.storeVersion = "9.8.7";
            SettingActivity_ s = openSettings();
            Preference info = s.findPreference("setting_appinfo");
            long end = System.currentTimeMillis() + 5000;
            // Polls until the summary is filled or five seconds pass.
            while (info.getSummary() == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(20); }
            assertTrue(String.valueOf(info.getSummary()).contains("9.8.7"));
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
