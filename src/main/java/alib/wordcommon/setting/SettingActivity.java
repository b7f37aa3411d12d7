/*
 * Shows the app's settings screen as a PreferenceActivity and acts as the version-check listener.
 * onCreate inflates one of four preference XML variants; onPostCreate then styles the views and
 * wires every preference it finds. Settings are read and written through Prefs and AppPrefs.
 * Navigation goes through Navigator, and reset actions go through the bookmark databases. The
 * screen closes itself for a few actions, such as opening the guide, some child-activity results,
 * and some pin-setting changes. A background version check started from setupAppInfo later updates
 * the app-info entry.
 */
package alib.wordcommon.setting;

import alib.appsetup.ThemeHelper;
import alib.wordcommon.R;
import alib.wordcommon.learnlevel.LearnLevel;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.BaseSettings;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.tts.Languages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import lib.core.app.BaseApplication;
import lib.core.util.Analytics;
import lib.core.util.BrowserLauncher;
import lib.core.util.ContextUtils;
import lib.core.util.Logger;
import lib.core.util.Prefs;
import lib.core.util.ToastUtils;

import com.pridebex.base.FontHelper;

public class SettingActivity extends PreferenceActivity implements VersionUpdater.VersionUpdateListener {
    static final String TAG = "a";
    protected VersionUpdater updater;

    RelativeLayout rootLayout;

    Button closeButton;

    /**
     * Header view holding study statistics; updateStats is called after setup and again after a
     * progress reset.
     */
    WLLayoutSettingTopArea topArea;
    private boolean postCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadPreferences, so the locale is applied before the preference XML is
        // inflated.
        ContextUtils.applyLocale(this, Navigator.getProgress().getLocale());
        loadPreferences();
        // Lets this screen appear over the lock screen and wake the display.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Picks the theme resource from the base context and themes the status bar. It also registers
     * this activity as the updater's listener, which VersionUpdater later casts back to
     * SettingActivity.
     */
    public void applyTheme() {
        setTheme(ThemeHelper.getThemeRes(this.getBaseContext()));
        alib.wordcommon.navigation.ThemeHelper.applyStatusBarTheme(this);
        updater.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are styled before the preferences are wired because applyThemeColors also sets the
        // layout resources of the category preferences.
        setupViews();
        setupPreferences();
        postCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as Navigator's current activity each time it returns to the
        // foreground.
        Navigator.setCurrentActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the close button, so it behaves the same as a tap on that button.
        this.closeButton.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logError(">> onActivityResult requestCode=>  " + requestCode + " resultCode=> " + resultCode);
        // Results with code 1001 or -6 from a child screen are passed on to this screen's caller,
        // and the screen then finishes. Any other result leaves the screen open.
        if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == -6) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Records the click and clears the quiz flag. It returns result 1010 with an empty Intent,
     * starts the main activity and then finishes this one.
     */
    void closeSettings() {
        Analytics.trackClick(getApplication(), R.string.ga_cateogry_setting, R.string.setting_close_title);
        AppPrefs.setQuiz(false);
        this.setResult(1010, new Intent());
        Navigator.startMainActivity(this);
        this.finish();
    }

    /**
     * Chooses the XML from the hidden and locked flags. For example, hidden true and locked false
     * gives preference_setting_add_pronunce, both true gives the pincode variant with
     * pronunciation, and neither gives the base file. Because the variants hold different keys,
     * later findPreference lookups can return null.
     */
    private void loadPreferences() {
        BaseSettings progress = Navigator.getProgress();
        boolean hidden = progress.isHidden();
        boolean locked = progress.isLocked();

        int preferenceId = R.xml.preference_setting;
        if (hidden && locked) {
            preferenceId = R.xml.preference_setting_add_pronunce_pincode;
        } else if (hidden) {
            preferenceId = R.xml.preference_setting_add_pronunce;
        } else if (locked) {
            preferenceId = R.xml.preference_setting_add_pincode;
        }
        addPreferencesFromResource(preferenceId);
    }

