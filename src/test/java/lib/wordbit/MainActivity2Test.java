/*
 * Starts MainActivity2 under Robolectric and checks what start-up does. The tests cover which
 * fragment fills the container for each study mode setting, the tutorial activity it launches, the
 * lock screen service started once time passes, and back leaving the app. The start helper writes
 * the study mode to Prefs before building the activity, then idles the main looper so posted work
 * has run before the assertions.
 */
package lib.wordbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import lib.core.util.Prefs;
import lib.wordbit.monitoring.LockScreenService;
import lib.wordbit.tutorial.TutorialActivity2_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private MainActivity2 start(String studyMode) {
        // With null, whatever study mode is already stored is used.
        if (studyMode != null) Prefs.putString("setting_study_mode", studyMode);
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment shown(MainActivity2 activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startShowsTheMainScreenWithGuideDrawerAndLaterTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity2 activity = start(null);

        // In the default mode the learning fragment is shown, the drawer stays closed, and the
        // first launched activity is the tutorial.
        assertSame(activity.mLearningFragment, shown(activity));
        assertFalse(activity.layout_drawer_layout.isDrawerOpen(GravityCompat.START));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity2_.class.getName(), guide.getComponent().getClassName());

        // The service is looked for only after the looper clock has moved on by 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void studyModeSettingPicksTheFragment() {
        // "board" selects the cover fragment, matching how AppSettings turns board into cover.
        MainActivity2 cover = start("board");
        assertSame(cover.mCoverLearningFragment, shown(cover));
        MainActivity2 quiz = start("quiz");
        assertSame(quiz.mQuizFragment, shown(quiz));
        MainActivity2 study = start("study");
        assertSame(study.mLearningFragment, shown(study));
    }

    @Test
    public void backWithTheSearchClosedLeavesTheApp() {
        MainActivity2 activity = start(null);
        // With no search open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
