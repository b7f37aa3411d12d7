/*
 * Robolectric tests that launch MainActivity2 directly, each building its own activity, and check
 * the learning card. They cover stepping through the words with the first and last info dialogs,
 * the beginner picture, cover mode's bottom sheet, slide-to-finish logging and a phrase card. Some
 * tests set state before launch through Prefs, AppPrefs and CategoryNavigator. The helpers idle
 * the main looper so posted work runs, and drag sends a synthetic touch sequence.
 */
package alib.wordcommon.common.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import alib.wordcommon.R;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.navigation.StudyLogManager;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pridebex.base.NGDialogTextView;
import com.pridebex.ngslider.NGLayoutSlider;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import lib.core.util.Prefs;
import lib.wordbit.MainActivity2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LearningFragmentTest {
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper and checks the condition about every 10 ms, failing after 5000 ms
        // of wall time.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        fail("timed out");
    }

    private static String text(MainActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(MainActivity2 a, int navigator, int button) {
        a.findViewById(navigator).findViewById(button).performClick();
    }

    private static boolean dialogTitled(int title) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // True only when the latest AlertDialog is still showing and its title equals the given
        // string resource. The latest dialog is kept even after it closes, so isShowing matters.
        return d != null && d.isShowing() && RuntimeEnvironment.getApplication().getString(title).contentEquals(shadowOf(d).getTitle());
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Sends DOWN, then ten evenly spaced MOVE steps 10 ms apart, then UP at 120 ms. For
        // example, from y 20 to y 170 each move adds 15 px. Afterwards the looper clock is
        // advanced by one second, so timed work has run before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void studyCardGoesThroughTheWordsInOrderAndShowsTheEnds() throws Exception {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The new-UI guide dialog shows on this start. Its left button is tapped, and the guide
        // setting must then read 1.
        NGDialogTextView guide = (NGDialogTextView) a.getSupportFragmentManager().findFragmentByTag("dialog_guide_new_ui_confirm");
        assertTrue(guide.getDialog().isShowing());
        guide.leftButton.performClick();
        assertEquals(1, AppPrefs.getGuideNewUiShow());

        waitUntil(() -> text(a, R.id.text_main_word).equals("cheerful"));
        assertEquals("쾌활한, 명랑한", text(a, R.id.text_concise));
        assertEquals("Basic Words", text(a, R.id.category_text));
        // Basic Words holds 18 words.
        assertEquals("(1/18)", text(a, R.id.category_text_progress));

        // On the first word, prev opens the "first" info dialog instead of moving.
        tap(a, R.id.study_navigator, R.id.container_button_prev);
        waitUntil(() -> dialogTitled(R.string.dialog_title_info_first));
        tap(a, R.id.study_navigator, R.id.container_button_next);
        waitUntil(() -> text(a, R.id.text_main_word).equals("borrow"));
        assertEquals("(2/18)", text(a, R.id.category_text_progress));
        tap(a, R.id.study_navigator, R.id.container_button_prev);
        waitUntil(() -> text(a, R.id.text_main_word).equals("cheerful"));

        // From word 1, 35 taps of next pass the 18 Basic Words and go on to word 36, the 18th
        // TOEIC word. There, next opens the "last" dialog.
        for (int i = 1; i < 36; i++) {
            // The word is captured before each tap, so the wait ends as soon as it changes.
            String shown = text(a, R.id.text_main_word);
            tap(a, R.id.study_navigator, R.id.container_button_next);
            waitUntil(() -> !text(a, R.id.text_main_word).equals(shown));
        }
        assertEquals("TOEIC Words", text(a, R.id.category_text));
        tap(a, R.id.study_navigator, R.id.container_button_next);
        waitUntil(() -> dialogTitled(R.string.dialog_title_info_last));
    }

    @Test
    public void basicWordsCardOpensItsPictureAndTheErrorReport() throws Exception {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitUntil(() -> text(a, R.id.text_main_word).equals("cheerful"));
        ImageView picture = a.findViewById(R.id.image_beginner_image);
        // Opening the picture also shows the report button; closing it hides both and brings the
        // open button back.
        a.findViewById(R.id.layout_beginner_image_open).performClick();
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_report_error).getVisibility());

        a.findViewById(R.id.layout_beginner_image_close).performClick();
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.button_report_error).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_beginner_image_open).getVisibility());
    }

    @Test
    public void coverModeHidesTheMeaningUntilDraggedAway() throws Exception {
        // "board" is set before launch, so the screen starts in cover mode.
        Prefs.putString("setting_study_mode", "board");
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitUntil(() -> text(a, R.id.text_main_word).equals("cheerful"));
        View cover = a.findViewById(R.id.layout_cover);
        // An alpha of 255 means the cover is fully opaque.
        assertEquals(255, ((ColorDrawable) cover.getBackground()).getAlpha());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(cover);
        waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        int[] coverAt = new int[2], meaningAt = new int[2];
        cover.getLocationOnScreen(coverAt);
        a.findViewById(R.id.text_concise).getLocationOnScreen(meaningAt);
        // The cover's top is at or above the meaning's top.
        assertTrue(coverAt[1] <= meaningAt[1]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cover_navigator).getVisibility());

        // Drags on the cover's parent from 20 px below the cover's top to 170 px below, 150 px
        // down in all. This should hide the sheet and swap the cover navigator for the study
        // navigator.
        drag((View) cover.getParent(), cover.getWidth() / 2f, cover.getTop() + 20, cover.getWidth() / 2f, cover.getTop() + 170);
        waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
        assertEquals(View.VISIBLE, a.findViewById(R.id.study_navigator).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cover_navigator).getVisibility());
    }

    @Test
    public void slideOkLogsTodaysCountAndTheNextStartShowsTheNextWord() throws Exception {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitUntil(() -> text(a, R.id.text_main_word).equals("cheerful"));
        // The log counts are keyed by today's date as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int before = StudyLogManager.getInstance().getNextCount(today);

        NGLayoutSlider slider = a.findViewById(R.id.study_navigator).findViewById(R.id.button_slide);
        // Slides from near the left edge across the slide layout's full width. This should add one
        // to today's count and finish the activity.
        drag(slider.views.slideLayout, 5, 5, slider.views.slideLayout.getWidth(), 5);
        assertEquals(before + 1, StudyLogManager.getInstance().getNextCount(today));
        assertTrue(a.isFinishing());

        // A new start must show the word after the one slid past.
        MainActivity2 b = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitUntil(() -> text(b, R.id.text_main_word).equals("borrow"));
    }

    @Test
    public void phraseCardAndTheWordExamples() throws Exception {
        // Selects categories 1002 and 2000 and saves the entry that nav gives for 2000 as current,
        // all before launch, so the activity opens on that phrase.
        CategoryNavigator nav = new CategoryNavigator(RuntimeEnvironment.getApplication());
        HashSet<alib.wordcommon.model.Category> selection = new HashSet<>();
        selection.add(nav.getCategory(1002));
        selection.add(nav.getCategory(2000));
        AppPrefs.saveSelectedCategories(selection);
        CategoryItem phrase = nav.getEntry(2000);
        AppPrefs.saveCurrentCategoryItem(phrase);

        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        TalkContent talk = (TalkContent) phrase.item.getContent();
        waitUntil(() -> text(a, R.id.text_main_talk).equals(talk.example));
        assertEquals(talk.explanation, text(a, R.id.text_explain));
        // A phrase card hides the word layout.
        assertEquals(View.GONE, a.findViewById(R.id.container_word_item).getVisibility());

        // back to the last TOEIC word: its examples open under "More"
        tap(a, R.id.study_navigator, R.id.container_button_prev);
        waitUntil(() -> a.findViewById(R.id.container_word_item).getVisibility() == View.VISIBLE);
        // Going back from the phrase lands on the last TOEIC word, 18 of 18.
        assertEquals("(18/18)", text(a, R.id.category_text_progress));
        a.findViewById(R.id.button_more_detail).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.container_example).getVisibility());
        assertTrue(((ViewGroup) a.findViewById(R.id.layout_example_text)).getChildCount() > 0);
    }
}
