/*
 * Works out which theme style to apply: the name saved under "setting_main_theme" in default
 * shared preferences, defaulting to "AppTheme.Main.blue", is looked up among "style" resources,
 * with defaultRes passed along to that lookup. getThemeRes supplies the theme list and default
 * resource from Navigator.getProgress().
 */
package alib.appsetup;

import alib.wordcommon.navigation.Navigator;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Random;

import lib.core.util.ContextUtils;
import lib.core.util.Logger;

public class ThemeHelper {

    public static Pair<String, Integer> resolveTheme(Context context, String[] themeValues, int defaultRes) {
        String themeName = getThemeName(context, themeValues);
        int styleRes = getStyleResId(context, themeName, defaultRes);
        return new Pair<String, Integer>(themeName, styleRes);
    }

    public static int getThemeRes(Context context) {
        //noinspection ConstantConditions
        return resolveTheme(context, Navigator.getProgress().getThemeValues(), Navigator.getProgress().getThemeRes()).second;
    }

    public static String getThemeName(Context context, String[] themeValues) {
        try {
            String name = PreferenceManager.getDefaultSharedPreferences(context).getString("setting_main_theme",
                    "AppTheme.Main.blue");
            Logger.logError("SettingThemeName=>e" + name);
            if (TextUtils.equals("random", name)) {
                // index 0 is the "random" entry itself, so pick from the rest
                name = themeValues[new Random().nextInt(themeValues.length - 1) + 1];
                Logger.logError("THEME NAME=>" + name + " length=>" + themeValues.length);
            }
            return name;
        } catch (Exception e) {
            return "AppTheme.Main.blue";
        }
    }

    public static int getStyleResId(Context context, String themeName, int themeRes) {
        return ContextUtils.getResourceId(context, "style", themeName, themeRes);
    }

}
