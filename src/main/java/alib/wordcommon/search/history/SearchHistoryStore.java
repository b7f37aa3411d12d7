/*
 * Reads and writes search history through ChatProvider.searchUri, using the application context
 * obtained at construction. saveQuery inserts a row holding only the query text. queryHistory
 * returns a CursorLoader whose sort-order argument carries a whole SQL statement: one row per
 * distinct txt with its highest _id, newest first, at most 30. deleteById and clearAll remove one
 * row or every row at the URI.
 */
package alib.wordcommon.search.history;

import alib.wordcommon.navigation.ChatProvider;

import android.content.ContentValues;
import android.content.Context;
import androidx.loader.content.CursorLoader;
import lib.core.app.BaseApplication;

public class SearchHistoryStore {

    private String[] projection = new String[]{"_id", "txt"};
    private String[] fullProjection = new String[]{"_id", "p_seq", "title", "sub_title", "price", "sale_price", "category", "img", "is_wish", "average", "date"};
    private Context context;

    public SearchHistoryStore() {
        this.context = BaseApplication.getContext();
    }

    public CursorLoader queryHistory() {
        return new CursorLoader(context, ChatProvider.searchUri, projection, null, null, "select max(_id) as _id, txt from search group by txt order by _id desc limit 30");
    }

    public void saveQuery(String query) {
        ContentValues value = new ContentValues();
        value.put("txt", query);
        context.getContentResolver().insert(ChatProvider.searchUri, value);
    }

    public void deleteById(int id) {
        // The id is placed in quotes inside the selection string, and no selection arguments are
        // passed.
        context.getContentResolver().delete(ChatProvider.searchUri, "_id = '" + id + "'", null);
    }

    public void clearAll() {
        // Passing no selection makes the request cover every row at the URI.
        context.getContentResolver().delete(ChatProvider.searchUri, null, null);
    }
}
