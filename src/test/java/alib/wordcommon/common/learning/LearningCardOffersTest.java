/*
 * Robolectric tests that drive the main screen's learning card through its buttons and dialogs,
 * then check what each action stores, shows, starts or sends. Before each test, a StandInServer is
 * started and the app is pointed at it. MainActivity2 is then launched, and setup waits until a
 * visible LearningFragment has a category. Some tests check the reports recorded on the server or
 * the activities the screen started. The helpers find the visible card, click its views, open
 * dialog fragments by tag and tap list rows. Each helper then idles the main looper, so posted
 * work runs before the next assertion.
 */
package alib.wordcommon.common.learning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import alib.wordcommon.R;
import alib.wordcommon.common.IntStore;
import alib.wordcommon.learnlevel.LearnLevelListActivity;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.BookmarkDatabase3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lib.core.util.Prefs;
import lib.wordbit.MainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LearningCardOffersTest {
    /**
     * Started fresh for each test and stopped after it; its reports list holds the error reports
     * the app posted, one map of fields per report.
     */
    private StandInServer server;
    /**
     * Kept so that teardown, and the restarts in randomModeKeepsOnePickPerStart, can take the
     * activity through pause, stop and destroy; launch replaces it.
     */
    private ActivityController<MainActivity2> controller;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication());
        // Runs before launch, so the activity is created with the app already pointed at this
        // server.
        server.pointAppAt();
        launch();
        // The card loads after setup, so this waits until a visible card has a category; every
        // test relies on card() being non-null from here on.
        waitFor(() -> card() != null && card().getCategory() != null);
        // Drops the activities the launch started, so getNextStartedActivity in a test sees only
        // those started by the test's own taps.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void launch() {
        // setup() takes the activity through creation to resumed and visible; activity then points
        // at the new instance.
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy(); // the card's refresh timer ends with it
        server.stop();
    }

    /**
     * Returns the first visible LearningFragment in the support fragment manager, or null while
     * none is shown. This lets waitFor conditions call it before the card exists.
     */
    private LearningFragment card() {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof LearningFragment && f.isVisible()) return (LearningFragment) f;
        }
        return null;
    }

    /**
     * Polls the condition: each round idles the main looper so posted tasks run, checks the
     * condition, then sleeps 20 ms. After 5000 ms of wall time, the test fails. Because the loop
     * is a do-while, the condition is always checked at least once.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        fail("condition not reached");
    }

    private View view(int id) {
        // Searches only inside the current card's view, so it throws NullPointerException while no
        // card is visible.
        return card().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) throws InterruptedException {
        // Dialogs live in the activity's framework getFragmentManager, not in the support manager
        // that card() reads. Once the tag appears, pending transactions are executed and the
        // looper idled, so the dialog's view exists before the caller reads getView().
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void tapRow(DialogFragment dialog, int position) {
        ListView list = dialog.getView().findViewById(R.id.list_view_dragsort);
        // Builds the row's view from the adapter and hands it to performItemClick, so the list's
        // item listener runs as for a real tap without the row being laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String progress() {
        // Searches the whole window's views, not just the card's; the text reads like "(1/2)", the
        // place within the current set.
        return text(activity.getWindow().getDecorView(), R.id.category_text_progress);
    }

    /** The category dialog, its rows of these titles tapped, then OK. */
    private DialogFragment chooseCategories(String... titles) throws InterruptedException {
        // Tapping a row toggles it, so naming a category that is already chosen unchooses it. For
        // example, "Basic Words" alone leaves only TOEIC Words of the two word categories chosen
        // at first.
        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        for (String title : titles) tapRow(d, rowOf(d, title));
        // textview_bottom_2 is the dialog's OK button. The dialog is returned so callers can check
        // whether it stayed added after a refused choice.
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** "more" opens the examples; it stays open for the next cards, so it is tapped only when closed. */
    private void openMore() {
        // Fails when "more" is hidden, as it is in the beginner category.
        assertEquals(View.VISIBLE, view(R.id.button_more_detail).getVisibility());
        if (!view(R.id.button_more_detail).isSelected()) click(R.id.button_more_detail);
    }

    private String shownForms() {
        // Returns an empty string while the examples are hidden.
        if (view(R.id.container_example).getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        // Walks the views under layout_example_text breadth-first and joins every TextView's text
        // with newlines, so a form line can be found however deeply it is nested.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(view(R.id.layout_example_text)));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView) texts.append(((TextView) v).getText()).append('\n');
            for (int c = 0; v instanceof android.view.ViewGroup && c < ((android.view.ViewGroup) v).getChildCount(); c++) views.add(((android.view.ViewGroup) v).getChildAt(c));
        }
        return texts.toString();
    }

    private int storedLevel(CategoryItem item) throws InterruptedException {
        // checkItemAdded answers through a callback that may run later. -1 marks "no answer yet",
        // and an item not added reads as 0, so the wait ends on any answer. The tests expect 1 for
        // unknown, 2 for uncertain and 3 for learned.
        AtomicInteger level = new AtomicInteger(-1);
        Navigator.checkItemAdded(activity, item, (added, l) -> level.set(added ? l : 0));
        waitFor(() -> level.get() >= 0);
        return level.get();
    }

    @Test
    public void favouriteIsStoredAndRemoved() throws Exception {
        int itemId = card().getItem().id;
        View button = view(R.id.button_bookmark);
        // The test starts from whatever state the first card is in and toggles twice, so it holds
        // whether or not the word was already a favourite.
        boolean before = Navigator.isBookmarked(activity, itemId);
        click(R.id.button_bookmark);
        assertEquals(!before, Navigator.isBookmarked(activity, itemId));
        assertEquals(!before, button.isSelected());
        click(R.id.button_bookmark);
        assertEquals(before, Navigator.isBookmarked(activity, itemId));
        assertEquals(before, button.isSelected());
    }

    @Test
    public void learnLevelIsStoredShownAgainAndToggled() throws Exception {
        CategoryItem item = card().getCategory();
        click(R.id.button_learnlevel_unknown);
        waitFor(() -> view(R.id.button_learnlevel_unknown).isSelected());
        // The stored level is read back through Navigator, not from the button, so this checks the
        // store as well as the view.
        assertEquals(1, storedLevel(item));

        click(R.id.button_learnlevel_uncertain);
        waitFor(() -> view(R.id.button_learnlevel_uncertain).isSelected());
        assertEquals(2, storedLevel(item));
        // The level buttons are exclusive: choosing uncertain clears unknown.
        assertFalse(view(R.id.button_learnlevel_unknown).isSelected());

        // the word leaves and comes back: its level shows again
        view(R.id.study_navigator).findViewById(R.id.container_button_next).performClick();
        waitFor(() -> card().getItem().id != item.item.id);
        view(R.id.study_navigator).findViewById(R.id.container_button_prev).performClick();
        waitFor(() -> card().getItem().id == item.item.id && view(R.id.button_learnlevel_uncertain).isSelected());

        // learned goes to the learned list; tapping it again takes the word out
        click(R.id.button_learnlevel_learned);
        waitFor(() -> view(R.id.button_learnlevel_learned).isSelected());
        // Learned also registers the item in the learned list; tapping learned again both
        // deselects it and unregisters the item.
        assertTrue(Navigator.isItemRegistered(activity, card().getCategory()));
        assertEquals(3, storedLevel(card().getCategory()));
        click(R.id.button_learnlevel_learned);
        waitFor(() -> !view(R.id.button_learnlevel_learned).isSelected());
        assertFalse(Navigator.isItemRegistered(activity, card().getCategory()));
    }

    @Test
    public void levelChosenInCategoryDialogMovesTheCardIntoThatSet() throws Exception {
        // The first card is marked unknown and then left, so that choosing the unknown set in the
        // dialog must bring this word back.
        CategoryItem marked = card().getCategory();
        click(R.id.button_learnlevel_unknown);
        waitFor(() -> view(R.id.button_learnlevel_unknown).isSelected());
        view(R.id.study_navigator).findViewById(R.id.container_button_next).performClick();
        waitFor(() -> card().getItem().id != marked.item.id);

        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        tapRow(d, 1); // "unknown"
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        waitFor(() -> card().getItem().id == marked.item.id);
        // The test expects IntStore to hold 2 once the unknown set is chosen; compare 5 when the
        // empty learned level is refused.
        assertEquals(2, IntStore.getValue());
    }

    private static int rowOf(DialogFragment dialog, String categoryTitle) {
        ListView list = dialog.getView().findViewById(R.id.list_view_dragsort);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a Map whose "data" entry holds the row's object. Only Category
            // rows are matched by title, so level rows are skipped; when nothing matches, an
            // AssertionError names the title.
            Object data = ((Map<?, ?>) list.getAdapter().getItem(i)).get("data");
            if (data instanceof Category && categoryTitle.equals(((Category) data).title)) return i;
        }
        throw new AssertionError(categoryTitle + " not listed");
    }

    @Test
    public void categoriesChosenInCategoryDialogBecomeTheSet() throws Exception {
        // The first card comes from category 1001. Unchoosing Basic Words leaves a set of one
        // category, and the card moves to 1002.
        assertEquals(1001, card().getCategory().category_id);
        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        tapRow(d, rowOf(d, "Basic Words")); // both word categories are chosen at first
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        waitFor(() -> card().getCategory().category_id == 1002);
        assertEquals(1, Navigator.getSession().loadCategorySet().size());
    }

    @Test
    public void levelWithoutWordsCannotBeChosen() throws Exception {
        int shown = card().getItem().id;
        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        tapRow(d, 3); // "learned", empty at first
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, IntStore.getValue());
        // The refusal leaves the shown card in place.
        assertEquals(shown, card().getItem().id);
    }

    @Test
    public void wordListTapShowsThatWord() throws Exception {
        int first = card().getItem().id;
        click(R.id.button_wordlist);
        DialogFragment d = dialog("dialog_list");
        // The list fills after the dialog opens, so this waits for more than 3 rows. Row 3 is the
        // fourth word, which is why position_in_category reads 4: positions count from 1.
        waitFor(() -> ((ListView) d.getView().findViewById(R.id.list_view_dragsort)).getAdapter().getCount() > 3);
        tapRow(d, 3);
        waitFor(() -> card().getItem().id != first);
        assertEquals(4, card().getCategory().position_in_category);
    }

    @Test
    public void vocabListMenuOpensTheListScreen() throws Exception {
        click(R.id.button_list);
        // Row 2 of the vocabulary-list menu should start LearnLevelListActivity with type_list 2.
        // The default of -1 makes a missing extra fail.
        tapRow(dialog("dialog_vacablist"), 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnLevelListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type_list", -1));
    }

    @Test
    public void shareHandsAPictureOfTheCardToTheChooser() throws Exception {
        // External storage is mounted and both storage permissions granted, so that sharing can
        // write the picture file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.button_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picture is reached through the chooser's inner intent and its EXTRA_STREAM. It must
        // be a non-empty image 720 pixels wide.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File picture = new File(stream.getPath());
        assertTrue(picture.length() > 0);
        assertEquals(720, android.graphics.BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }

    @Test
    public void tappingTheWordHandsItToSpeech() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created. The media-info provider gives default
        // info for any data source, so setting a source has info to use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        String word = ((WordContent) card().getItem().getContent()).word;
        click(R.id.container_word);
        assertFalse(players.isEmpty());
        // Besides speaking, the tap opens the dialog tagged "dialog_pronunce_to_setting" on the
        // card's fragment manager.
        assertNotNull(card().getFragmentManager().findFragmentByTag("dialog_pronunce_to_setting"));
        // The last player created must be playing the server's /tts URL, with lang en-US and the
        // word URI-encoded as text.
        assertEquals(DataSource.toDataSource(server.url("/tts") + "?lang=en-US&text=" + Uri.encode(word)),
                players.get(players.size() - 1).getDataSource());
    }

    @Test
    public void errorReportReachesTheServer() throws Exception {
        chooseCategories("Basic Words"); // TOEIC Words alone: "more" is hidden in the beginner category
        waitFor(() -> card().getCategory().category_id == 1002);
        int itemId = card().getItem().id;
        openMore(); // "more": the examples, and the report button
        assertEquals(View.VISIBLE, view(R.id.container_example).getVisibility());
        assertTrue(((android.view.ViewGroup) view(R.id.layout_example_text)).getChildCount() > 0);
        click(R.id.button_report_error);
        DialogFragment d = dialog("dialog_report_example");
        tapRow(d, 1);
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        // Reports arrive asynchronously. The first one must carry the card's item id and
        // answer_type 2.
        waitFor(() -> !server.reports.isEmpty());
        Map<String, String> report = server.reports.get(0);
        assertEquals(String.valueOf(itemId), report.get("item_id"));
        assertEquals("2", report.get("answer_type"));
    }

    @Test
    public void phraseReportOffersPhraseReasonsAndSendsOnlyChosenOnes() throws Exception {
        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        // The three taps toggle Basic Words and TOEIC Words off and Daily Phrases on, so only
        // phrases remain; the wait ends on a card with item_type 4.
        tapRow(d, rowOf(d, "Basic Words"));
        tapRow(d, rowOf(d, "TOEIC Words"));
        tapRow(d, rowOf(d, "Daily Phrases"));
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        waitFor(() -> card().getItem().item_type == 4);

        click(R.id.button_report_error_talk);
        DialogFragment report = dialog("dialog_report_example");
        // The phrase report dialog offers two reasons.
        assertEquals(2, ((ListView) report.getView().findViewById(R.id.list_view_dragsort)).getAdapter().getCount());
        report.getView().findViewById(R.id.textview_bottom_2).performClick(); // nothing chosen: nothing sent
        shadowOf(Looper.getMainLooper()).idle();

        click(R.id.button_report_error_talk);
        report = dialog("dialog_report_example");
        tapRow(report, 0);
        report.getView().findViewById(R.id.textview_bottom_2).performClick();
        waitFor(() -> !server.reports.isEmpty());
        // After the first report arrives, this waits 200 ms more, so a second report from the
        // earlier empty OK would have time to show up before the count is checked.
        Thread.sleep(200);
        assertEquals(1, server.reports.size());
        assertEquals("4", server.reports.get(0).get("answer_type"));
    }

    @Test
    public void wordListOfALearnLevelJumpsWithinThatLevelAndTheTitleCountsThePlace() throws Exception {
        int first = card().getItem().id;
        click(R.id.button_learnlevel_unknown);
        // The first mark is not waited on; the next tap follows at once.
        view(R.id.study_navigator).findViewById(R.id.container_button_next).performClick();
        waitFor(() -> card().getItem().id != first);
        int second = card().getItem().id;
        click(R.id.button_learnlevel_unknown);
        waitFor(() -> view(R.id.button_learnlevel_unknown).isSelected());

        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        tapRow(d, 1); // "unknown"
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        waitFor(() -> card().getItem().id == first || card().getItem().id == second);
        // Whichever of the two marked words shows first, other is the one that row 1 of the list
        // should jump to.
        int other = card().getItem().id == first ? second : first;
        // The progress counts the place within the unknown set of 2 words: (1/2) here, and (2/2)
        // after the jump.
        waitFor(() -> progress().equals("(1/2)"));

        click(R.id.button_wordlist);
        DialogFragment list = dialog("dialog_list");
        waitFor(() -> ((ListView) list.getView().findViewById(R.id.list_view_dragsort)).getAdapter().getCount() == 2);
        tapRow(list, 1);
        waitFor(() -> card().getItem().id == other && progress().equals("(2/2)"));
    }

    @Test
    public void wordListRowsReadAsWords() throws Exception {
        click(R.id.button_wordlist);
        ListView list = dialog("dialog_list").getView().findViewById(R.id.list_view_dragsort);
        waitFor(() -> list.getAdapter().getCount() > 1);
        // The first two rows are the first words of Basic Words, in the order the study card shows
        // them.
        assertEquals("cheerful", text(list.getAdapter().getView(0, null, list), R.id.wordlist_item_word));
        assertEquals("borrow", text(list.getAdapter().getView(1, null, list), R.id.wordlist_item_word));
    }

    @Test
    public void bookmarkListsCountTheirWordsAndAnEmptyOneIsRefused() throws Exception {
        click(R.id.category_button);
        DialogFragment d = dialog("dialog_category");
        ListView list = d.getView().findViewById(R.id.list_view_dragsort);
        // Row labels are read from the android.R.id.checkbox view and carry the count: 1 word in
        // each bookmark list at the start.
        assertEquals("Favorites (1)", text(list.getAdapter().getView(rowOf(d, "Favorites"), null, list), android.R.id.checkbox));
        assertEquals("Wrong Answers (1)", text(list.getAdapter().getView(rowOf(d, "Wrong Answers"), null, list), android.R.id.checkbox));
        d.dismiss();
        chooseCategories("Basic Words", "TOEIC Words", "Favorites");
        waitFor(() -> card().getCategory().category_id == 1 && card().getItem().id == 7); // the manifest's starter row

        BookmarkDatabase3.getInstance().removeBookmarkIfPresent(0); // the wrong answers emptied
        // Choosing both lists while one is empty is refused. A toast names the empty list, the
        // dialog stays added, and the card and the one-category set both stay as they were.
        d = chooseCategories("Favorites", "Wrong Answers");
        assertTrue(d.isAdded()); // refused: the dialog stays
        assertEquals("There are no words in your wrong answers yet.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(7, card().getItem().id);
        assertEquals(1, Navigator.getSession().loadCategorySet().iterator().next().id);
    }

    @Test
    public void randomModeKeepsOnePickPerStart() throws Exception {
        // "random" makes each start pick a home mode.
        AppSettings.setStudyMode("random");
        for (int start = 0; start < 3; start++) {
            // The old activity is destroyed before each new launch, as in teardown.
            controller.pause().stop().destroy();
            launch();
            shadowOf(Looper.getMainLooper()).idle();
            String mode = Navigator.getHomeMode();
            // Within one start, getHomeMode must give the same answer on repeated calls.
            for (int i = 0; i < 3; i++) assertEquals(mode, Navigator.getHomeMode());
            // "study" maps to STUDY and "board" to COVER; any other mode expects no visible card.
            LearningFragment.Mode expected = "study".equals(mode) ? LearningFragment.Mode.STUDY : "board".equals(mode) ? LearningFragment.Mode.COVER : null;
            assertEquals(expected, card() == null ? null : card().mode);
        }
    }

    @Test
    public void moreShowsTheWordFormsOfTOEICWords() throws Exception {
        chooseCategories("Basic Words");
        waitFor(() -> card().getCategory().category_id == 1002);
        openMore();
        assertTrue(shownForms().contains("oversee - oversaw - overseen"));
        click(R.id.button_wordlist);
        // Row 4 of the TOEIC Words list is item 23. Since "more" stays open, the forms text must
        // follow the new card.
        tapRow(dialog("dialog_list"), 4);
        waitFor(() -> card().getItem().id == 23 && shownForms().contains("proofread - proofread - proofread"));
    }
}
