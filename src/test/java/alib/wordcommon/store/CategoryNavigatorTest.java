/*
 * Drives CategoryNavigator over the app's bundled word data, covering the planned and alphabetical
 * orders, random order, both ends of the list, an empty favourites selection, and resuming from an
 * earlier navigator's position. Each test builds a fresh navigator on the Robolectric application.
 * The navigator reads its settings through Prefs and its favourites through the BookmarkDatabase
 * singleton, so what one step writes changes what later navigators in the same test see.
 */
package alib.wordcommon.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import lib.core.util.Prefs;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryNavigatorTest {
    /**
     * Each call builds a new navigator, and a new one resumes from the position an earlier one
     * left, which the last test relies on.
     */
    private CategoryNavigator session() {
        return new CategoryNavigator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void plannedAndAlphabeticalOrder() {
        CategoryNavigator nav = session();
        // In the planned order the first word is cheerful and the second is borrow, whose
        // position_in_category is 2, so positions count from 1.
        assertEquals("cheerful", nav.getCurrentItem().item.key);
        assertEquals("borrow", nav.moveNext().item.key);
        assertEquals(2, nav.getCurrentItem().position_in_category);

        // switching to alphabetical keeps the current word and goes on from it
        Prefs.putBoolean("setting_is_word_position_abc", true);
        // refresh picks up the changed setting but keeps borrow as the current word, and the next
        // word in alphabetical order is brief.
        nav.refresh();
        assertEquals("borrow", nav.getCurrentItem().item.key);
        assertEquals("brief", nav.moveNext().item.key);
        // getEntry with category id 1001 returns that category's alphabetically first word,
        // abandon.
        assertEquals("abandon", nav.getEntry(1001).item.key);
        // after the last Basic word come the TOEIC words (next category by position)
        while (nav.getCurrentItem().category_id == 1001) nav.moveNext();
        assertEquals("agenda", nav.getCurrentItem().item.key);
        assertEquals(1, nav.getCurrentItem().position_abc_in_category);
    }

    @Test
    public void randomOrderNeverRepeatsTheCurrentWord() {
        CategoryNavigator nav = session();
        Set<Integer> seen = new HashSet<>();
        int last = nav.getCurrentItem().item_id;
        for (int i = 0; i < 40; i++) {
            // loadWithRetry returns the navigator with a new random word. Each draw must differ
            // from the previous one and stay below defaultCategoryId, and across 40 draws more
            // than 10 distinct ids must appear.
            int id = ((CategoryNavigator) nav.loadWithRetry()).getCurrentItem().item_id;
            assertNotEquals(last, id);
            assertTrue(nav.getCurrentItem().category_id < CategoryNavigator.defaultCategoryId);
            seen.add(last = id);
        }
        assertTrue(seen.size() > 10);
    }

    @Test
    public void endsAndAnEmptyCategory() {
        CategoryNavigator nav = session();
        assertFalse(nav.hasPrev());
        assertThrows(IllegalStateException.class, nav::movePrev);
        int steps = 0;
        while (nav.hasNext()) {
            nav.moveNext();
            steps++;
        }
        // From the first word, 35 moveNext steps reach the end, so the default selection holds 36
        // words. Past either end the move methods throw IllegalStateException, while nextOrNull
        // returns null.
        assertEquals(35, steps);
        assertThrows(IllegalStateException.class, nav::moveNext);
        assertNull(nav.nextOrNull());

        // the favourites, all removed: an empty selection
        BookmarkDatabase store = BookmarkDatabase.getInstance();
        JSONArray favorites = store.getBookmarks(store.getFavoriteFolderId(), false);
        // deleteBookmark takes the row's "id" field, not the item id that removeBookmark uses.
        for (int i = 0; i < favorites.length(); i++) store.deleteBookmark(favorites.optJSONObject(i).optInt("id")); // the starter row too
        nav.setSelectedCategories(Collections.singleton(nav.getCategory(CategoryNavigator.favoriteCategoryId)));
        nav.refresh();
        assertFalse(nav.hasNext());
        assertFalse(nav.hasPrev());
        // With an empty selection there is no current item, so getCurrentItem throws and the quiz
        // array has length 0.
        assertThrows(IllegalStateException.class, nav::getCurrentItem);
        assertEquals(0, nav.getQuizArray().length());
    }

    @Test
    public void aNewSessionGoesOnFromTheSavedWord() {
        CategoryNavigator first = session();
        // One getCurrentItem and two moveNext calls leave the first navigator on the third word.
        // The second navigator starts there, so movePrev steps back to the second word, borrow.
        first.getCurrentItem();
        first.moveNext();
        first.moveNext();

        CategoryNavigator next = session();
        assertTrue(next.hasPrev());
        assertTrue(next.hasNextFromList());
        assertEquals("borrow", next.movePrev().item.key);
    }
}
