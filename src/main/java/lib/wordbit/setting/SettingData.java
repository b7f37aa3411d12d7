/*
 * Reads app settings stored through BasePreference under fixed keys, returning a default for each
 * key when nothing is saved. The type of the default selects which get overload is used, so each
 * getter returns a string, boolean, int or long. Voice and font defaults come from the app
 * configuration, and getPinCode first moves a PIN from legacy storage before reading it.
 */
package lib.wordbit.setting;

import lib.page.core.BasePreference;
import lib.wordbit.AppSettings;
import lib.wordbit._deprecate.preference.LegacyPreference;
import lib.wordbit.config.LanguageConfig;

@Deprecated
public class SettingData extends BasePreference
{

    public SettingData()
    {
    }

    public static String getStudyMode()
    {
        return get("setting_study_mode", "study");
    }

    public static String getThemeValue()
    {
        return get("setting_main_theme", "ntheme_2");
    }

    public static boolean getUseMarks()
    {
        return get("setting_is_show_learnlevel_button_on_screen", true);
    }

    public static String getSortWord()
    {
        return get("setting_onscreen_show_order", "planned");
    }

    public static boolean isOkbuttonNext()
    {
        return get("use_ok_button_next", true);
    }

    /**
     * With voice support, a stored choice wins. Otherwise the default follows the configured
     * accent: UK gives "uk" and any other accent gives "us". Without voice support it returns an
     * empty string whatever is stored.
     */
    public static String getChoiceVoice()
    {
        if(AppSettings.Companion.getConfig().hasVoice())
        {
            LanguageConfig.Accent type = AppSettings.Companion.getConfig().getAccent();
            String sType = type== LanguageConfig.Accent.UK? "uk":"us";
            String s = BasePreference.get("setting_voice_type", sType);
            return s;
        } else
        {
            return "";
        }
    }

    /**
     * Returns a key name, not a flag. If the web flag is unset or true the result is
     * "setting_default_web_tts"; only a stored false gives "setting_default_system_tts".
     */
    public static String getChoiceTTS()
    {
        boolean flag = get("setting_default_web_tts", true);
        get("setting_default_system_tts", false);
        if(flag)
            return "setting_default_web_tts";
        else
            return "setting_default_system_tts";
    }

    public static boolean isAutoTTS()
    {
        return get("setting_is_autosound", false);
    }

    public static String getStressMark()
    {
        return get("use_stress_mark", "only_press");
    }

    public static long getOffAppTimeout()
    {
        return get("setting_onscreen_expire_time_stamp", 0L);
    }

    public static boolean isOffForAlarm()
    {
        return get("setting_avoid_alarm_on", false);
    }

    public static String getOffForAlarmTimeInterval(String default_)
    {
        return get("setting_avoid_time_interval", default_);
    }

    public static boolean isUsePin()
    {
        return get("setting_move_to_pin_setting", false);
    }

    public static String getPinCode()
    {
        // Moves a PIN kept in the old storage into the current preferences.
        String pinCode = LegacyPreference.getPinCode();
        // After the move the legacy value is cleared, so later calls skip this step and read
        // "pin_code" directly.
        if(!pinCode.isEmpty())
        {
            LegacyPreference.setPinCode("");
            set("pin_code", pinCode);
        }
        return get("pin_code", "");
    }

    /**
     * Sizes are stored as strings and parsed. For example, a configured default of 20 is stored as
     * "20" and read back as 20. A stored non-numeric value makes parseInt throw
     * NumberFormatException. The other font getters below work the same way.
     */
    public static int getVocbFontWord()
    {
        return Integer.parseInt(get("setting_word_word_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultWordFontSize())));
    }

    public static int getVocbFontPronunce()
    {
        return Integer.parseInt(get("setting_word_voice_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultPronunciationFontSize())));
    }

    public static int getVocbFontDefine()
    {
        return Integer.parseInt(get("setting_word_concise_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultDefinitionFontSize())));
    }

    public static int getVocbFontExample()
    {
        return Integer.parseInt(get("setting_word_example_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultExampleFontSize())));
    }

    public static int getPhraseFontSentence()
    {
        return Integer.parseInt(get("setting_talk_example_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultSentenceFontSize())));
    }

    public static int getPhraseFontMean()
    {
        return Integer.parseInt(get("setting_talk_explanation_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultMeaningFontSize())));
    }

    public static int getPhraseFontDetail()
    {
        return Integer.parseInt(get("setting_talk_words_font_size", String.valueOf(AppSettings.Companion.getConfig().getDefaultDetailFontSize())));
    }

    /**
     * Defaults to 1, unlike the two combo counters below, which default to 0.
     */
    @Deprecated
    public static int study_count_total_value()
    {
        return get("total_study_count", 1);
    }

    @Deprecated
    public static int combo_max_count_value()
    {
        return get("max_combo_count", 0);
    }

    @Deprecated
    public static int combo_count_value()
    {
        return get("combo_count", 0);
    }
}
