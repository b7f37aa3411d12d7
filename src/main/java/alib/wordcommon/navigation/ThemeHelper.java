/*
 * Turns the stored theme setting, a string such as "ntheme_4", into drawable resource ids,
 * resolved colors and status bar styling, and builds the tappable example-sentence rows for a
 * word. Every lookup goes through getMainTheme, which returns the stored string or, when it is
 * "ntheme_random", one theme picked once and cached in lastRandomTheme. The per-theme getters each
 * start from the ntheme_1 resource and replace it only on an exact match with ntheme_2 to
 * ntheme_12, while the two-way getters branch only on isDarkTheme. populateExamples splits a
 * word's example text into sentence and translation pairs and builds one row per pair with an
 * image and two text lines. It colors and highlights the row through styleExampleViews and then
 * appends it to the given container.
 */
package alib.wordcommon.navigation;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.util.FontStyler;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.tts.WebTtsPlayer;

import lib.core.app.BaseApplication;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * All members are static and the only mutable state is lastRandomTheme, so nothing here needs an
 * instance and every result depends only on the current setting and that one cached value.
 */
public class ThemeHelper {

    /**
     * Theme chosen by getMainTheme while the setting is "ntheme_random"; it is null until the
     * first such lookup. Because it is filled only when null, the pick holds for every later call,
     * and is reused if the setting moves away from random and back. Setting it back to null makes
     * the next random lookup pick again.
     */
    public static String lastRandomTheme = null;

    /**
     * Only the odd-numbered themes 1, 3, 5, 7, 9 and 11 return true; every other string, including
     * an unknown name, returns false. Since getMainTheme resolves a random setting first, the
     * answer matches the theme actually in use.
     */
    public static boolean isDarkTheme(){
        String theme = getMainTheme();

        // contentEquals needs an exact, case-sensitive match, so "ntheme_1" does not match
        // "ntheme_10" or "ntheme_11" and each odd theme must be listed on its own.
        return theme.contentEquals("ntheme_1") ||
                theme.contentEquals("ntheme_3") ||
                theme.contentEquals("ntheme_5") ||
                theme.contentEquals("ntheme_7") ||
                theme.contentEquals("ntheme_9") ||
                theme.contentEquals("ntheme_11");
    }

