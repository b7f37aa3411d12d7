/*
 * Reads the search history through alib's store and deletes its rows by exact text through the
 * content resolver.
 */
package lib.wordbit.data.db;

import android.database.Cursor;

import alib.wordcommon.navigation.ChatProvider;
import alib.wordcommon.search.history.SearchHistoryStore;
import lib.core.app.BaseApplication;

/** The search history rows (_id, txt), newest first: alib's SearchHistoryStore over ChatProvider. */
public class LearningProgress {
    public static final LearningProgress INSTANCE = new LearningProgress();

    public Cursor queryHistory() {
        // The query runs on the calling thread; the caller owns the returned Cursor.
        return new SearchHistoryStore().queryHistory().loadInBackground();
    }

    public void deleteHistory(String keyWord) {
        // Deletes every row whose txt equals keyWord exactly, passed as a selection argument.
        BaseApplication.getContext().getContentResolver().delete(ChatProvider.searchUri, "txt = ?", new String[]{keyWord});
    }
}
