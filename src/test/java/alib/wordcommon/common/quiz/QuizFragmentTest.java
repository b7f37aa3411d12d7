/*
 * Drives the quiz screen of MainActivity2 under Robolectric. Each test starts the activity in quiz
 * mode, idles the main looper until a question shows, taps a choice and submit, and builds the
 * QuizResultActivity from the intent the submit started. close() taps a result button and hands
 * the result code back to the main activity, which is how the next or replayed question is
 * reached. The last two tests also set up the shared CategoryNavigator session: one checks where a
 * quiz starts after browsing to a phrase, and one checks the wrong choices against the session's
 * quiz list.
 */
package alib.wordcommon.common.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import alib.wordcommon.R;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;
import lib.core.util.Prefs;
import lib.wordbit.MainActivity2;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {
    /**
     * The four choice buttons and their labels, paired by index; answer() and choices() rely on
     * the two arrays sharing one order.
     */
    private static final int[] BUTTONS = {R.id.button_input11, R.id.button_input21, R.id.button_input31, R.id.button_input41};
    private static final int[] TEXTS = {R.id.textview_button_input11, R.id.textview_button_input21, R.id.textview_button_input31, R.id.textview_button_input41};

    private ActivityController<MainActivity2> main;
    private QuizFragment quiz;

    /** Starts MainActivity2 in quiz mode and waits for the first question. */
    private void startQuiz() throws Exception {
        // Written before setup so the activity opens on the quiz.
        Prefs.putString("setting_study_mode", "quiz");
        main = Robolectric.buildActivity(MainActivity2.class).setup();
        // Finds the QuizFragment among the fragments attached after setup.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizFragment) quiz = (QuizFragment) f;
        }
        // key.equals(null) is always false, so the first question whose first choice is filled
        // ends the wait.
        waitFor(null);
    }

    /** Idles the main looper until a question other than {@code previous} shows. */
    private void waitFor(String previous) throws Exception {
        // Polls for up to 5 seconds, idling the looper and sleeping 20 ms between checks, because
        // the question and its choices can take several looper turns to appear.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The first choice label must also be non-empty, so the wait ends only once the
            // buttons are filled, not just when the item changes.
            if (quiz.getCurrentItem() != null && !quiz.getCurrentItem().item.key.equals(previous) && !text(TEXTS[0]).isEmpty()) return;
            Thread.sleep(20);
        }
        fail("no new question");
    }

    private String text(int id) {
        return ((TextView) quiz.getView().findViewById(id)).getText().toString();
    }

    private List<String> choices() {
        List<String> list = new ArrayList<>();
        for (int id : TEXTS) list.add(text(id));
        return list;
    }

    /** Taps the first enabled choice that is (or is not) the right answer, submits and opens the result screen. */
    private ActivityController<QuizResultActivity> answer(boolean right) {
        for (int i = 0; i < 4; i++) {
            View button = quiz.getView().findViewById(BUTTONS[i]);
            // answer(true) taps the button whose label equals quiz.correctAnswer; answer(false)
            // taps the first enabled one that differs, so a button disabled by the hint is never
            // tapped.
            if (button.isEnabled() && text(TEXTS[i]).equals(quiz.correctAnswer) == right) {
                button.performClick();
                break;
            }
        }
        quiz.getView().findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started activity instead of launching it, so the result screen
        // is built here from that intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(QuizResultActivity.class, intent).setup();
    }

    /** Taps a button of the result screen and hands its result back to the quiz. */
    private int close(ActivityController<QuizResultActivity> result, int buttonId) {
        result.get().findViewById(buttonId).performClick();
        // The code is set when the button is tapped; receiveResult delivers it to MainActivity2 as
        // if the result screen had finished.
        int code = shadowOf(result.get()).getResultCode();
        Intent sent = result.get().getIntent();
        shadowOf(main.get()).receiveResult(sent, code, shadowOf(result.get()).getResultIntent());
        return code;
    }

    private String resultText(ActivityController<QuizResultActivity> result, int id) {
        return ((TextView) result.get().findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswerScoresAComboAndNextAsksAnotherWord() throws Exception {
        startQuiz();
        String word = quiz.getCurrentItem().item.key;
        assertEquals(word, text(R.id.wd_word_text));
        // Four distinct labels, one of which is the right answer.
        assertEquals(4, new HashSet<>(choices()).size());
        assertTrue(choices().contains(quiz.correctAnswer));

        ActivityController<QuizResultActivity> result = answer(true);
        assertEquals(View.VISIBLE, result.get().findViewById(R.id.layout_o).getVisibility());
        assertEquals(View.GONE, result.get().findViewById(R.id.layout_x).getVisibility());
        assertEquals(word, resultText(result, R.id.textview_word));
        // A first right answer makes the combo 1 and stores it as the best combo.
        assertEquals("1", resultText(result, R.id.textview_combo));
        assertEquals(1, AppSettings.getMaxComboCount());

        // The next button closes with code 1002, and the quiz then moves to a different word.
        assertEquals(1002, close(result, R.id.button_next));
        waitFor(word);
        main.pause();
    }

    @Test
    public void hintAndWrongAnswerSaveTheWordAndReplayAsksItAgain() throws Exception {
        // Starting from a combo of 2 shows whether a miss resets it.
        AppSettings.setComboCount(2);
        startQuiz();
        CategoryItem asked = quiz.getCurrentItem();

        quiz.getView().findViewById(R.id.button_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((android.app.AlertDialog) ad).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the hint is confirmed, three buttons stay enabled and no disabled one holds the
        // right answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        int enabled = 0;
        for (int i = 0; i < 4; i++) {
            if (quiz.getView().findViewById(BUTTONS[i]).isEnabled()) enabled++;
            else assertNotEquals(quiz.correctAnswer, text(TEXTS[i]));
        }
        assertEquals(3, enabled);

        BookmarkDatabase3 wrong = BookmarkDatabase3.getInstance();
        // The wrong-answer count taken before missing lets the test check that exactly one entry,
        // for the asked item, is appended.
        int before = wrong.getBookmarks(wrong.getFavoriteFolderId(), false).length();
        ActivityController<QuizResultActivity> result = answer(false);
        JSONArray saved = wrong.getBookmarks(wrong.getFavoriteFolderId(), false);
        assertEquals(before + 1, saved.length());
        assertEquals(asked.item.id, saved.optJSONObject(saved.length() - 1).optInt("item_id"));
        assertEquals(View.VISIBLE, result.get().findViewById(R.id.layout_x).getVisibility());
        assertNotEquals(quiz.correctAnswer, resultText(result, R.id.textview_myanswer));
        assertEquals("2", resultText(result, R.id.textview_combo)); // a first miss keeps the combo: replay is allowed

        // Replay closes with code 1001 and asks the same word again.
        assertEquals(1001, close(result, R.id.button_replay));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked.item.key, text(R.id.wd_word_text));
        result = answer(false);
        assertEquals("0", resultText(result, R.id.textview_combo)); // missed again on the replay: combo lost
        main.pause();
    }

    @Test
    public void aQuizStartedOnTheLastPhraseAsksTheLastWord() throws Exception {
        CategoryNavigator model = Navigator.getSession();
        Set<Category> set = new HashSet<>();
        // Selects only category 1002 and the phrase category, then walks to the end, where the
        // current item is a phrase.
        for (Category c : model.getCategoriesWithCounts()) if (c.id == 1002 || c.id == CategoryNavigator.defaultCategoryId) set.add(c);
        model.setSelectedCategories(set);
        model.refresh();
        CategoryItem lastWord = null;
        // lastWord ends as the last item of category 1002 met on the walk; each moveNext also
        // saves its item as current.
        while (model.hasNext()) {
            CategoryItem item = model.moveNext();
            if (item.category_id == 1002) lastWord = item;
        }
        assertEquals(CategoryNavigator.defaultCategoryId, model.getCurrentItem().category_id);
        startQuiz();
        // The quiz does not start on the saved phrase but on the last word before it.
        assertEquals(lastWord.item_id, quiz.getCurrentItem().item_id);
        main.pause();
    }

    @Test
    public void wrongChoicesAreThreeOtherMeaningsOfTheSameCategory() {
        CategoryNavigator model = Navigator.getSession();
        // Refreshes so getQuizArray reads the selection rather than an empty list.
        model.refresh();
        JSONArray rows = model.getQuizArray();
        int words = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            CategoryItem item = model.loadItem(row.optInt("category_id"), row.optInt("item_id"));
            // Only word items are checked; the expected pool is the first-line meaning of every
            // other quiz row in the same category.
            if (item.item.itemType() != Item.ItemType.WORD) continue;
            words++;
            Set<String> others = new HashSet<>();
            for (int j = 0; j < rows.length(); j++) {
                JSONObject o = rows.optJSONObject(j);
                CategoryItem other = model.loadItem(o.optInt("category_id"), o.optInt("item_id"));
                if (other.category_id == item.category_id && other.item_id != item.item_id) others.add(meaning(other));
            }
            String[] drawn = model.loadRandomWords(item.item.key, item.category_id);
            // Three distinct choices, each another item's meaning from the category and none equal
            // to the asked word's own.
            assertEquals(3, new HashSet<>(java.util.Arrays.asList(drawn)).size());
            for (String choice : drawn) {
                assertTrue(choice, others.contains(choice));
                assertNotEquals(meaning(item), choice);
            }
        }
        // Fails if the quiz list held no word at all, which would otherwise let the loop pass
        // without checking anything.
        assertTrue(words > 0);
    }

    /**
     * Builds the same first-line meaning that loadRandomWords uses, so the two sets compare like
     * for like.
     */
    private static String meaning(CategoryItem item) {
        return ((WordContent) item.item.getContent()).conciseForDisplay().split("\n")[0];
    }
}