    /**
     * Returns a drawable resource id, not a color, for the caller to set as a background. This
     * getter and those down to getExampleTtsBackground share one pattern: start with the ntheme_1
     * resource and overwrite it on an exact match, so any unrecognized name, for example
     * "ntheme_13", yields the ntheme_1 drawable. A new theme needs a branch in each of these
     * getters, or it silently shows the ntheme_1 look.
     */
    public static int getDialogTopBackground(){
        int resID = R.drawable.selector_background_dialog_top_ntheme_1;
        // The setting is read again on each call, so a theme change shows up on the next lookup,
        // while views already given a resource keep it until they are set again.
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_3;
        } else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_4;
        } else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_7;
        } else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_background_dialog_top_ntheme_12;
        }

        return resID;
    }

    /**
     * Same lookup as getDialogTopBackground, for the rectangle selector; ntheme_1 and any unknown
     * name both get the first resource.
     */
    public static int getRectangleBackground(){
        int resID = R.drawable.selector_background_rectangle_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_3;
        } else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_4;
        } else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_7;
        } else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_background_rectangle_ntheme_12;
        }

        return resID;
    }

    /**
     * The resource names here drop the underscore ("ntheme1"), but the strings compared still
     * carry it ("ntheme_2"); a new branch must follow the same split.
     */
    public static int getSlideRoundedPreBackground(){
        int resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme3;
        } else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_main_slide_rounded_background_pre_ntheme12;
        }

        return resID;
    }

    /**
     * Companion to getSlideRoundedPreBackground with the same no-underscore resource names;
     * ntheme_1 and unknown names fall to the first one.
     */
    public static int getSlideRoundedBackground(){
        int resID = R.drawable.selector_main_slide_rounded_background_ntheme1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme7;
        } else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_main_slide_rounded_background_ntheme12;
        }

        return resID;
    }

    /**
     * Same exact-match lookup for the main TTS button selector, falling back to the ntheme_1
     * drawable.
     */
    public static int getTtsButtonBackground(){
        int resID = R.drawable.selector_button_main_tts_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_button_main_tts_ntheme_12;
        }

        return resID;
    }

    /**
     * The resource names use "theme" followed by the number, yet the comparison is still against
     * the "ntheme_N" strings, so theme "ntheme_7" gives selector_button_bookmark_clip_theme7.
     */
    public static int getBookmarkClipBackground(){
        int resID = R.drawable.selector_button_bookmark_clip_theme1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_button_bookmark_clip_theme12;
        }

        return resID;
    }

    /**
     * Same naming split as getBookmarkClipBackground: "ntheme_N" in,
     * selector_main_bottom_done_themeN out, with the theme1 resource as the fallback.
     */
    public static int getBottomDoneBackground(){
        int resID = R.drawable.selector_main_bottom_done_theme1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_main_bottom_done_theme2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_main_bottom_done_theme3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_main_bottom_done_theme4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_main_bottom_done_theme5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_main_bottom_done_theme6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_main_bottom_done_theme7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_main_bottom_done_theme8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_main_bottom_done_theme9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_main_bottom_done_theme10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_main_bottom_done_theme11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_main_bottom_done_theme12;
        }

        return resID;
    }

    /**
     * Same lookup for the background of the word content container's hide layout.
     */
    public static int getHideLayoutBackground(){
        int resID = R.drawable.selector_word_content_container_hide_layout_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_word_content_container_hide_layout_ntheme_12;
        }

        return resID;
    }

    /**
     * Same lookup for the quiz input field selector, with the ntheme_1 resource as the fallback.
     */
    public static int getQuizInputBackground(){
        int resID = R.drawable.selector_quiz_input_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_quiz_input_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_quiz_input_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_quiz_input_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_quiz_input_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_quiz_input_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_quiz_input_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_quiz_input_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_quiz_input_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_quiz_input_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_quiz_input_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_quiz_input_ntheme_12;
        }

        return resID;
    }

    /**
     * Same lookup for the custom checkbox image selector; the caller gets an id suited to
     * setImageResource or setBackgroundResource.
     */
    public static int getCustomCheckboxBackground(){
        int resID = R.drawable.selector_image_custom_checkbox_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_image_custom_checkbox_ntheme_12;
        }

        return resID;
    }

    /**
     * First of four study-mode selectors (left, right, center, all); all four use identical
     * branches, so a theme added to one of them belongs in all of them.
     */
    public static int getStudyModeLeftBackground(){
        int resID = R.drawable.selector_setting_study_mode_left_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_setting_study_mode_left_ntheme_12;
        }

        return resID;
    }

    /**
     * Right-hand study-mode selector, same branches as the left one.
     */
    public static int getStudyModeRightBackground(){
        int resID = R.drawable.selector_setting_study_mode_right_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_setting_study_mode_right_ntheme_12;
        }

        return resID;
    }

    /**
     * Center study-mode selector, same branches as the left one.
     */
    public static int getStudyModeCenterBackground(){
        int resID = R.drawable.selector_setting_study_mode_center_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_setting_study_mode_center_ntheme_12;
        }

        return resID;
    }

    /**
     * Study-mode selector for the "all" choice, same branches as the left one.
     */
    public static int getStudyModeAllBackground(){
        int resID = R.drawable.selector_setting_study_mode_all_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_setting_study_mode_all_ntheme_12;
        }

        return resID;
    }

    /**
     * styleExampleViews uses this id for the image at the start of every example row.
     */
    public static int getExampleTtsBackground(){
        int resID = R.drawable.selector_button_example_tts_ntheme_1;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_2;
        } else if ( theme.contentEquals("ntheme_3") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_3;
        }  else if ( theme.contentEquals("ntheme_4") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_4;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_5;
        } else if ( theme.contentEquals("ntheme_6") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_6;
        } else if ( theme.contentEquals("ntheme_7") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_7;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_8;
        } else if ( theme.contentEquals("ntheme_9") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_9;
        } else if ( theme.contentEquals("ntheme_10") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_10;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_11;
        } else if ( theme.contentEquals("ntheme_12") ) {
            resID = R.drawable.selector_button_example_tts_ntheme_12;
        }

        return resID;
    }

    /**
     * Unlike the per-theme getters this picks only between two drawables: the black one for the
     * six odd themes and the light one for everything else.
     */
    public static int getCellBackground() {
        int resID = R.drawable.selector_cell_background_light;
        if (isDarkTheme()) {
            resID = R.drawable.selector_cell_background_black;
        }
        return resID;
    }

    /**
     * Two-way choice like getCellBackground: btn_radio_bk on odd themes, btn_radio_nor otherwise.
     */
    public static int getRadioButtonBackground() {
        int resID = R.drawable.btn_radio_nor;
        if (isDarkTheme()) {
            resID = R.drawable.btn_radio_bk;
        }
        return resID;
    }

    /**
     * Returns a resolved color value, not a resource id, looked up through the context from
     * BaseApplication, so it can be passed straight to setBackgroundColor.
     */
    public static int getCellBackgroundColor() {
        int resID = R.color.cell_background_color_light;
        if (isDarkTheme()) {
            resID = R.color.cell_background_color_black;
        }
        return BaseApplication.getContext().getResources().getColor(resID);
    }

    /**
     * Resolved color for the main text of a cell, black variant on odd themes and light variant
     * otherwise.
     */
    public static int getCellTextColorMain() {
        int resID = R.color.cell_textcolor_main_light;
        if (isDarkTheme()) {
            resID = R.color.cell_textcolor_main_black;
        }
        return BaseApplication.getContext().getResources().getColor(resID);
    }

    /**
     * Resolved color for the secondary text of a cell; styleExampleViews does not use it.
     */
    public static int getCellTextColorSub() {
        int resID = R.color.cell_textcolor_sub_light;
        if (isDarkTheme()) {
            resID = R.color.cell_textcolor_sub_black;
        }
        return BaseApplication.getContext().getResources().getColor(resID);
    }

    /**
     * Resolved title color; styleExampleViews does not call this but picks between the same two
     * resources itself, by theme number.
     */
    public static int getSettingTitleTextColor() {
        int resID = R.color.ntheme_setting_text_color_title_light;
        if (isDarkTheme()) {
            resID = R.color.ntheme_setting_text_color_title_black;
        }

        return BaseApplication.getContext().getResources().getColor(resID);
    }

    /**
     * Resolved summary color; styleExampleViews applies it to each translation line.
     */
    public static int getSettingSummaryTextColor() {
        int resID = R.color.ntheme_setting_text_color_summary_light;
        if (isDarkTheme()) {
            resID = R.color.ntheme_setting_text_color_summary_black;
        }

        return BaseApplication.getContext().getResources().getColor(resID);
    }

    /**
     * Paints the status bar with the theme's own color. Passing true always clears the
     * light-status-bar flag, which asks for dark icons, whatever the theme; on ntheme_4, for
     * example, the bar gets the parsed "#0cd1c0" and the flag is cleared.
     */
    public static void applyStatusBarTheme(Activity activity) {
        setStatusBarColor(activity, getThemeColor());
        setLightStatusBar(activity, true);
    }

    /**
     * Paints the status bar with the navigation action bar color, the dark resource on odd themes
     * and the light one otherwise. Passing false lets setLightStatusBar set the flag on light
     * themes and clear it on dark ones.
     */
    public static void applyActionBarTheme(Activity activity) {
        if (isDarkTheme()) {
            setStatusBarColor(activity, BaseApplication.getContext().getResources().getColor(R.color.ntheme_background_main_navigation_actionbar_dark));
        } else {
            setStatusBarColor(activity, BaseApplication.getContext().getResources().getColor(R.color.ntheme_background_main_navigation_actionbar_light));
        }
        setLightStatusBar(activity, false);
    }

    /**
     * Does nothing below API 21, so older devices keep the window's default bar.
     */
    private static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the system-bar-backgrounds flag added for
            // setStatusBarColor to take effect on the window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    // Light status bar icons are only used on light themes without a theme-colored bar
    private static void setLightStatusBar(Activity activity, boolean coloredStatusBar) {
        // The light-status-bar flag exists only from API 23; below that the method returns and
        // leaves the bar's flags untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        Window window = activity.getWindow();
        // The current flags are read first so only the one bit changes and others, such as
        // fullscreen or layout flags, are kept.
        int extraFlags = window.getDecorView().getSystemUiVisibility();

        // Result by case: a colored bar always clears the flag; otherwise the flag is set on an
        // even or unknown theme and cleared on an odd one. For example ntheme_4 with false sets
        // it, ntheme_3 with false clears it.
        boolean set = !isDarkTheme();
        if (coloredStatusBar) set = false;

        if (set) {
            extraFlags = extraFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // AND with the inverted bit removes only the light flag.
            extraFlags = extraFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        // The merged value is written back on the same decor view it was read from.
        window.getDecorView().setSystemUiVisibility(extraFlags);
    }

    /**
     * Resolved color for the main button; ntheme_1 and any unknown name get
     * ntheme_1_main_button_nor.
     */
    public static int getMainButtonColor(){
        int colorID = R.color.ntheme_1_main_button_nor;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            colorID = R.color.ntheme_2_main_button_nor;
        } else if ( theme.contentEquals("ntheme_3") ) {
            colorID = R.color.ntheme_3_main_button_nor;
        } else if ( theme.contentEquals("ntheme_4") ) {
            colorID = R.color.ntheme_4_main_button_nor;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            colorID = R.color.ntheme_5_main_button_nor;
        } else if ( theme.contentEquals("ntheme_6") ) {
            colorID = R.color.ntheme_6_main_button_nor;
        } else if ( theme.contentEquals("ntheme_7") ) {
            colorID = R.color.ntheme_7_main_button_nor;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            colorID = R.color.ntheme_8_main_button_nor;
        } else if ( theme.contentEquals("ntheme_9") ) {
            colorID = R.color.ntheme_9_main_button_nor;
        }  else if ( theme.contentEquals("ntheme_10") ) {
            colorID = R.color.ntheme_10_main_button_nor;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            colorID = R.color.ntheme_11_main_button_nor;
        } else if ( theme.contentEquals("ntheme_12") ) {
            colorID = R.color.ntheme_12_main_button_nor;
        }

        return BaseApplication.getContext().getResources().getColor(colorID);
    }

    /**
     * Resolved color for the main word, with the same exact-match branches and ntheme_1 fallback
     * as the other per-theme getters.
     */
    public static int getMainWordColor(){
        int colorID = R.color.ntheme_1_main_word;
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            colorID = R.color.ntheme_2_main_word;
        } else if ( theme.contentEquals("ntheme_3") ) {
            colorID = R.color.ntheme_3_main_word;
        } else if ( theme.contentEquals("ntheme_4") ) {
            colorID = R.color.ntheme_4_main_word;
        }  else if ( theme.contentEquals("ntheme_5") ) {
            colorID = R.color.ntheme_5_main_word;
        } else if ( theme.contentEquals("ntheme_6") ) {
            colorID = R.color.ntheme_6_main_word;
        } else if ( theme.contentEquals("ntheme_7") ) {
            colorID = R.color.ntheme_7_main_word;
        }  else if ( theme.contentEquals("ntheme_8") ) {
            colorID = R.color.ntheme_8_main_word;
        } else if ( theme.contentEquals("ntheme_9") ) {
            colorID = R.color.ntheme_9_main_word;
        }  else if ( theme.contentEquals("ntheme_10") ) {
            colorID = R.color.ntheme_10_main_word;
        }  else if ( theme.contentEquals("ntheme_11") ) {
            colorID = R.color.ntheme_11_main_word;
        } else if ( theme.contentEquals("ntheme_12") ) {
            colorID = R.color.ntheme_12_main_word;
        }

        return BaseApplication.getContext().getResources().getColor(colorID);
    }

    /**
     * Theme color as a "#rrggbb" string held in code, not in resources, so changing a theme's
     * color resources does not change it. Themes 5 and 6 share one value, as do 9 and 10, and
     * ntheme_1 and any unknown name get "#18bcf6".
     */
    public static String getThemeColorHex(){
        String colorHex = "#18bcf6";
        String theme = getMainTheme();

        if ( theme.contentEquals("ntheme_2") ) {
            colorHex = "#4ed3f6";
        } else if ( theme.contentEquals("ntheme_3") ) {
            colorHex = "#04d6c4";
        } else if ( theme.contentEquals("ntheme_4") ) {
            colorHex = "#0cd1c0";
        } else if ( theme.contentEquals("ntheme_5") ) {
            colorHex = "#fa813d";
        } else if ( theme.contentEquals("ntheme_6") ) {
            colorHex = "#fa813d";
        } else if ( theme.contentEquals("ntheme_7") ) {
            colorHex = "#f77cb9";
        } else if ( theme.contentEquals("ntheme_8") ) {
            colorHex = "#f461a8";
        }  else if ( theme.contentEquals("ntheme_9") ) {
            colorHex = "#b75fe9";
        } else if ( theme.contentEquals("ntheme_10") ) {
            colorHex = "#b75fe9";
        }  else if ( theme.contentEquals("ntheme_11") ) {
            colorHex = "#9b9b9b";
        } else if ( theme.contentEquals("ntheme_12") ) {
            colorHex = "#c5c5c5";
        }

        return colorHex;
    }

    public static int getThemeColor() {
        // Color.parseColor reads a six-digit "#rrggbb" string as a fully opaque ARGB int; every
        // literal in getThemeColorHex has that form. applyStatusBarTheme uses this value for the
        // bar.
        return Color.parseColor(getThemeColorHex());
    }

    /**
     * Appends rows to container; children already in it are kept. item.item.key is the word
     * highlighted in each sentence, and item.item.getContent() must be a WordContent or the cast
     * throws. Each pair of lines becomes one row: an image, then a column with the sentence and
     * its translation, followed by a 50-pixel spacer. Tapping a row speaks its sentence.
     */
    public static void populateExamples(LinearLayout container, CategoryItem item) {
        String filterWord = item.item.key;
        String examples = ((WordContent)item.item.getContent()).examples(WordContent.MAX_EXAMPLE, false);

        // The first row is made before the loop; each flush below replaces it with a fresh one.
        LinearLayout thisRow = new LinearLayout(BaseApplication.getContext());
        // An empty or whitespace-only examples text adds nothing to the container.
        if (examples.trim().length() > 0) {
            // trim removes a trailing "\r" left by "\r\n" line ends, since trim strips every
            // character up to U+0020.
            String[] spaded = examples.split("\n");
            ArrayList<String> list = new ArrayList<String>();

            for (int i=0; i<spaded.length; i++) {
                String ts = spaded[i].trim();
                // For progress types 2010 and 2080 blank lines are kept, so a missing translation
                // still fills its odd slot and later pairs do not shift. Other types drop them:
                // "A", "", "a", "B", "b" becomes "A", "a", "B", "b", which pairs the same way only
                // when every blank line sits between pairs.
                if (Navigator.getProgress().getType() == 2010
                        || Navigator.getProgress().getType() == 2080) {
                    list.add(ts);
                } else {
                    if (ts.length() != 0 && !ts.contentEquals("\u00A0"))
                        list.add(ts);
                }
            }

            // Joins the kept lines with "\n"; mergeString stays null when no line was kept.
            String mergeString = null;
            for (int i = 0; i < list.size(); i++) {
                String one = list.get(i);
                if (mergeString == null)
                    mergeString = one;
                else
                    mergeString = String.format(Locale.US, "%s\n%s", mergeString, one);
            }

            examples = mergeString;
            // From here on indices refer to the filtered list, so pairing follows the kept lines,
            // not the raw text.
            spaded = toStringArray(list);

            // Entries come in pairs: the example sentence followed by its translation
            for (int i=0; i<spaded.length; i++) {
                // Even indices start a new row; odd indices only supply the translation read
                // through spaded[i + 1] at the even step before.
                if (i % 2 == 0) {
                    String oldData = spaded[i];
                    // The spoken text drops parenthesized parts and HTML markup. The pattern runs
                    // from an opening parenthesis to the last closing one after it with no ">" in
                    // between: "a (b) c" becomes "a  c", and "a (b) c (d) e" becomes "a  e". The
                    // variable is final because the click listener below captures it.
                    final String web_text = Html.fromHtml(oldData.replaceAll("\\([^>]*\\)", "")).toString();

                    RelativeLayout rl = new RelativeLayout(BaseApplication.getContext());

                    ImageView roundedImage = new ImageView(BaseApplication.getContext());

                    // The image sits in its own RelativeLayout so it can be centered vertically
                    // against the text column, which may wrap to several lines.
                    rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    roundedImage.setLayoutParams(params);
                    // 40 pixels of right padding separate the image from the text; setPadding
                    // takes pixels, not dp.
                    roundedImage.setPadding(0, 0, 40, 0);
                    rl.setGravity(Gravity.CENTER_HORIZONTAL);
                    rl.addView(roundedImage);
                    thisRow.addView(rl);

                    // Vertical column: the sentence on top, the translation below.
                    LinearLayout exampleBottom = new LinearLayout(BaseApplication.getContext());
                    exampleBottom.setOrientation(LinearLayout.VERTICAL);
                    exampleBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView exampleText = new TextView(BaseApplication.getContext());
                    exampleText.setVisibility(View.VISIBLE);
                    // The sentence keeps this gray base color; styleExampleViews passes its own
                    // colors only to the highlighting call.
                    exampleText.setTextColor(Color.parseColor("#808080"));

                    // Font size comes from the "setting_word_example_font_size" setting, with the
                    // string resource as the default; every text line in a row uses the same pair.
                    FontStyler.applyFontSize(exampleText,"setting_word_example_font_size", R.string.setting_word_example_font_size_value);
                    exampleBottom.addView(exampleText);

                    // When the sentence is the last entry, as with five entries at i = 4, spaded[i
                    // + 1] throws ArrayIndexOutOfBoundsException and the catch below adds a blank
                    // line in place of the translation.
                    try {
                        TextView exampleBottom1 = null;
                        if (spaded[i + 1] != null) {
                            exampleBottom1 = new TextView(BaseApplication.getContext());
                            FontStyler.applyFontSize(exampleBottom1,"setting_word_example_font_size", R.string.setting_word_example_font_size_value);
                            exampleBottom1.setVisibility(View.VISIBLE);
                            // This gray is replaced by the summary color in styleExampleViews.
                            exampleBottom1.setTextColor(Color.parseColor("#808080"));
                            // Html.fromHtml renders any markup in the translation rather than
                            // showing the tags.
                            exampleBottom1.setText(Html.fromHtml(spaded[i + 1]));
                            exampleBottom.addView(exampleBottom1);
                        } else {
                            exampleBottom1 = new TextView(BaseApplication.getContext());
                            exampleBottom1.setVisibility(View.VISIBLE);
                            exampleBottom1.setText(" ");
                            FontStyler.applyFontSize(exampleBottom1,"setting_word_example_font_size", R.string.setting_word_example_font_size_value);
                            exampleBottom.addView(exampleBottom1);
                        }

                        // In quiz mode the article is stripped from the key before highlighting;
                        // outside quiz mode the full key is used. replace removes every "der ",
                        // "die " or "das " anywhere in the key, so "der Tisch" becomes "Tisch" and
                        // "die Katze" becomes "Katze".
                        if (Navigator.isQuizMode()) {
                            if (TextUtils.equals(filterWord, "der")
                                    || TextUtils.equals(filterWord, "die")
                                    || TextUtils.equals(filterWord, "das")) {
                                ThemeHelper.styleExampleViews(roundedImage, exampleText, oldData, filterWord, exampleBottom1);
                            } else {
                                // Highlight the noun without its article
                                ThemeHelper.styleExampleViews(roundedImage, exampleText, oldData,
                                        filterWord.replace("der ", "").replace("die ", "").replace("das ", ""), exampleBottom1);
                            }
                        } else {
                            // Outside quiz mode a key such as "der Tisch" is passed whole, article
                            // included.
                            ThemeHelper.styleExampleViews(roundedImage, exampleText, oldData, filterWord, exampleBottom1);
                        }
                    } catch (Exception e) {
                        TextView exampleBottom1 = new TextView(BaseApplication.getContext());
                        exampleBottom1.setVisibility(View.VISIBLE);
                        exampleBottom1.setText(" ");
                        FontStyler.applyFontSize(exampleBottom1,"setting_word_example_font_size", R.string.setting_word_example_font_size_value);
                        exampleBottom.addView(exampleBottom1);
                    }

                    // thisRow is a LinearLayout left at its default horizontal orientation, so the
                    // image column sits to the left of the text column.
                    thisRow.addView(exampleBottom);
                    // The whole row is the touch target, and each row speaks its own sentence
                    // because web_text is captured per pair.
                    thisRow.setOnClickListener(view -> {
                        WebTtsPlayer.getInstance().speak(web_text);
                    });
                }

                // A row is flushed after its translation or when the list ends. With five entries,
                // rows are flushed at i = 1, 3 and 4, giving three rows, the last holding only a
                // sentence. With four entries the flush at i = 3 happens once, since the two
                // conditions are joined by or.
                if (i % 2 == 1 || i == spaded.length - 1) {
                    container.addView(thisRow);
                    LinearLayout spaceView = new LinearLayout(BaseApplication.getContext());
                    // setMinimumHeight takes pixels, so the gap between rows is 50 px and not
                    // scaled for screen density.
                    spaceView.setMinimumHeight(50);
                    container.addView(spaceView);
                    // A fresh row is needed because a view can have only one parent; reusing
                    // thisRow for the next pair would make addView fail.
                    thisRow = new LinearLayout(BaseApplication.getContext());
                }
            }
        }
    }
    /**
     * Copies the list in order into an array of the same size; an empty list gives an empty array.
     */
    private static String[] toStringArray(ArrayList<String> list) {
        String[] array = new String[list.size()];
        int idx = 0;
        for(String one : list) {
            array[idx++] = one;
        }
        return array;
    }

    /**
     * Fills one example row: the image gets the theme's example TTS drawable, the translation gets
     * the summary color, and the sentence is set to the highlighted text of exampleString.
     * exampleTrans must not be null because its color is set first.
     */
    public static void styleExampleViews(ImageView roundedImage, TextView exampleText, String exampleString, String filterWord, TextView exampleTrans) {
        int resID = ThemeHelper.getExampleTtsBackground();
        roundedImage.setImageResource(resID);

        // Light or black summary color chosen by isDarkTheme.
        int modeTextColor = ThemeHelper.getSettingSummaryTextColor();
        exampleTrans.setTextColor(modeTextColor);

        String theme = getMainTheme();
        // These defaults serve ntheme_1 and any unknown name: the black title color for plain text
        // and ntheme_1_main_word for the highlight. Every named branch below uses a
        // main_button_nor color instead, so ntheme_1 is the only theme highlighted with its
        // main_word color.
        int textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
        int wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_1_main_word);
        // Even themes take the light title color and odd themes the black one, the same split
        // isDarkTheme makes.
        if ( theme.contentEquals("ntheme_2") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_2_main_button_nor);
        } else if ( theme.contentEquals("ntheme_3") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_3_main_button_nor);
        } else if ( theme.contentEquals("ntheme_4") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_4_main_button_nor);
        }  else if ( theme.contentEquals("ntheme_5") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_5_main_button_nor);
        } else if ( theme.contentEquals("ntheme_6") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_6_main_button_nor);
        } else if ( theme.contentEquals("ntheme_7") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_7_main_button_nor);
        }  else if ( theme.contentEquals("ntheme_8") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_8_main_button_nor);
        } else if ( theme.contentEquals("ntheme_9") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_9_main_button_nor);
        }  else if ( theme.contentEquals("ntheme_10") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_10_main_button_nor);
        } else if ( theme.contentEquals("ntheme_11") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_1_main_button_nor);
        } else if ( theme.contentEquals("ntheme_12") ) {
            textColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light);
            wordColor = BaseApplication.getContext().getResources().getColor(R.color.ntheme_2_main_button_nor);
        }
        // The highlight word is wrapped in a one-element array; the result, built from the
        // sentence and the two colors, becomes the sentence text.
        exampleText.setText(ClockHelper.highlight(exampleString, new String[] {filterWord}, textColor, wordColor, false));
    }

    // A random theme setting is resolved once and then kept for later calls
    private static String getMainTheme() {
        // The setting is read on every call; only the random choice is cached.
        String theme = AppSettings.getMainTheme();

        // Any value other than "ntheme_random" is returned as is, even an unknown one, and the
        // getters then fall back to the ntheme_1 resources.
        if (!theme.contentEquals("ntheme_random"))
            return theme;

        // A theme is drawn only while nothing is cached, so every getter sees the same random
        // theme during the process.
        if (lastRandomTheme == null) {
            try {
                // Twelve entries, one per supported theme; the pick can never be "ntheme_random"
                // itself.
                String[] themes = new String[] {
                        "ntheme_1",
                        "ntheme_2",
                        "ntheme_3",
                        "ntheme_4",
                        "ntheme_5",
                        "ntheme_6",
                        "ntheme_7",
                        "ntheme_8",
                        "ntheme_9",
                        "ntheme_10",
                        "ntheme_11",
                        "ntheme_12"
                };

                // The index is used directly, so it must fall between 0 and 11; any index outside
                // that range throws and lands in the catch.
                int rand = ClockHelper.randomIndex(themes.length);
                lastRandomTheme = themes[rand];
            } catch (Exception e) {
                // Any failure in the draw caches "ntheme_2", and since the field is then non-null,
                // no later call retries the random pick.
                lastRandomTheme = "ntheme_2";
            }
        }

        // Returns the cached pick, which stays the same until lastRandomTheme is set back to null.
        return lastRandomTheme;
    }

}
