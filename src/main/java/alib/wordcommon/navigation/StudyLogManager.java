/*
 * Records study activity in study.db through StudyDbHelper: a count per date and a bounded list of
 * recently studied item ids. A single shared instance creates the helper lazily from the context
 * that getInstance assigns, so getInstance must be called before any other method. logStudy adds
 * the recent entry, trims the list and inserts or increments the day's count inside one
 * transaction, then raises the total count kept in AppSettings.
 */
package alib.wordcommon.navigation;

import alib.wordcommon.setting.AppSettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import lib.core.app.BaseApplication;
import lib.core.util.Logger;

public class StudyLogManager {
	

	
	static private StudyLogManager instance = new StudyLogManager();
	
	private Context 			context	=	null;
	private StudyDbHelper 			dbHelper	=	null;
	private SQLiteDatabase 		database	=	null;
	private static String studyTable = "tbl_study_log";
	private static String recentTable = "tbl_recent_log";

	/**
	 * Reassigns the application context on every call; the helper, once built, keeps the context
	 * it was created with.
	 */
	static public StudyLogManager getInstance(){
		instance.context = BaseApplication.getContext();
		return instance;
	}
	
	private StudyDbHelper getDbHelper()	{
		if(dbHelper==null){
			dbHelper	=	new StudyDbHelper(context);
		}
		return dbHelper;
	}
	
	/**
	 * Any exception is swallowed, so a failed clear gives the caller no signal.
	 */
	public void clearLogs(){
		try{
			database	=	getDbHelper().getWritableDatabase();
			
			database.execSQL("delete from " + studyTable);
			database.execSQL("delete from "+ recentTable);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Returns the stored scount plus one for the date, or 1 when no row exists or reading fails; a
	 * stored count of 4 yields 5.
	 */
	public int getNextCount(String date){

		database			=	getDbHelper().getReadableDatabase();
		Cursor cursor  = database.query(studyTable,	new String[]{"idx","scount"},
			"date = ?",
			new String[]{date},null, null, null, null);
		try{
			int lidx =-1,cnt;
			if(cursor.moveToFirst())lidx = cursor.getInt(0);
			if(lidx == -1)return 1;//최초사용
			cnt = cursor.getInt(1);
			return cnt+1;
		}catch(Exception e){
			return 1;
		}finally{
			if(cursor!=null)cursor.close();
		}
	}

	public void logStudy(String date,int count,int wIdx){
		Logger.logError("COUNT==>"+"date");
		database	=	getDbHelper().getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("date", date);
		contentValues.put("scount", count);
		
		
		database.beginTransaction();
		
		
		ContentValues contentValues2 = new ContentValues();
		contentValues2.put("date", date);
		contentValues2.put("item_id", wIdx);

		Logger.logError("insert into " + recentTable + "(date,item_id) values ("+date+"," + wIdx + ")");
		database.insert(recentTable, null, contentValues2);
		
		String query = "";
		// The number of recent entries to keep comes from a string preference that defaults to
		// "5".
		int limit 	= Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("setting_is_history_on_list", "5"));

		// Keeps every row whose item_id appears among the newest limit rows by idx, so older
		// duplicates of a recent id also survive the trim.
		query 	= "DELETE FROM " +
				recentTable +
				" WHERE item_id NOT IN (SELECT item_id FROM " + recentTable + " ORDER BY idx DESC LIMIT " + limit + ") ";

		Logger.logError("QUERY=>" + query);
		database.execSQL(query);

		
		Cursor cursor 				= database.query(studyTable,	new String[]{"idx",
			"date", "scount"},
			"date = ?",
			new String[]{date},null, null, null, null);
		
		try{
			int current_count = -1;
			if(cursor.moveToFirst())current_count = cursor.getInt(0);
			
			// idx serves only as a presence marker: -1 means no row for the date, so the given
			// count is inserted; otherwise the stored scount rises by one and count is ignored.
			if(current_count == -1)
			{
				Logger.logError("COUNT==>"+"INSERT");
				database.insert(studyTable, null, contentValues);
			} else
			{
				Logger.logError("COUNT==>"+"update "+studyTable+" set scount=scount+1 where date = ?",new String[]{date});
				database.execSQL("update "+studyTable+" set scount=scount+1 where date = ?",new String[]{date});
			}
			// Reached only without an exception; otherwise endTransaction rolls back the
			// recent-log insert and trim as well.
			database.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			database.endTransaction();
			if(cursor!=null)cursor.close();
		}
		
		// Runs after the transaction ends, whatever its outcome.
		AppSettings.setTotalStudyCount(AppSettings.getTotalStudyCount() + 1);
	}

}
