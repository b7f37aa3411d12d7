/*
 * Defines the SQLite database study.db at schema version 2, holding a per-date study count table
 * and a table of recently studied item ids, each with indexes.
 */
package alib.wordcommon.navigation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StudyDbHelper extends SQLiteOpenHelper {
	    public StudyDbHelper(Context context) {
	        super(context, "study.db", null, 2);
	    }

	    /**
	     * Fresh installs get the full version 2 schema directly, including the date index on
	     * tbl_recent_log that onUpgrade adds for older databases.
	     */
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        // create Table
	        String query="CREATE TABLE tbl_study_log  (idx INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, scount INTEGER)";
	        db.execSQL(query);
			query="CREATE TABLE tbl_recent_log  (idx INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, date TEXT)";
			db.execSQL(query);
			db.execSQL("CREATE INDEX tbl_study_log_index             ON tbl_study_log (date);");
			db.execSQL("CREATE INDEX tbl_recent_log_index            ON tbl_recent_log (item_id);");
			db.execSQL("CREATE INDEX tbl_recent_log_date_index            ON tbl_recent_log (date);");
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 databases lack only the date index; the version guard keeps it from being
			// created twice, which would fail.
			if (oldVersion < 2) {
				db.execSQL("CREATE INDEX tbl_recent_log_date_index            ON tbl_recent_log (date);");
			}
	    }
	}
