/*
 * Shows a sample word card and lets the user pick font sizes for its word, voice, meaning and
 * example parts. The card is set up in onPostCreate, after the views exist. bindPreferences then
 * gives each size preference a summary through the change listener. Picking a size in
 * FontSizeDialog saves it to AppSettings, restyles the card and updates the summary. Styling a
 * card part passes the view, its key and its default size to FontStyler; viewsByKey maps a key to
 * its view so a change can scroll to the part it affects. The ready flag keeps these refreshes
 * from running during the initial bind and during a restore.
 */
package alib.wordcommon.setting.scale;

import alib.wordcommon.R;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.setting.FontSizeDialog;
import alib.wordcommon.setting.PreferenceCellSettingWordTalk;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.util.FontStyler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

import java.util.HashMap;
import java.util.Map;

import lib.core.util.Prefs;
import lib.core.widget.DeepScrollView;

/**
 * Font sizes of the word card (word, voice, concise meaning, example), shown on a sample word;
 * the word twin of SettingTalkActivity. Preferences: R.xml.preference_setting_word; SettingWordActivity_ binds the views.
 */
@SuppressWarnings("deprecation")
public class WordFontSizeActivity extends PreferenceActivity {
    DeepScrollView scrollView;
    TextView wordView;
    TextView voiceView;
    TextView grammarView;
    TextView conciseView;
    TextView exampleView;
    Button button;
    ListView listView;

    private static final String WORD_KEY = "setting_word_word_font_size";
    private static final String VOICE_KEY = "setting_word_voice_font_size";
    private static final String CONCISE_KEY = "setting_word_concise_font_size";
    private static final String EXAMPLE_KEY = "setting_word_example_font_size";

    private boolean ready = false;
    Map<String, View> viewsByKey = new HashMap<>();

    /**
     * Both listeners are method references into this activity, so showFontSizeDialog and
     * restoreDefaults can call changeListener directly and reuse the summary logic.
     */
    private Preference.OnPreferenceChangeListener changeListener = (preference, o) -> onFontSizeChanged(preference, o);
    private Preference.OnPreferenceClickListener clickListener = preference -> onPreferenceClick(preference);

