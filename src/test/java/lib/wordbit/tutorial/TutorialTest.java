/*
 * One Robolectric scenario through the tutorial. A first launch of MainActivity2 starts
 * TutorialActivity2_, and the test pages from the first page to the last with the next button. It
 * ends the tutorial and waits until LearningProgress records the guide as shown and MainActivity2
 * is started. It then checks that a second launch starts nothing and that the settings Guide row
 * opens the tutorial again. The shared server field lets the @After method stop the StandInServer.
 */
package lib.wordbit.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alib.wordcommon.setting.SettingActivity_;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;
import lib.wordbit.MainActivity2;
import lib.wordbit.R;
import lib.wordbit.data.store.LearningProgress;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Runs every task that is due on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstStartShowsTheTutorialAndFinishingMarksItSeen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        server = StandInServer.start(app);
        server.pointAppAt();
        Robolectric.buildActivity(MainActivity2.class).setup();
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(TutorialActivity2_.class.getName(), intent.getComponent().getClassName());
        shadowApp.clearNextStartedActivities();

        TutorialActivity2_ tutorial = Robolectric.buildActivity(TutorialActivity2_.class, intent).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        // Seven pages, with the back button hidden on the first.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, tutorial.findViewById(R.id.button_prev).getVisibility());
        // Six clicks move from page 0 to page 6, the last index.
        for (int i = 0; i < 6; i++) {
            tutorial.findViewById(R.id.button_next).performClick();
            idle();
        }
        assertEquals(6, pager.getCurrentItem());
        assertEquals(View.GONE, tutorial.findViewById(R.id.button_next).getVisibility());
        // instantiateItem returns the fragment already made for page 6, so its view can be read.
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 6);
        assertEquals(View.GONE, last.getView().findViewById(R.id.button_skip).getVisibility());
        assertFalse(LearningProgress.isGuideShown());

        last.getView().findViewById(R.id.button_end).performClick();
        // Polls for up to 3 s of wall-clock time and leaves early once the flag is set; if the
        // time runs out first, the assertion after the loop fails.
        for (long end = System.currentTimeMillis() + 3000; !LearningProgress.isGuideShown() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(LearningProgress.isGuideShown());
        assertEquals(MainActivity2.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // the next start goes straight to the card; the settings' Guide row shows the tutorial again
        shadowApp.clearNextStartedActivities();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // A null here means the second launch went straight to the card with no redirect.
        assertEquals(null, shadowApp.getNextStartedActivity());
        main.findViewById(R.id.button_setting).performClick();
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class, shadowApp.getNextStartedActivity()).setup().get();
        ListView list = settings.getListView();
        // Clicks the Guide row by matching its Preference object, the same way the PIN test clicks
        // its row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference("setting_guide")) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(TutorialActivity2_.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
