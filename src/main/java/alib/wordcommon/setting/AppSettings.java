/*
 * Static accessors over the key-value store inherited from Prefs, holding the app's user settings
 * and study counters. Each getter reads one fixed key with a fallback default, and each setter
 * writes that key back. The theme and study-mode setters drop values outside a fixed set, and the
 * theme getter repairs a stored value that is not in that set. Font sizes are kept as strings and
 * parsed on read, with defaults supplied by Navigator.getProgress(). toCacheLevel converts a learn
 * level into a second numbering for callers.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;

import android.content.Context;

import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import lib.core.app.BaseApplication;
import lib.core.util.Prefs;

public class AppSettings extends Prefs{

	/**
	 * Fallback for getOnscreenShowOrder when no value is stored; it is public and non-final, so
	 * other code can reassign it.
	 */
	public static String defaultShowOrder = "planned";
	/**
	 * Same string that setStudyMode accepts as its random mode.
	 */
	public static String modeRandom = "random";

	/**
	 * Reads the stored theme and falls back to "ntheme_2" both when nothing is stored and when the
	 * stored string is not one that isValidTheme accepts.
	 */
	public static String getMainTheme() {
		String theme = getString("setting_main_theme", "ntheme_2");
		if (!isValidTheme(theme)) {
			theme = "ntheme_2";
		}
		return theme;
	}

	/**
	 * Invalid names are ignored silently, leaving the previous theme stored; choosing
	 * "ntheme_random" also resets ThemeHelper.lastRandomTheme to null.
	 */
	public static void setMainTheme(String theme) {
		if (isValidTheme(theme)) {
			putString("setting_main_theme", theme);
			if (theme.contentEquals("ntheme_random")) {
				ThemeHelper.lastRandomTheme = null;
			}
		}
	}

	/**
	 * Accepts exactly "ntheme_1" through "ntheme_12" and "ntheme_random", compared
	 * case-sensitively; a new theme must be added to this chain, or both getMainTheme and
	 * setMainTheme will reject it.
	 */
	private static boolean isValidTheme(String theme) {
		boolean result;
		if (theme.contentEquals("ntheme_1") || theme.contentEquals("ntheme_2")
				|| theme.contentEquals("ntheme_3")
				|| theme.contentEquals("ntheme_4")
				|| theme.contentEquals("ntheme_5")
				|| theme.contentEquals("ntheme_6")
				|| theme.contentEquals("ntheme_7")
				|| theme.contentEquals("ntheme_8")
				|| theme.contentEquals("ntheme_9")
				|| theme.contentEquals("ntheme_10")
				|| theme.contentEquals("ntheme_11")
				|| theme.contentEquals("ntheme_12")
				|| theme.contentEquals("ntheme_random"))
			result = true;
		else
			result = false;
		return result;
	}

	public static boolean isWordPositionAbc() {
		boolean isWordPositionAbc = getBoolean(
				"setting_is_word_position_abc", false);
		return isWordPositionAbc;
	}

	/**
	 * When the key is unset this returns defaultShowOrder as read at call time, so reassigning
	 * that field changes the fallback.
	 */
	public static String getOnscreenShowOrder() {
		String onscreenShowOrder = getString(
				"setting_onscreen_show_order", defaultShowOrder);
		return onscreenShowOrder;
	}

	/**
	 * Defaults to 5 when unset; setLearnLevel stores any int without a range check.
	 */
	public static int getLearnLevel() {
		int level = getInt("setting_category_learnlevel", 5);
		return level;
	}

	public static void setLearnLevel(int level) {
		putInt("setting_category_learnlevel", level);
	}

	public static long getLearnLevelItemIndex() {
		return getLong("setting_category_learnlevel_item_index", 0);
	}

	public static void setLearnLevelItemIndex(long index) {
		putLong("setting_category_learnlevel_item_index", index);
	}

	/**
	 * Returns "study" until setStudyMode has stored one of its accepted values.
	 */
	public static String getStudyMode() {
		String studyMode = getString("setting_study_mode", "study");
		return studyMode;
	}

	/**
	 * Only "study", "board", "quiz" and "random" are stored; any other string is ignored.
	 */
	public static void setStudyMode(String mode) {
		if (mode.contentEquals("study") || mode.contentEquals("board")
				|| mode.contentEquals("quiz") || mode.contentEquals("random")) {
			putString("setting_study_mode", mode);
		}
	}

	/**
	 * Font sizes are stored as decimal strings under per-field keys and parsed back with
	 * Integer.parseInt. When the key is unset, the default comes from the matching method of
	 * Navigator.getProgress() and is converted to a string and back. The six getters below follow
	 * the same pattern.
	 */
	public static int getWordWordFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_word_word_font_size",
				String.valueOf(Navigator.getProgress().getDefaultWordFontSize())));
	}

	/**
	 * Writes the int as a string so the getter's parseInt round-trips it, e.g. 18 is stored as
	 * "18".
	 */
	public static void setWordWordFontSize(int size) {
		putString("setting_word_word_font_size", String.valueOf(size));
	}

	public static int getWordVoiceFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_word_voice_font_size",
				String.valueOf(Navigator.getProgress().getDefaultVoiceFontSize())));
	}

	public static void setWordVoiceFontSize(int size) {
		putString("setting_word_voice_font_size", String.valueOf(size));
	}

	public static int getWordConciseFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_word_concise_font_size",
				String.valueOf(Navigator.getProgress().getDefaultConciseFontSize())));
	}

	public static void setWordConciseFontSize(int size) {
		putString("setting_word_concise_font_size", String.valueOf(size));
	}

	public static int getWordExampleFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_word_example_font_size",
				String.valueOf(Navigator.getProgress().getDefaultExampleFontSize())));
	}

	public static void setWordExampleFontSize(int size) {
		putString("setting_word_example_font_size", String.valueOf(size));
	}

	public static int getTalkExampleFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_talk_example_font_size",
				String.valueOf(Navigator.getProgress().getDefaultTalkExampleFontSize())));
	}

	public static void setTalkExampleFontSize(int size) {
		putString("setting_talk_example_font_size", String.valueOf(size));
	}

	public static int getTalkExplanationFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString(
				"setting_talk_explanation_font_size",
				String.valueOf(Navigator.getProgress().getDefaultTalkExplanationFontSize())));
	}

	public static void setTalkExplanationFontSize(int size) {
		putString("setting_talk_explanation_font_size", String.valueOf(size));
	}

	public static int getTalkWordsFontSize() {
		BaseApplication.getContext();
		return Integer.parseInt(getString("setting_talk_words_font_size",
				String.valueOf(Navigator.getProgress().getDefaultTalkWordsFontSize())));
	}

	public static void setTalkWordsFontSize(int size) {
		putString("setting_talk_words_font_size", String.valueOf(size));
	}

	/**
	 * Maps a font-size preference key (the same keys the getters above use) to the string-array
	 * resource of selectable sizes; an unrecognized key yields a one-element array whose only
	 * entry is null.
	 */
	public static String[] getFontSizeValues(String key) {
		Context context = BaseApplication.getContext();

		if (key.contentEquals("setting_word_word_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_word_word_font_size_values);
		} else if (key.contentEquals("setting_word_voice_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_word_voice_font_size_values);
		} else if (key.contentEquals("setting_word_concise_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_word_concise_font_size_values);
		} else if (key.contentEquals("setting_word_example_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_word_example_font_size_values);
		} else if (key.contentEquals("setting_talk_example_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_talk_example_font_size_values);
		} else if (key.contentEquals("setting_talk_explanation_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_talk_explanation_font_size_values);
		} else if (key.contentEquals("setting_talk_words_font_size")) {
			return context.getResources().getStringArray(
					R.array.setting_talk_words_font_size_values);
		} else {
			return new String[1];
		}
	}

	/**
	 * Defaults to 1 rather than 0 when unset.
	 */
	public static int getTotalStudyCount() {
		return getInt("total_study_count", 1);
	}

	public static void setTotalStudyCount(int value) {
		putInt("total_study_count", value);
	}

	public static int getMaxComboCount() {
		return getInt("max_combo_count", 0);
	}

	public static void setMaxComboCount(int value) {
		putInt("max_combo_count", value);
	}

	public static int getComboCount() {
		return getInt("combo_count", 0);
	}

	public static void setComboCount(int value) {
		putInt("combo_count", value);
	}

	/**
	 * Defaults to true, so the button is shown until the preference is turned off.
	 */
	public static boolean isShowLearnLevelButtonOnScreen() {
		return getBoolean(
				"setting_is_show_learnlevel_button_on_screen", true);
	}

	/** Counts up to 100 and then stops. */
	public static void increaseConjugationAbbreviationCount() {
		int value = getInt("count_conjugation_abbreviation", 0);
		if (value < 100) {
			putInt("count_conjugation_abbreviation", ++value);
		}
	}

	/**
	 * Becomes true once increaseConjugationAbbreviationCount has run 100 times from an unset key,
	 * because that counter stops at exactly 100.
	 */
	public static boolean isConjugationAbbreviationCountFull() {
		int count = getInt("count_conjugation_abbreviation", 0);
		return count >= 100;
	}

	/**
	 * Reorders learn levels 1–4 into cache levels 1→4, 2→1, 3→2 and 4→3; any other level,
	 * including the default 5 from getLearnLevel, maps to 0.
	 */
	public static int toCacheLevel(int learnLevel) {
		if (learnLevel == 2) {
			return 1;
		} else if (learnLevel == 3) {
			return 2;
		} else if (learnLevel == 1) {
			return 4;
		} else if (learnLevel == 4) {
			return 3;
		} else {
			return 0;
		}
	}
}
