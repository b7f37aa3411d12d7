/*
 * Shows a settings screen for choosing the font sizes of three talk preview texts (example,
 * explanation and words), with a live preview of sample talk content above the preference list.
 * onCreate loads the preference list from an XML resource. A subclass assigns the preview views
 * once its layout is set; onPostCreate then styles and fills them, binds the three size
 * preferences and the restore item, and only then sets ready. Tapping a size cell opens a
 * FontSizeDialog whose callback saves the value, reapplies sizes and passes the value through
 * changeListener to refresh the summary. The ready flag decides whether a summary update also
 * schedules a delayed scroll to the matching preview view.
 */
package alib.wordcommon.setting.scale;

import alib.wordcommon.R;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.setting.FontSizeDialog;
import alib.wordcommon.setting.PreferenceCellSettingWordTalk;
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

@SuppressWarnings("deprecation")
public class SettingTalkActivity extends PreferenceActivity {
    /**
     * These preview views and the close button stay null here; SettingTalkActivity_ assigns them
     * in onViewChanged when its layout is set, which happens before onPostCreate reads them.
     */
    DeepScrollView scrollView;
    TextView exampleText;
    TextView explanationText;
    TextView wordsText;
    /**
     * Unlike the other views, this one is looked up in initViews.
     */
    ListView listView;
    Button closeButton;

    /**
     * False until onPostCreate has bound every preference, and cleared again while restoreDefaults
     * rebinds, so those summary updates do not schedule a scroll to the preview.
     */
    private boolean ready = false;
    /**
     * Maps each font-size preference key to its preview view so onFontSizeChanged can scroll to
     * the text that changed; applyFontSizes fills it.
     */
    Map<String, View> viewsByKey = new HashMap<>();

    /**
     * Both listeners only forward to instance methods; one instance of each is shared by every
     * preference and by the dialog callbacks.
     */
    private Preference.OnPreferenceChangeListener changeListener = (preference, o) -> onFontSizeChanged(preference, o);
    private Preference.OnPreferenceClickListener clickListener = preference -> onPreferenceClick(preference);

