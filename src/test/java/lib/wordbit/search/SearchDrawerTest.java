/*
 * Robolectric tests of the search drawer in MainActivity2, with the app pointed at StandInServer,
 * so the words and counts asserted depend on its answers. Setup clicks the action bar's search
 * button and draws frames until the DrawerLayout reports the drawer open. It then keeps the
 * drawer, the search box and the result list in fields for the tests. Results arrive in wall-clock
 * time, not only as looper tasks, so each test polls with waitFor. row() lays the RecyclerView out
 * at a fixed size so its view holders exist before a row is read.
 */
package lib.wordbit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import alib.wordcommon.search.SearchResult2Activity;
import lib.wordbit.MainActivity2;
import lib.wordbit.R;
import lib.core.util.Prefs;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDrawerTest {
    private StandInServer server;
    private MainActivity2 activity;
    private View drawer;
    private TextView box;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication());
        server.pointAppAt();
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the study card's action bar: the search button opens the drawer (it slides in as frames are drawn)
        activity.findViewById(R.id.actionbar).findViewById(R.id.button_search).performClick();
        // The drawer slides as frames are drawn. Forty 20 ms steps give 800 ms of animation time,
        // and each step draws the decor view onto a 720x1280 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        DrawerLayout drawerLayout = activity.findViewById(R.id.layout_drawer_layout);
        // The drawer counts as open through its drawer_inset child, not through container_search.
        assertTrue(drawerLayout.isDrawerOpen(activity.findViewById(R.id.drawer_inset)));
        drawer = activity.findViewById(R.id.container_search);
        box = drawer.findViewById(R.id.view_auto_search);
        results = drawer.findViewById(R.id.list_search_result);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper and then checks the condition, sleeping 20 ms of real time between
     * tries. It stops on success or after 5000 ms, and the final assert turns a timeout into a
     * test failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) break;
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Clicks the drawer's own button_search, not the one in the action bar that opened the drawer.
     */
    private void search(String query) {
        box.setText(query);
        drawer.findViewById(R.id.button_search).performClick();
    }

    private View row(int position) {
        // Measures and lays the list out at exactly 720x2000 so rows get bound.
        // findViewHolderForAdapterPosition returns null for a row outside that area, which would
        // throw here.
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 720, 2000);
        return results.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void searchOpenAnItemAndClearTheHistory() throws Exception {
        // Setting the text without submitting fills the autocomplete list, here with two
        // suggestions.
        box.setText("happy");
        RecyclerView auto = drawer.findViewById(R.id.list_search_auto);
        waitFor(() -> auto.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.layout_search_auto).getVisibility());

        // Submitting shows the results and adds the query to the history as its one entry.
        drawer.findViewById(R.id.button_search).performClick();
        waitFor(() -> drawer.findViewById(R.id.layout_search_result).getVisibility() == View.VISIBLE);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("cheerful", text(row(0), R.id.search_auto_complete_txt));
        assertEquals("delighted", text(row(1), R.id.search_auto_complete_txt));
        RecyclerView history = drawer.findViewById(R.id.list_history);
        assertEquals(1, history.getAdapter().getItemCount());

        // Clicking the second row starts SearchResult2Activity for that word.
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchResult2Activity item = Robolectric.buildActivity(SearchResult2Activity.class, intent).setup().get();
        assertEquals("delighted", ((TextView) item.findViewById(R.id.wd_word_text)).getText().toString());

        search("zzqx");
        waitFor(() -> drawer.findViewById(R.id.layout_search_result_nothing).getVisibility() == View.VISIBLE);
        assertTrue(text(drawer, R.id.text_search_result_nothing).contains("zzqx"));
        // The search with no result is recorded in the history too, so it now holds two entries.
        assertEquals(2, history.getAdapter().getItemCount());

        drawer.findViewById(R.id.button_delete_all).performClick();
        // Delete-all clears the history at once, with no waiting.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void aWordsPictureOpensAndClosesOnItsPage() throws Exception {
        search("cheerful");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchResult2Activity item = Robolectric.buildActivity(SearchResult2Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        item.findViewById(R.id.mainImageView_open).performClick();
        // The open control shows the close control, and the close control hides itself and shows
        // the open one again.
        assertEquals(View.VISIBLE, item.findViewById(R.id.mainImageView_close).getVisibility());

        item.findViewById(R.id.mainImageView_close).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.mainImageView_close).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.mainImageView_open).getVisibility());
    }

    @Test
    public void resultsHighlightTheQueryAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        search("ful");
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // Only the matching part of the word is colored.
        assertEquals("ful", highlighted((TextView) row(0).findViewById(R.id.search_auto_complete_txt)));

        search("e");
        waitFor(() -> results.getAdapter().getItemCount() == StandInServer.PAGE_SIZE);
        // Only the first page is loaded, and the label counts the 15 results still to come out of
        // 35.
        assertEquals("15 more", text(drawer, R.id.text_result_more));
        // The list is laid out first so that scrollBy has children to scroll; the large offset
        // reaches the end and loads the next page.
        row(0);
        results.scrollBy(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() == 35);
        // The label is hidden once all results are loaded.
        assertEquals(View.GONE, drawer.findViewById(R.id.text_result_more).getVisibility());
    }

    @Test
    public void theMeaningTabFindsAPhraseByItsMeaning() throws Exception {
        // The meaning tab makes a query match words and phrases by their meaning.
        drawer.findViewById(R.id.tab_mean).performClick();
        search("도와");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // In meaning search the highlight falls in the search_concise text.
        assertEquals("도와", highlighted((TextView) row(0).findViewById(R.id.search_concise)));

        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchResult2Activity item = Robolectric.buildActivity(SearchResult2Activity.class, intent).setup().get();
        assertEquals("Could you give me a hand?", ((TextView) item.findViewById(R.id.wd_talk_example_sentence)).getText().toString());
    }

    @Test
    public void theMeaningTabFindsAWordByItsMeaning() throws Exception {
        drawer.findViewById(R.id.tab_mean).performClick();
        search("기억");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("remember", text(row(0), R.id.search_auto_complete_txt));
        assertEquals("기억", highlighted((TextView) row(0).findViewById(R.id.search_concise)));
    }

    @Test
    public void aFailedSearchSaysTheServerCouldNotBeReached() throws Exception {
        // Points the search URL at a path on the server that is not a search endpoint, so the
        // search fails and a toast explains why.
        Prefs.putString("search_server_url", server.url("/nowhere"));
        search("happy");
        waitFor(() -> "The server could not be reached. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the one highlighted stretch of the text */
    private static String highlighted(TextView view) {
        Spanned spanned = (Spanned) view.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString();
    }
}
