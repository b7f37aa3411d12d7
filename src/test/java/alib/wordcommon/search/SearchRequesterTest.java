/*
 * Calls SearchRequester against a StandInServer the app is pointed at before each test, and turns
 * each answer into a list: the total count followed by that page's words, or a single null on
 * error. The helper polls the main looper until a listener method runs, since the results are
 * delivered there. The tests check paging, that queries with spaces and Korean letters arrive
 * whole, and the error path.
 */
package alib.wordcommon.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alib.wordcommon.model.ProductData;
import lib.core.util.Prefs;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRequesterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication());
        server.pointAppAt();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asks for one page through SearchRequester and waits for the answer: {total, words...}, or null on error. */
    private static List<Object> search(int type, String query, int page) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        // A one-element array so the anonymous listener can set the flag.
        final boolean[] done = new boolean[1];
        new SearchRequester().search(type, query, page, new SearchRequester.ResultListener() {
            @Override
            public void onResults(int totalCount, List<ProductData> results) {
                answer.add(totalCount);
                for (ProductData data : results) answer.add(data.getWord());
                done[0] = true;
            }

            @Override
            public void onError() {
                answer.add(null);
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if neither listener method ran within five seconds.
        assertTrue(done[0]);
        return answer;
    }

    @Test
    public void pagesOfTwentyCarryTheTotal() throws Exception {
        List<Object> first = search(1, "e", 1);
        List<Object> second = search(1, "e", 2);
        // Both pages carry the same total of 35; the first holds PAGE_SIZE words and the second
        // the rest, for example 15 if PAGE_SIZE were 20.
        assertEquals(35, first.get(0));
        assertEquals(1 + StandInServer.PAGE_SIZE, first.size());
        assertEquals(35, second.get(0));
        assertEquals(1 + 35 - StandInServer.PAGE_SIZE, second.size());
        // No word of the second page repeats one from the first.
        for (Object word : second.subList(1, second.size())) assertFalse(first.contains(word));
        // the autocomplete asks with page 0: no page parameter, the first page
        assertEquals(first, search(1, "e", 0));
    }

    @Test
    public void queriesWithSpacesAndKoreanLettersReachTheServerWhole() throws Exception {
        // Each query has a single match on the server, which only comes back if the spaces and
        // non-Latin letters are sent intact.
        assertEquals(Arrays.asList(1, "delighted"), search(1, "very happy", 1));
        assertEquals(Arrays.asList(1, "Could you give me a hand?"), search(2, "도와", 1));
    }

    @Test
    public void anUnreachableServerGivesAnError() throws Exception {
        // Overrides the server address setUp stored, so the connection fails and onError runs.
        Prefs.putString("search_server_url", "http://127.0.0.1:1/search/1.php");
        assertEquals(Collections.singletonList(null), search(1, "happy", 1));
    }
}