    /**
     * Reports RESULT_OK with an empty intent and closes, the same as the back key; the subclass
     * wires this to the close button.
     */
    void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_setting_talk);
        // Lets the window show above the lock screen and asks the keyguard to go away while it is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * The theme resource comes from alib.appsetup.ThemeHelper, while the status bar uses the
     * imported ThemeHelper; the subclass calls this after the views are found.
     */
    public void applyTheme() {
        setTheme(alib.appsetup.ThemeHelper.getThemeRes(getBaseContext()));
        ThemeHelper.applyStatusBarTheme(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Order matters: views are styled and filled first, then preferences are bound while ready
        // is still false, so the first summaries are set without a scroll.
        initViews();
        bindPreferences();
        ready = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the screen does not survive being left.
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void initViews() {
        listView = findViewById(android.R.id.list);

        // Sizes and colours are applied before the text is loaded; in the subclass, loadContent
        // runs on a background thread and its text arrives later.
        applyFontSizes();
        applyColors();
        loadContent();
    }

    private void applyFontSizes() {
        // put replaces entries under the same keys, so repeated calls keep exactly three mappings.
        viewsByKey.put("setting_talk_example_font_size", exampleText);
        viewsByKey.put("setting_talk_explanation_font_size", explanationText);
        viewsByKey.put("setting_talk_words_font_size", wordsText);
        // Each preview view goes to FontStyler with its preference key and its default size as a
        // string, e.g. a default of 16 becomes "16".
        FontStyler.apply(exampleText, "setting_talk_example_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkExampleFontSize()));
        FontStyler.apply(explanationText, "setting_talk_explanation_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkExplanationFontSize()));
        FontStyler.apply(wordsText, "setting_talk_words_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkWordsFontSize()));
    }

    public void applyColors() {
        // The close button's font is loaded from the Quicksand Bold asset each time colours are
        // applied.
        FontHelper.setFontFromAsset(
                getApplicationContext(), closeButton, "font/Quicksand-Bold.ttf");
        // Only the scroll background and the explanation colour depend on dark versus light; the
        // example colour, list background and button background come from ThemeHelper in both
        // cases.
        if (ThemeHelper.isDarkTheme()) {
            scrollView.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
            explanationText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_dark));
        } else {
            scrollView.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
            explanationText.setTextColor(getResources().getColor(R.color.ntheme_main_text_mean_light));
        }

        exampleText.setTextColor(ThemeHelper.getMainWordColor());
        listView.setBackgroundColor(ThemeHelper.getCellBackgroundColor());
        closeButton.setBackgroundResource(ThemeHelper.getRectangleBackground());
    }

    private void bindPreferences() {
        // Each font-size preference gets the change listener through bindPreference, which also
        // sets its summary, and the click listener that opens its dialog.
        for (String key : new String[]{
                "setting_talk_example_font_size",
                "setting_talk_explanation_font_size",
                "setting_talk_words_font_size"}) {
            bindPreference(findPreference(key));
            findPreference(key).setOnPreferenceClickListener(clickListener);
        }

        // The restore item only needs a click listener, since it has no value to summarise.
        for (String key : new String[]{"setting_talk_restore_setting"}) {
            findPreference(key).setOnPreferenceClickListener(clickListener);
        }
    }

    private void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        // Fires the listener once with the stored string, or empty when nothing is stored, so the
        // summary matches the saved size as soon as the list is shown.
        changeListener.onPreferenceChange(preference, Prefs.getString(preference.getKey(), ""));
    }

    /**
     * Turns a stored or picked size into a summary. An empty value means the default, a value
     * equal to the default gets the font_defult label, and any other value in the key's list is
     * shown as is. Returns true so the preference accepts the change.
     */
    private boolean onFontSizeChanged(Preference preference, Object value) {
        if (preference instanceof PreferenceCellSettingWordTalk) {
            String key = preference.getKey();

            // Stays -1 if the key is none of the three size keys.
            int defaultSize = -1;
            if (TextUtils.equals(key, "setting_talk_example_font_size")) {
                defaultSize = Navigator.getProgress().getDefaultTalkExampleFontSize();
            } else if (TextUtils.equals(key, "setting_talk_explanation_font_size")) {
                defaultSize = Navigator.getProgress().getDefaultTalkExplanationFontSize();
            } else if (TextUtils.equals(key, "setting_talk_words_font_size")) {
                defaultSize = Navigator.getProgress().getDefaultTalkWordsFontSize();
            }
            // Values arrive as strings from storage and as ints from the dialog callbacks;
            // toString makes both comparable to the array entries.
            String fontSize = value.toString();
            String[] fontSizes = AppSettings.getFontSizeValues(key);
            if (fontSize.isEmpty()) fontSize = String.valueOf(defaultSize);
            String summary = null;
            // Example: with a default of 16, the value "" becomes "16", matches, and the summary
            // is "16" plus the default label; the value 18 gives "18". A value missing from the
            // list leaves summary null, which clears the summary.
            for (String size : fontSizes) {
                if (size.contentEquals(fontSize)) {
                    summary = Integer.parseInt(size) == defaultSize ? size + " " + getResources().getString(R.string.font_defult) : size;
                    break;
                }
            }

            preference.setSummary(summary);

            // After a 500 ms delay, refreshView reapplies sizes and scrolls to the view for the
            // changed key.
            if (ready) {
                View view = viewsByKey.get(preference.getKey());
                scrollView.postDelayed(() -> refreshView(view), 500);
            }
        }
        return true;
    }

    /**
     * view is null when the key has no preview view; sizes are then reapplied without scrolling.
     */
    private void refreshView(View view) {
        applyFontSizes();
        if (view != null) {
            scrollView.smoothScrollToView(view);
        }
    }

    /**
     * Size keys open their dialog and return false; the restore item and any other key return
     * true.
     */
    private boolean onPreferenceClick(Preference preference) {
        getApplication();
        switch (preference.getKey()) {
            case "setting_talk_example_font_size":
                // Each of the three cases builds a dialog whose callback supplies the title,
                // allowed sizes, default and saved size for one text. It acts on a selection only
                // when which is 1: it saves the size, restyles the previews and pushes the int
                // through changeListener so the summary and scroll follow.
                FontSizeDialog talkExampleFontSizeDialog = new FontSizeDialog();
                talkExampleFontSizeDialog.listener = new FontSizeDialog.PickerCallback() {
                    @Override
                    public String getTitle() {
                        return getResources().getString(R.string.setting_talk_example_font_size_title);
                    }

                    @Override
                    public String[] getFontSizeValues() {
                        return getResources().getStringArray(R.array.setting_talk_example_font_size_values);
                    }

                    @Override
                    public int getDefaultFontSize() {
                        return Navigator.getProgress().getDefaultTalkExampleFontSize();
                    }

                    @Override
                    public int getSavedFontSize() {
                        return AppSettings.getTalkExampleFontSize();
                    }

                    @Override
                    public void onSelected(int which, int position, int value) {
                        if (which == 1) {
                            AppSettings.setTalkExampleFontSize(value);
                            applyFontSizes();
                            changeListener.onPreferenceChange(
                                    findPreference("setting_talk_example_font_size"), value);
                        }
                    }
                };
                // The preference key doubles as the fragment tag.
                talkExampleFontSizeDialog.show(getFragmentManager(), "setting_talk_example_font_size");
                return false;
            case "setting_talk_explanation_font_size":
                FontSizeDialog talkExplanationFontSizeDialog = new FontSizeDialog();
                talkExplanationFontSizeDialog.listener = new FontSizeDialog.PickerCallback() {
                    @Override
                    public String getTitle() {
                        return getResources().getString(R.string.setting_talk_explanation_font_size_title);
                    }

                    @Override
                    public String[] getFontSizeValues() {
                        return getResources().getStringArray(R.array.setting_talk_explanation_font_size_values);
                    }

                    @Override
                    public int getDefaultFontSize() {
                        return Navigator.getProgress().getDefaultTalkExplanationFontSize();
                    }

                    @Override
                    public int getSavedFontSize() {
                        return AppSettings.getTalkExplanationFontSize();
                    }

                    @Override
                    public void onSelected(int which, int position, int value) {
                        if (which == 1) {
                            AppSettings.setTalkExplanationFontSize(value);
                            applyFontSizes();
                            changeListener.onPreferenceChange(
                                    findPreference("setting_talk_explanation_font_size"), value);
                        }
                    }
                };
                talkExplanationFontSizeDialog.show(getFragmentManager(), "setting_talk_explanation_font_size");
                return false;
            case "setting_talk_words_font_size":
                FontSizeDialog talkWorksFontSizeDialog = new FontSizeDialog();
                talkWorksFontSizeDialog.listener = new FontSizeDialog.PickerCallback() {
                    @Override
                    public String getTitle() {
                        return getResources().getString(R.string.setting_talk_words_font_size_title);
                    }

                    @Override
                    public String[] getFontSizeValues() {
                        return getResources().getStringArray(R.array.setting_talk_words_font_size_values);
                    }

                    @Override
                    public int getDefaultFontSize() {
                        return Navigator.getProgress().getDefaultTalkWordsFontSize();
                    }

                    @Override
                    public int getSavedFontSize() {
                        return AppSettings.getTalkWordsFontSize();
                    }

                    @Override
                    public void onSelected(int which, int position, int value) {
                        if (which == 1) {
                            AppSettings.setTalkWordsFontSize(value);
                            applyFontSizes();
                            changeListener.onPreferenceChange(
                                    findPreference("setting_talk_words_font_size"), value);
                        }
                    }
                };
                talkWorksFontSizeDialog.show(getFragmentManager(), "setting_talk_words_font_size");
                return false;
            case "setting_talk_restore_setting":
                restoreDefaults();
                break;
        }
        return true;
    }

    /**
     * Writes each key's default as a string into the shared preferences, then rebinds every cell
     * so its summary shows the default, all with ready false so no scrolls are scheduled.
     */
    private void restoreDefaults() {
        ready = false;
        SharedPreferences pref = Prefs.getPreferences();
        String[][] defaults = new String[][]{
                {"setting_talk_example_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkExampleFontSize())},
                {"setting_talk_explanation_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkExplanationFontSize())},
                {"setting_talk_words_font_size", String.valueOf(Navigator.getProgress().getDefaultTalkWordsFontSize())},
        };
        for (String[] setting : defaults) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            pref.edit().putString(setting[0], setting[1]).apply();
        }
        pref.edit().apply();

        for (String[] setting : defaults) {
            // The cast needs each of these keys to be a PreferenceCellSettingWordTalk in the
            // preference XML.
            PreferenceCellSettingWordTalk pref2 = (PreferenceCellSettingWordTalk) findPreference(setting[0]);
            pref2.setDefaultValue(setting[1]);
            bindPreference(pref2);
        }

        ready = true;
        // After rebinding, the preview is scrolled to the top and restyled with the defaults.
        scrollView.scrollTo(0, 0);
        applyFontSizes();
    }

    protected void loadContent() {
        // Takes the content of session entry 2000 and casts it to TalkContent; any other content
        // type throws ClassCastException.
        TalkContent talkContent = (TalkContent) Navigator.getSession().getEntry(2000).item.getContent();
        showContent(talkContent);
    }

    protected void showContent(TalkContent content) {
        exampleText.setText(content.example);
        explanationText.setText(content.explanation);
        // Words are set only when non-empty; otherwise the view keeps the text the layout gave it.
        if (!TextUtils.isEmpty(content.words)) {
            wordsText.setText(content.words);
        }
    }
}
