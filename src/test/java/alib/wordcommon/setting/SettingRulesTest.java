package alib.wordcommon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;
import java.util.Arrays;
import lib.core.util.Prefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the settings rest on: the study mode MainActivity2 follows, the theme behind the colours. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

    @Test
    public void studyModeMapping() {
        // Board is set first, so the ignored "lesson" shows the previous mode staying in place.
        AppSettings.setStudyMode("board");
        AppSettings.setStudyMode("lesson");                           // not a mode: ignored
        assertEquals("cover", lib.wordbit.AppSettings.getStudyMode()); // alib's board is the app's cover

        AppSettings.setStudyMode("random");
        // Every read under random must give one of the three real modes, never "random" itself.
        for (int i = 0; i < 20; i++) {
            assertTrue(Arrays.asList("study", "quiz", "cover").contains(lib.wordbit.AppSettings.getStudyMode()));
        }
    }

    @Test
    public void themeLookup() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        Prefs.putString("setting_main_theme", "AppTheme.Main.blue");   // an unknown value reads as the default theme
        assertEquals(res.getColor(R.color.ntheme_2_main_word), ThemeHelper.getMainWordColor());
        assertFalse(ThemeHelper.isDarkTheme());

        AppSettings.setMainTheme("ntheme_5");
        assertTrue(ThemeHelper.isDarkTheme());
        assertEquals(res.getColor(R.color.ntheme_5_main_word), ThemeHelper.getMainWordColor());

        AppSettings.setMainTheme("ntheme_random");                     // one of the 12, kept until the theme is set again
        int colour = ThemeHelper.getMainWordColor();
        // Two reads in a row give the same colour, so the random pick is not redrawn on each read.
        assertEquals(colour, ThemeHelper.getMainWordColor());
        assertTrue(ThemeHelper.lastRandomTheme.matches("ntheme_([1-9]|1[0-2])"));
    }
}
