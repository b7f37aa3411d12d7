/*
 * Looks up a word's conjugation table text in "conjugation.db" on a background task and passes it
 * to a callback. Each lookup builds its own instance, opens the database through a lazily created
 * helper, reads table_rows for rows whose word matches, then closes the cursor and database.
 * doInBackground returns null when no row matches.
 */
package alib.wordcommon.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import com.db.helper.DatabaseHelper;
import com.pridebex.base.BackgroundWorker;

import lib.core.app.BaseApplication;

public class ConjugationDatabase
{
    private DatabaseHelper helper;
    private Context context = BaseApplication.getContext();

    protected synchronized DatabaseHelper getHelper()
    {
        if (this.helper == null) {
            this.helper = new DatabaseHelper(this.context, "conjugation.db", null, 1);
        }
        return this.helper;
    }

    public SQLiteDatabase getReadableDb() {
        return getHelper().getReadableDatabase();
    }

    private void closeDb()
    {
        getReadableDb().close();
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    public static void lookupTableRows(final String word, final ResultCallback callback)
    {
        BackgroundWorker.runInBackground( new BackgroundWorker.Task() {

            @Override
            public Object doInBackground()
            {
                ConjugationDatabase db = new ConjugationDatabase();
                String SELECT_QUERY = String.format(Locale.US, "SELECT word, table_rows FROM items WHERE word = ?");
                SQLiteDatabase readableDb = db.getReadableDb();
                // The word is a bound argument, so it needs no quoting.
                Cursor cursor = readableDb.rawQuery(SELECT_QUERY, new String[] { word });
                String html = null;
                try {
                    String[] columnNames = cursor.getColumnNames();
                    // Column 1 is table_rows; with several matching rows, the last one's value is
                    // kept.
                    while (cursor.moveToNext()) {
                        for (int i = 0; i < columnNames.length; i++) {
                            if (i == 1) {
                                html = cursor.getString(i);
                            }
                        }
                    }
                }finally {
                    cursor.close();
                    db.closeDb();
                }
                return html;
            }

            @Override
            public void onResult(Object result) {
                String html;
                // A result that is not a String makes the cast throw, which is caught and passed
                // on as null.
                try {
                    html = (String) result;
                }catch (Exception e) {
                    e.printStackTrace();
                    html = null;
                }
                if(callback != null) { callback.onResult(html);}
            }
        });
    }

}
