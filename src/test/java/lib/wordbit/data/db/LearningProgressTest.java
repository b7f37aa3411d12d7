/*
 * Checks the search history round trip, where LevelStore adds and clears entries and
 * LearningProgress queries and deletes them. The history helper collects the txt column of every
 * row from queryHistory, in cursor order, and closes the cursor afterwards.
 */
package lib.wordbit.data.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.wordbit.data.store.LevelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search history: LevelStore writes it, LearningProgress reads and deletes it (alib's SearchHistoryStore over ChatProvider). */
@RunWith(RobolectricTestRunner.class)
public class LearningProgressTest {

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = LearningProgress.INSTANCE.queryHistory()) {
            while (cursor.moveToNext()) words.add(cursor.getString(cursor.getColumnIndex("txt")));
        }
        return words;
    }

    @Test
    public void historyIsNewestFirstOncePerWordAndCanBeDeletedOrCleared() {
        // The history is cleared first so that data left in the shared store cannot shift the
        // expected list.
        LevelStore.INSTANCE.clearSearchHistory();
        LevelStore.INSTANCE.addSearchHistory("happy");
        LevelStore.INSTANCE.addSearchHistory("brief");
        // Adding happy again moves it to the front rather than adding a second row, so the order
        // becomes quiet, happy, brief.
        LevelStore.INSTANCE.addSearchHistory("happy");
        LevelStore.INSTANCE.addSearchHistory("quiet");
        assertEquals(Arrays.asList("quiet", "happy", "brief"), history());

        LearningProgress.INSTANCE.deleteHistory("happy");
        assertEquals(Arrays.asList("quiet", "brief"), history());

        // After 35 more adds the history holds 30 entries with word34 first, so the oldest entries
        // drop off.
        for (int i = 0; i < 35; i++) LevelStore.INSTANCE.addSearchHistory("word" + i);
        List<String> many = history();
        assertEquals(30, many.size());
        assertEquals("word34", many.get(0));

        LevelStore.INSTANCE.clearSearchHistory();
        assertEquals(0, history().size());
    }
}
