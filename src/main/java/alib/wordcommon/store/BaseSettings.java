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


    protected int pageSize = 42;
    protected int marginSmall = 15;
    protected int marginMedium = 20;
    protected int iconSize = 16;
    protected int lineHeight = 29;
    protected int headerSize = 24;
    protected int marginTiny = 15;
    protected int accentColor = R.color.share_text;

    protected boolean hidden = false;
    protected boolean locked = false;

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
        return BaseApplication.getContext().getResources().getStringArray(themeValuesRes);
    }
    public int getAccentColor() {
        return BaseApplication.getContext().getResources().getColor(accentColor);
    }
    public int getPageSize() {
        return pageSize;
    }
    public int getMarginSmall() {
        return marginSmall;
    }


    public int getMarginMedium() {
        return marginMedium;
    }
    public int getIconSize() {
        return iconSize;
    }
    public int getLineHeight() {
        return lineHeight;
    }
    public int getHeaderSize() {
        return headerSize;
    }
    public int getMarginTiny() {
        return marginTiny;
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
    public boolean isEnglishLocale() { return locale == null || "en".equals(locale.getLanguage()); }
    public boolean isEngVoiceEnabled() { return engVoiceEnabled; }
}
