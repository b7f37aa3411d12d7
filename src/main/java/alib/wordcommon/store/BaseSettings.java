/*
 * Abstract base for per-app settings: a subclass assigns the protected fields in init(), and
 * callers read them through the getters. Text, meaning, locale and similar fields start unset,
 * while theme, accent colour, accent and font sizes carry defaults a subclass may replace.
 * Resource-backed values (theme names, accent colour, package name) are resolved through the
 * application context on every call, not cached.
 */
package alib.wordcommon.store;

import alib.wordcommon.R;
import alib.wordcommon.tts.Languages;

import lib.core.app.BaseApplication;

import java.util.Locale;

public abstract class BaseSettings {

    protected String text;
    protected int index;
    protected String phonetic;
    protected String meaning;
    protected String example;
    protected int level;
    protected Locale locale;
    protected boolean showHint = false;
    protected Languages.Language accent = Languages.Language.US;
    protected boolean enabled = false;

    protected int themeRes = R.style.AppTheme_Main_blue;
    protected int themeValuesRes = R.array.setting_main_theme_values;


    protected int defaultWordFontSize = 42;
    protected int defaultVoiceFontSize = 15;
    protected int defaultConciseFontSize = 20;
    protected int defaultExampleFontSize = 16;
    protected int defaultTalkExampleFontSize = 29;
    protected int defaultTalkExplanationFontSize = 24;
    protected int defaultTalkWordsFontSize = 15;
    protected int accentColor = R.color.share_text;

    protected boolean hidden = false;
    protected boolean locked = false;

    /**
     * init() runs inside this constructor, after the field initializers above but before any
     * subclass field initializers or constructor body, so a subclass's own initialized fields get
     * their initializer values after init() has run.
     */
    public BaseSettings() {
        init();
    }

    public String getText() {
        return text;
    }
    public int getIndex() {
        return index;
    }
    public String getPhonetic() {
        return phonetic;
    }
    public String getMeaning() {
        return meaning;
    }
    public String getExample() {
        return example;
    }
    public int getLevel() {
        return level;
    }
    public Locale getLocale() {
        return locale;
    }
    public boolean isShowHint() {
        return showHint;
    }
    public Languages.Language getAccent() {
        return accent;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public int getThemeRes() {
        return themeRes;
    }
    public String[] getThemeValues() {
        // ThemeHelper picks random themes only from entries after index 0 of this array.
        return BaseApplication.getContext().getResources().getStringArray(themeValuesRes);
    }
    public int getAccentColor() {
        return BaseApplication.getContext().getResources().getColor(accentColor);
    }
    public int getDefaultWordFontSize() {
        return defaultWordFontSize;
    }
    public int getDefaultVoiceFontSize() {
        return defaultVoiceFontSize;
    }


    public int getDefaultConciseFontSize() {
        return defaultConciseFontSize;
    }
    public int getDefaultExampleFontSize() {
        return defaultExampleFontSize;
    }
    public int getDefaultTalkExampleFontSize() {
        return defaultTalkExampleFontSize;
    }
    public int getDefaultTalkExplanationFontSize() {
        return defaultTalkExplanationFontSize;
    }
    public int getDefaultTalkWordsFontSize() {
        return defaultTalkWordsFontSize;
    }

    protected abstract void init();


    public boolean isHidden() { return hidden; }
    public boolean isLocked() { return locked; }

    protected int type;
    protected int languageCode;
    protected boolean engVoiceEnabled = true;

    public int getType() { return type; }
    public String getPackageName() { return BaseApplication.getContext().getPackageName(); }
    public int getLanguageCode() { return languageCode; }
    /**
     * A null locale counts as English; otherwise only the language code is compared, so both
     * "en_GB" and "en_US" match.
     */
    public boolean isEnglishLocale() { return locale == null || "en".equals(locale.getLanguage()); }
    public boolean isEngVoiceEnabled() { return engVoiceEnabled; }
}