    private void setupViews() {
        FontHelper.setFontFromAsset(getApplicationContext(), closeButton, "font/Quicksand-Bold.ttf");
        topArea.initView(getApplicationContext());
        topArea.updateStats();
        applyThemeColors();
    }

    /**
     * Each setup method looks up its own key. Most skip quietly when the key is absent from the
     * chosen XML, but the expire-time, TTS choice, TTS install and app-info steps call into the
     * result without a null check.
     */
    private void setupPreferences() {
        setupStudyMode();
        setupOnscreenShowOrder();
        setupMainTheme();
        setupVoiceType();
        setupExpireTime();
        setupDefaultWebTts();
        setupSystemTtsChoice();
        setupSystemTtsInstall();
        setupPinSetting();
        setupAppInfo();
        setupClickListeners();
    }

    private void setupStudyMode() {
        Preference learnYourOwnWordPreference = findPreference("setting_study_mode");
        if (learnYourOwnWordPreference != null) {
            learnYourOwnWordPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A value that is empty after trimming is stored as "study". For example, "  "
                    // becomes "study", while "review" is stored unchanged.
                    String showOrder = (newValue.toString().trim().length() < 1) ? "study" : newValue.toString();
                    Prefs.putString("setting_study_mode", showOrder);
                    return true;
                }
            });
        }
    }

    private void setupOnscreenShowOrder() {
        Preference orderPref = findPreference("setting_onscreen_show_order");
        if (orderPref != null) {
            // The current summary is shown on open from the stored value. After that, the change
            // listener keeps it in step with each new selection.
            String value = Prefs.getString(orderPref.getKey(), "");
            updateListSummary((ListPreference) orderPref, value);
            orderPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String value = newValue.toString();
                    updateListSummary((ListPreference) preference, value);
                    return true;
                }
            });
        }
    }

    private void setupMainTheme() {
        Preference mainTheme = findPreference("setting_main_theme");
        if (mainTheme != null) {
            String value = Prefs.getString(mainTheme.getKey(), "");
            updateListSummary((ListPreference) mainTheme, value);
            mainTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String value = newValue.toString();
                    updateListSummary((ListPreference) preference, value);
                    return true;
                }
            });
        }
    }

    private void setupVoiceType() {
        Preference voiceType = findPreference("setting_voice_type");
        if (voiceType != null) {
            // The default is derived from the accent only when nothing is stored yet.
            Languages.Language defaultVoiceType = Navigator.getProgress().getAccent();
            String defaultLocale = "";
            String value = Prefs.getString(voiceType.getKey(), "");
            if (TextUtils.isEmpty(value)) {
                // Language.UK seeds "uk", and any other accent seeds "us".
                if (defaultVoiceType == Languages.Language.UK) {
                    defaultLocale = "uk";
                    Prefs.putString(voiceType.getKey(), defaultLocale);
                } else {
                    defaultLocale = "us";
                    Prefs.putString(voiceType.getKey(), defaultLocale);
                }
            }

            // Reads the value again so the summary reflects the default that was just written.
            value = Prefs.getString(voiceType.getKey(), "");
            updateListSummary((ListPreference) voiceType, value);
            voiceType.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String value = newValue.toString();
                    updateListSummary((ListPreference) preference, value);
                    return true;
                }
            });
        }
    }

    /**
     * Unlike the list preferences, this lookup is not null-checked. The summary is set once on
     * open and can be rebuilt later through SummaryRefreshListener when the custom lock-screen
     * preference asks for it.
     */
    private void setupExpireTime() {
        final Preference expirePref = findPreference("setting_onscreen_expire_time");
        expirePref.setSummary(buildExpireTimeSummary());
        if (expirePref instanceof CustomPreferenceTurnOffLockScreen) {
            CustomPreferenceTurnOffLockScreen customPreference = (CustomPreferenceTurnOffLockScreen) expirePref;
            customPreference.setListener(new SummaryRefreshListener() {
                @Override
                public void onRefresh() {
                    String summary = buildExpireTimeSummary();
                    expirePref.setSummary(summary);
                }
            });
        }
    }

    /**
     * Returns text only for a stored stamp in the future. A stamp of 0 or any time already past
     * gives an empty summary. A future stamp is rendered as a relative date-time string with
     * minute resolution that shows the clock time, and is inserted into the guide format string.
     */
    private String buildExpireTimeSummary() {
        String summary = "";
        long timeStamp = Prefs.getLong("setting_onscreen_expire_time_stamp", 0L);
        long nowTime = System.currentTimeMillis();
        if (timeStamp > 0 && timeStamp > nowTime) {
            String relativeTimename = DateUtils.getRelativeDateTimeString(getApplicationContext(), timeStamp, DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_TIME).toString();

            summary = getString(R.string.format_guide_message_for_relative_time, relativeTimename);
        }
        return summary;
    }

    private void setupDefaultWebTts() {
        // Both entries are cast directly, so the keys must map to RadioButtonPreference2 when
        // present. If either one is missing, the pair is left unwired.
        final RadioButtonPreference2 webPref = (RadioButtonPreference2) findPreference("setting_default_web_tts");
        final RadioButtonPreference2 systemPref = (RadioButtonPreference2) findPreference("setting_default_system_tts");

        if (webPref == null || systemPref == null) {
            return;
        }

        // Only the web key decides the initial state, defaulting to web TTS when nothing is
        // stored. The system entry is always shown as its opposite.
        Boolean isDefaultToWebTts = Prefs.getBoolean("setting_default_web_tts", true);

        if (isDefaultToWebTts) {
            webPref.setChecked(true);
            systemPref.setChecked(false);
        } else {
            webPref.setChecked(false);
            systemPref.setChecked(true);
        }

        // Each listener sets both checkmarks and both stored flags, so the two entries act as one
        // radio group and their keys never disagree after a selection.
        webPref.setListener(new RadioButtonPreference2.SelectionListener() {
            @Override
            public void onSelected(RadioButtonPreference2 preference) {
                webPref.setChecked(true);
                systemPref.setChecked(false);
                Prefs.putBoolean("setting_default_web_tts", true);
                Prefs.putBoolean("setting_default_system_tts", false);
            }
        });

        systemPref.setListener(new RadioButtonPreference2.SelectionListener() {
            @Override
            public void onSelected(RadioButtonPreference2 preference) {
                webPref.setChecked(false);
                systemPref.setChecked(true);
                Prefs.putBoolean("setting_default_web_tts", false);
                Prefs.putBoolean("setting_default_system_tts", true);
            }
        });
    }

    private void setupSystemTtsChoice() {
        Preference systemTtsChoice = findPreference("setting_default_system_tts_choice");
        // Returning true from the handler marks the click as consumed after the TTS settings
        // screen opens.
        systemTtsChoice.setOnPreferenceClickListener(this::onSystemTtsChoiceClick);
    }

    private boolean onSystemTtsChoiceClick(Preference preference) {
        Navigator.openTtsSettings(this);
        return true;
    }

    private void setupSystemTtsInstall() {
        Preference installPreference = findPreference("setting_default_system_tts_install");
        installPreference.setOnPreferenceClickListener(this::onSystemTtsInstallClick);
    }

    private boolean onSystemTtsInstallClick(Preference preference) {
        Navigator.openTtsMarket(this);
        return true;
    }

    /**
     * findIndexOfValue returns -1 for an unknown or empty value, and the summary is then cleared
     * to null. Otherwise the summary is the entry label at the same index as the value, for
     * example the second label for the second value.
     */
    private void updateListSummary(ListPreference listPre, String value) {
        int index = listPre.findIndexOfValue(value);
        listPre.setSummary(index >= 0 ? listPre.getEntries()[index] : null);
    }

    private void setupAppInfo() {
        Preference appinfo = findPreference("setting_appinfo");
        // Preference.setIcon exists only from API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= 11) {
            appinfo.setIcon(R.drawable.ic_launcher);
        }
        // Title shows the installed version. It may be rewritten, and a summary added, when the
        // background version check completes.
        appinfo.setTitle(getString(R.string.app_name) + " v" + Navigator.getAppVersion());

        checkLatestVersion();
    }

    void checkLatestVersion() {
        updater.checkVersion();
    }

    /**
     * One listener instance, made in the constructor, is shared by every key that
     * setupClickListeners wires.
     */
    private Preference.OnPreferenceClickListener preferenceClickListener;

    public SettingActivity() {
        // The lambda captures this, so every click goes to onPreferenceItemClick on this activity.
        this.preferenceClickListener = (Preference preference) -> this.onPreferenceItemClick(preference);
    }

    private void setupClickListeners() {
        Preference preference;
        // Set up a click listener for buttons
        String[] preferenceKeys = {
                "setting_onscreen_show_order",
                "setting_share_app", "setting_voice_of_customer", "setting_go_google_play", "setting_guide",
                "setting_move_to_bookmarks", "setting_appinfo", "setting_is_show_concise_definition",
                "setting_onscreen_expire_time", "setting_main_theme", "setting_default_lock_enable",
                "setting_is_show_learnlevel_button_on_screen", "setting_reset_progress",
                "setting_note_setting", "setting_move_to_word_setting", "setting_move_to_talk_setting",
                "setting_is_word_position_abc", "setting_reset_all_favorite", "setting_note_delete_setting"
        };

        // Keys absent from the loaded XML variant are skipped. Only keys that have a case in
        // onPreferenceItemClick do anything when clicked.
        for (String key : preferenceKeys) {
            preference = findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceClickListener(preferenceClickListener);
            }
        }
    }

    private boolean onPreferenceItemClick(Preference preference) {
        getApplication();

        Logger.logError("valuevaluevaluevaluevalue1");

        // Dispatches by key. Keys without a case, such as the show-order or theme lists, fall
        // through to return true.
        switch (preference.getKey()) {
            case "setting_share_app":
                // Sends the share text to a chooser. The code then reads the stored share_date and
                // only logs it next to today's date.
                String shareText = buildShareMessage(getString(R.string.share_app_short_url_via_recommend));
                BrowserLauncher.shareText(this, shareText, getString(R.string.select_app_for_share));

                SharedPreferences preferences = Prefs.getPreferences();
                preferences.edit();

                String str_date = preferences.getString("share_date", "");


                Logger.logError("share_date =>" + str_date, "getCurrentTimeStamp =>" + getCurrentDate());

                break;
            case "setting_voice_of_customer":
                BrowserLauncher.openUrl(this, getString(R.string.url_voice_of_customer));
                break;
            case "setting_go_google_play":
                BrowserLauncher.openUrl(this, getString(R.string.url_google_play));
                break;
            // App info opens the same store page as the store entry.
            case "setting_appinfo":

                BrowserLauncher.openUrl(this, getString(R.string.url_google_play));
                break;
            case "setting_copy_current_content":
                String copyText = buildShareMessage(getString(R.string.share_app_short_url_via_copy));
                ContextUtils.copyToClipboard(this, copyText, getString(R.string.message_after_copy));
                break;
            case "setting_reset_progress":
                showResetProgressDialog();
                break;
            case "setting_reset_all_favorite":
                showResetFavoriteDialog();
                break;
            case "setting_move_to_word_setting":
                Navigator.openWordSettings(this);
                break;
            case "setting_move_to_talk_setting":
                Navigator.openTalkSettings(this);
                break;
            case "setting_move_to_bookmarks":
                openWordList(LearnLevel.LEVEL_FAVORITES);
                break;
            case "setting_guide":
                Navigator.openGuide(this);
                // The guide replaces this screen, so the activity finishes right after opening it.
                finish();
                break;
            case "setting_note_setting":
                openWordList(LearnLevel.LEVEL_WRONG);
                break;
            case "setting_note_delete_setting":
                showResetWrongDialog();
                break;
        }

        return true;
    }

    /**
     * Expects all seven category keys to exist as PreferenceCategoryCustom in whichever XML was
     * loaded; a missing key would throw here. Categories 2 to 7 get the shared layout, while
     * category 1 gets colorMode 1 and its own study-mode layout.
     */
    public void applyCategoryLayout(boolean mIsDarkTheme) {
        String[] catKeys = {
                "preference_category2", "preference_category3", "preference_category4",
                "preference_category5", "preference_category6", "preference_category7"
        };

        for (int i = 0; i < catKeys.length; ++i) {
            PreferenceCategoryCustom cat = (PreferenceCategoryCustom) findPreference(catKeys[i]);
            cat.setLayoutResource(R.layout.preferences_category);
        }

        PreferenceCategoryCustom studyModeCat = (PreferenceCategoryCustom) findPreference("preference_category1");
        studyModeCat.colorMode = 1;
        studyModeCat.setLayoutResource(R.layout.preferences_category_study_mode);
    }


    /**
     * The root background takes the dark or light main-content color from the current theme, and
     * the close button gets the theme's rectangle background.
     */
    public void applyThemeColors() {
        boolean mIsDarkTheme = alib.wordcommon.navigation.ThemeHelper.isDarkTheme();
        applyCategoryLayout(mIsDarkTheme);

        if (mIsDarkTheme) {
            this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.ntheme_background_main_content_dark));
        } else {
            this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.ntheme_background_main_content_light));
        }

        this.closeButton.setBackgroundResource(alib.wordcommon.navigation.ThemeHelper.getRectangleBackground());
    }

    public void showResetProgressDialog() {
        String title = getString(R.string.setting_reset_progress_dialog_title);
        String message = getString(R.string.setting_reset_progress_dialog_description);
        String button1String = getString(R.string.common_text_ok);
        String button2String = getString(R.string.cancel_string);

        AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this);
        alert.setTitle(title);
        alert.setMessage(message);
        // Only the positive button changes data. The negative handler is a no-op, so cancelling
        // just dismisses the dialog.
        alert.setPositiveButton(button1String, this::resetProgressData);
        alert.setNegativeButton(button2String, SettingActivity::cancelResetProgress);
        alert.setIcon(R.drawable.setting_refresh_icon);
        alert.show();
    }

    private static void cancelResetProgress(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Counters are reset through Navigator. total_study_count is then set to 1 and max_combo_count
     * to 0, and the header is refreshed so the new numbers show at once.
     */
    private void resetProgressData(DialogInterface dialog, int which) {
        Navigator.resetStudyCounters(this);
        Prefs.putInt("total_study_count", 1);
        Prefs.putInt("max_combo_count", 0);

        topArea.updateStats();
    }

    public void showResetWrongDialog() {

        // When the session's favorite mask equals CategoryNavigator.favoritesMask, a toast is
        // shown and no dialog opens.
        if(Navigator.getSession().getFavoriteMaskValue() == CategoryNavigator.favoritesMask) {
            ToastUtils.showTopToast(this, R.string.error_reset_favorite);
            return;
        }

        String title = getString(R.string.setting_reset_all_wrong_dialog_title);
        String message = getString(R.string.setting_reset_all_wrong_dialog_description);
        String button1String = getString(R.string.common_text_ok);
        String button2String = getString(R.string.cancel_string);

        AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(button1String, SettingActivity::resetWrongWords);
        alert.setNegativeButton(button2String, SettingActivity::cancelResetWrong);
        alert.setIcon(R.drawable.setting_refresh_icon);
        alert.show();
    }

    private static void cancelResetWrong(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Clears the folder that BookmarkDatabase3 reports as its favorite folder.
     */
    private static void resetWrongWords(DialogInterface dialog, int which) {
        BookmarkDatabase3 db = BookmarkDatabase3.getInstance();
        Integer folderId = db.getFavoriteFolderId();
        db.clearFolder(folderId);
    }

    public void showResetFavoriteDialog() {
        // Same mask guard as the wrong-word reset: a matching mask shows a toast and skips the
        // dialog.
        if(Navigator.getSession().getFavoriteMaskValue() == CategoryNavigator.favoritesMask) {
            ToastUtils.showTopToast(this, R.string.error_reset_favorite);
            return;
        }

        String title = getString(R.string.setting_reset_all_favorite_dialog_title);
        String message = getString(R.string.setting_reset_all_favorite_dialog_description);
        String button1String = getString(R.string.common_text_ok);
        String button2String = getString(R.string.cancel_string);

        AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(button1String, SettingActivity::resetFavorites);
        alert.setNegativeButton(button2String, SettingActivity::cancelResetFavorite);
        alert.setIcon(R.drawable.setting_refresh_icon);
        alert.show();
    }

    private static void cancelResetFavorite(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Removes the bookmarks in BookmarkDatabase's favorite folder through clearFolderBookmarks.
     */
    private static void resetFavorites(DialogInterface dialog, int which) {
        BookmarkDatabase db = BookmarkDatabase.getInstance();
        Integer folderId = db.getFavoriteFolderId();
        db.clearFolderBookmarks(folderId);
    }

    private String buildShareMessage(String url) {
        // Builds the prefix, then the postfix, a single space and the URL. The copy path and the
        // share path pass different URLs.
        return getString(R.string.share_message_prefix) + getString(R.string.share_message_postfix) + " " + url;
    }

    public String getCurrentDate() {
        // Uses the default locale and time zone, giving a four-digit year, a two-digit month and a
        // two-digit day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        return sdf.format(date);
    }

    private void setupPinSetting() {
        Preference pinSettingEdit = findPreference("setting_move_to_pin_setting");
        if(pinSettingEdit != null) {
            pinSettingEdit.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // If AppPrefs reports the move-to-pin flag, the stored pin is cleared and the
                    // screen stays. Otherwise the pin or permission screen opens and this screen
                    // finishes.
                    if (AppPrefs.isMoveToPinSetting()) {
                        AppPrefs.setPinCode(null);
                    } else {
                        openOverlaySettings();
                        finish();
                    }
                    return true;
                }
            });
        }
    }

    private void openOverlaySettings() {
        // Below Android M there is no runtime overlay check, so the pin settings open directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //TRICK: 화면 오비레이를 사용하려면, 퍼미션이필요하다. 다른 어플 위에 그려지기. 허용확인
            //퍼미션이 없다면 권한이 필요한 이유를 설명하고, 퍼미션 페이지로 유도한다.
            if (!android.provider.Settings.canDrawOverlays(BaseApplication.getContext())) {
                Navigator.openPermission(this);
            } else {
                Navigator.openPinSettings(this);
            }
        } else {
            Navigator.openPinSettings(this);
        }
    }


    private void openWordList(int typeList) {
        // Only the favorites and wrong-word levels are accepted. Any other value becomes -1, and
        // then nothing opens.
        if (typeList != LearnLevel.LEVEL_FAVORITES && typeList != LearnLevel.LEVEL_WRONG) {
            typeList = -1;
        }

        if (typeList != -1) {
            Bundle args = new Bundle();
            // The target screen receives the level under "type_list".
            args.putInt("type_list", typeList);
            Navigator.openLearnLevelList(this, args);
        }
    }

    /**
     * Lets the custom expire-time preference ask this screen to rebuild its summary.
     */
    interface SummaryRefreshListener {
        public void onRefresh();
    }
}