    /**
     * Reports RESULT_OK with an empty Intent to the caller, used for the back key.
     */
    void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_setting_word);
        // Shows the screen over the lock screen and asks to dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void applyTheme() {
        setTheme(alib.appsetup.ThemeHelper.getThemeRes(getBaseContext()));
        ThemeHelper.applyStatusBarTheme(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The views are set up here rather than in onCreate so the preference list and the bound
        // views exist first.
        initViews();
        bindPreferences();
        // Set after bindPreferences, whose onPreferenceChange calls only set summaries and
        // schedule no card refresh.
        ready = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the activity, so it doesn't linger in the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void initViews() {
        listView = findViewById(android.R.id.list);

        applyFontSizes();
        applyColors();
        loadContent();
    }

    /**
     * Returns the default for the four size keys from Navigator.getProgress(), and -1 for any
     * other key.
     */
    private int getDefaultFontSize(String key) {
        if (TextUtils.equals(key, WORD_KEY)) {
            return Navigator.getProgress().getDefaultWordFontSize();
        } else if (TextUtils.equals(key, VOICE_KEY)) {
            return Navigator.getProgress().getDefaultVoiceFontSize();
        } else if (TextUtils.equals(key, CONCISE_KEY)) {
            return Navigator.getProgress().getDefaultConciseFontSize();
        } else if (TextUtils.equals(key, EXAMPLE_KEY)) {
            return Navigator.getProgress().getDefaultExampleFontSize();
        }
        return -1;
    }

    /**
     * Refills viewsByKey on every call, then restyles all five views. The grammar line shares
     * CONCISE_KEY with the meaning view. It is not in viewsByKey, so no scroll target is ever the
     * grammar view.
     */
    private void applyFontSizes() {
        viewsByKey.put(WORD_KEY, wordView);
        viewsByKey.put(VOICE_KEY, voiceView);
        viewsByKey.put(CONCISE_KEY, conciseView);
        viewsByKey.put(EXAMPLE_KEY, exampleView);
        FontStyler.apply(wordView, WORD_KEY, String.valueOf(getDefaultFontSize(WORD_KEY)));
        FontStyler.apply(voiceView, VOICE_KEY, String.valueOf(getDefaultFontSize(VOICE_KEY)));
        FontStyler.apply(grammarView, CONCISE_KEY, String.valueOf(getDefaultFontSize(CONCISE_KEY)));
        FontStyler.apply(conciseView, CONCISE_KEY, String.valueOf(getDefaultFontSize(CONCISE_KEY)));
        FontStyler.apply(exampleView, EXAMPLE_KEY, String.valueOf(getDefaultFontSize(EXAMPLE_KEY)));
    }

    public void applyColors() {
        FontHelper.setFontFromAsset(getApplicationContext(), button, "font/Quicksand-Bold.ttf");
        if (ThemeHelper.isDarkTheme()) {
            // Only the background, meaning and voice colours depend on the theme here; the word
            // colour, list background and button background come from ThemeHelper below.
            scrollView.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
            conciseView.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_dark));
            voiceView.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_dark));
        } else {
            scrollView.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
            conciseView.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_light));
            voiceView.setTextColor(getResources().getColor(R.color.ntheme_main_tts_text_light));
        }

        wordView.setTextColor(ThemeHelper.getMainWordColor());
        listView.setBackgroundColor(ThemeHelper.getCellBackgroundColor());
        button.setBackgroundResource(ThemeHelper.getRectangleBackground());
    }

    private void bindPreferences() {
        for (String key : new String[]{WORD_KEY, VOICE_KEY, CONCISE_KEY, EXAMPLE_KEY}) {
            // findPreference is called twice for each key; a key missing from
            // preference_setting_word would throw on the first call.
            bindPreference(findPreference(key));
            findPreference(key).setOnPreferenceClickListener(clickListener);
        }
        findPreference("setting_word_restore_setting").setOnPreferenceClickListener(clickListener);
    }

    private void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        // Fires the change listener once with the stored string, so the summary appears without
        // any user change. An unset key yields "", which onFontSizeChanged replaces with the
        // default size.
        changeListener.onPreferenceChange(preference, Prefs.getString(preference.getKey(), ""));
    }

    /**
     * Builds the summary by looking the size up in AppSettings.getFontSizeValues(key). With a
     * default of 20, a stored "20" gives "20" followed by the font_defult string, and "24" gives
     * "24". A size missing from that list leaves the summary null. Always returns true, so Android
     * keeps any value the preference reports.
     */
    private boolean onFontSizeChanged(Preference preference, Object value) {
        if (preference instanceof PreferenceCellSettingWordTalk) {
            String key = preference.getKey();
            int defaultSize = getDefaultFontSize(key);
            String fontSize = value.toString();
            if (fontSize.isEmpty()) fontSize = String.valueOf(defaultSize);
            String summary = null;
            for (String size : AppSettings.getFontSizeValues(key)) {
                if (size.contentEquals(fontSize)) {
                    summary = Integer.parseInt(size) == defaultSize ? size + " " + getResources().getString(R.string.font_defult) : size;
                    break;
                }
            }

            preference.setSummary(summary);

            if (ready) {
                View view = viewsByKey.get(key);
                // The refresh waits 500 ms on the scroll view's queue. It then restyles every view
                // and scrolls to the one the key maps to.
                scrollView.postDelayed(() -> refreshView(view), 500);
            }
        }
        return true;
    }

    private void refreshView(View view) {
        applyFontSizes();
        if (view != null) {
            scrollView.smoothScrollToView(view);
        }
    }

    /**
     * Returns false for the four size keys after opening the dialog, and true for restore and any
     * other key.
     */
    private boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        switch (key) {
            case WORD_KEY:
                showFontSizeDialog(key, R.string.setting_word_word_font_size_title, AppSettings.getWordWordFontSize());
                return false;
            case VOICE_KEY:
                showFontSizeDialog(key, R.string.setting_word_voice_font_size_title, AppSettings.getWordVoiceFontSize());
                return false;
            case CONCISE_KEY:
                showFontSizeDialog(key, R.string.setting_word_concise_font_size_title, AppSettings.getWordConciseFontSize());
                return false;
            case EXAMPLE_KEY:
                showFontSizeDialog(key, R.string.setting_word_example_font_size_title, AppSettings.getWordExampleFontSize());
                return false;
            case "setting_word_restore_setting":
                restoreDefaults();
                break;
        }
        return true;
    }

    /**
     * savedSize is read from AppSettings when the preference is clicked and handed to the dialog
     * as the current choice.
     */
    private void showFontSizeDialog(final String key, final int titleRes, final int savedSize) {
        FontSizeDialog dialog = new FontSizeDialog();
        dialog.listener = new FontSizeDialog.PickerCallback() {
            @Override
            public String getTitle() {
                return getResources().getString(titleRes);
            }

            @Override
            public String[] getFontSizeValues() {
                return AppSettings.getFontSizeValues(key);
            }

            @Override
            public int getDefaultFontSize() {
                return WordFontSizeActivity.this.getDefaultFontSize(key);
            }

            @Override
            public int getSavedFontSize() {
                return savedSize;
            }

            @Override
            public void onSelected(int which, int position, int value) {
                // Only which == 1 saves; any other value leaves the settings as they were.
                if (which == 1) {
                    if (key.equals(WORD_KEY)) {
                        AppSettings.setWordWordFontSize(value);
                    } else if (key.equals(VOICE_KEY)) {
                        AppSettings.setWordVoiceFontSize(value);
                    } else if (key.equals(CONCISE_KEY)) {
                        AppSettings.setWordConciseFontSize(value);
                    } else if (key.equals(EXAMPLE_KEY)) {
                        AppSettings.setWordExampleFontSize(value);
                    }
                    applyFontSizes();
                    // value is an int here, and onFontSizeChanged turns it to a string with
                    // toString, so 24 matches "24" in the size list.
                    changeListener.onPreferenceChange(findPreference(key), value);
                }
            }
        };
        dialog.show(getFragmentManager(), key);
    }

    /**
     * ready stays false while the four rebinds run, so none of them queues a delayed refresh. One
     * applyFontSizes at the end restyles the whole card instead.
     */
    private void restoreDefaults() {
        ready = false;
        SharedPreferences pref = Prefs.getPreferences();
        for (String key : new String[]{WORD_KEY, VOICE_KEY, CONCISE_KEY, EXAMPLE_KEY}) {
            String value = String.valueOf(getDefaultFontSize(key));
            // Writing the default before bindPreference means Prefs.getString in bindPreference
            // reads this default back for the summary.
            pref.edit().putString(key, value).apply();
            PreferenceCellSettingWordTalk cell = (PreferenceCellSettingWordTalk) findPreference(key);
            cell.setDefaultValue(value);
            bindPreference(cell);
        }

        ready = true;
        scrollView.scrollTo(0, 0);
        applyFontSizes();
    }

    protected void loadContent() {
        // Samples the first entry the session returns for 1001 and casts its content to
        // WordContent, so that entry must be a word item.
        WordContent wordContent = (WordContent) Navigator.getSession().getEntry(1001).item.getContent();
        showContent(wordContent);
    }

    protected void showContent(WordContent content) {
        wordView.setText(content.word);
        voiceView.setText(content.voice_usa);
        grammarView.setText(content.conciseGrammer());
        conciseView.setText(content.conciseForDisplay());
        // One example, with its translation on the next line after a space.
        exampleView.setText(content.examples(1, false));
    }
}
