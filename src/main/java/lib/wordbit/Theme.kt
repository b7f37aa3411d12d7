package lib.wordbit

import android.app.Activity
import alib.wordcommon.navigation.ThemeHelper

/**
 * The app's colours for the current theme ("setting_main_theme"): alib's ThemeHelper does the work.
 */
object Theme {

    /** status bar in the theme colour */
    @JvmStatic
    fun setActivityTheme(activity: Activity) {
        ThemeHelper.applyStatusBarTheme(activity)
    }

    /** screen background: light or dark */
    @JvmStatic
    fun backgroundColor(): Int = ThemeHelper.getCellBackgroundColor()

    /**
     * Returns the same value as backgroundColor().
     */
    @JvmStatic
    fun getBackgroundColor(): Int = backgroundColor()

    /** the matched text in search results */
    @JvmStatic
    fun getHighlightColor(): Int = ThemeHelper.getThemeColor()
}
