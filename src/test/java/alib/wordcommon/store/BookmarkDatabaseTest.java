/*
 * Tests the favourites folder of the BookmarkDatabase singleton: two words are added and listed,
 * one is removed, and both the listing and the last-folder summary are checked. Counts are
 * measured against the folder's size at the start, because the shared singleton may already hold
 * rows.
 */
package alib.wordcommon.store;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {
    @Test
    public void favouriteIsAddedListedAndRemoved() {
        BookmarkDatabase db = BookmarkDatabase.getInstance();
        int folder = db.getFavoriteFolderId();
        int before = db.getBookmarks(folder, false).length();

        // The third argument is the item id that removeBookmark takes later. New rows are expected
        // at the end of the list, so the newest one is last.
        db.addBookmark(folder, "apple", 101, 1);
        db.addBookmark(folder, "banana", 102, 1);
        JSONArray list = db.getBookmarks(folder, false);
        assertEquals(before + 2, list.length());
        assertEquals("banana", list.optJSONObject(list.length() - 1).optString("word"));

        // removeBookmark is keyed by item id (101). After it runs, banana (102) is the last row,
        // and getLastFolder reports this folder with a count of before + 1.
        db.removeBookmark(101);
        list = db.getBookmarks(folder, false);
        assertEquals(before + 1, list.length());
        assertEquals(102, list.optJSONObject(list.length() - 1).optInt("item_id"));
        assertEquals(folder, db.getLastFolder().optInt("id"));
        assertEquals(before + 1, db.getLastFolder().optInt("count"));
    }
}
