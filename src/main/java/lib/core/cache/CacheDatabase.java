/*
 * Stores string values with expiry times in a single SQLite table keyed by text, with JSON helpers
 * on top. One shared instance is reference counted: each getInstance must be matched by one
 * closeInstance, and the last close releases the helper. Writes delete the key's old row before
 * inserting. Reads remove rows whose expiry has passed and return null for them.
 */
package lib.core.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lib.core.util.DateUtils2;
import lib.core.util.Logger;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CacheDatabase extends SQLiteOpenHelper {

	public static synchronized CacheDatabase getInstance(Context ctx){
		if (instance == null) {
			instance = new CacheDatabase(ctx.getApplicationContext());
		}
		
		openCount++;
		return instance;
	}
	
	/**
	 * Throws once closes outnumber opens.
	 */
	public synchronized static void closeInstance() {
		openCount--;
		if (openCount == 0 && instance != null) {
			instance.close();
			instance = null;
		}
		
		if( openCount < 0 ) {
			throw new RuntimeException("getInstant(ctx) - closeInstance() matching failed! Call getInstance first or closeInstance twice");
		}
	}
	
	static CacheDatabase instance;
	static int openCount;
	
	/**
	 * 60*24*365*10 = 5,256,000 minutes, about ten years; used by putJson.
	 */
	static int defaultExpireMinutes = 60*24*365*10;
	
	static int version = 1;
	
	private CacheDatabase(Context context) {
		super(context, "cache.db", null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE items(                        id INTEGER PRIMARY KEY AUTOINCREMENT,    key TEXT NOT NULL,                       data TEXT NOT NULL,                      expire_at TEXT NOT NULL,                 refreshed_count INTEGER DEFAULT 0      );                                       ");
		db.execSQL("CREATE INDEX items_key ON items (key);");
	}
	
	/**
	 * A version change discards all cached rows rather than migrating them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop everything
		db.execSQL("DROP TABLE IF EXISTS items");
	
		//create again
		onCreate(db);
	}
	
	
	public synchronized String getCached(String key){
		if (key == null){
			return null;
		}
		String data = null;
		// a missing row is treated as expired
		boolean isExpired = true;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// SQLite judges expiry in UTC: an expire_at it cannot parse, or one before now, counts
			// as expired. Only the first matching row is read.
			Cursor c = db.rawQuery("SELECT (datetime(expire_at) IS NULL) OR (datetime(expire_at) < datetime('now')) AS expired, data, expire_at FROM items WHERE key = ?", new String[]{key});
			try {
				if (c.moveToNext()) {
					int expired = c.getInt(0);
					isExpired = (expired != 0); 
					data = c.getString(1);
					Logger.logDebug("key=" + key + " expire_at=" + c.getString(2));
				}
			} finally {
				c.close();
				db.close();
			}
		
			// Expired entries are deleted on read, so a later lookup finds no row.
			if (isExpired){
				data = null;
				remove(key);
				Logger.logDebug("Expired item key=" + key);
			}
			
		} catch(Exception e) {
			// Exceptions from the query, cursor or removal are logged here and not rethrown.
			Logger.logDebug("Exception =" + e.getLocalizedMessage());
		}
		
		return data;
	}

	public CacheDatabase putForMinutes(String key, String data, int minutes){
		if (key == null){
			return this;
		}
		// Expiry is now plus minutes in GMT, e.g. minutes = 60 gives one hour from now; putUntil
		// stores it in ISO UTC form.
		Calendar cal = Calendar.getInstance(DateUtils2.gmtZone);
		cal.add(Calendar.MINUTE, minutes);
		return putUntil(key, data, cal.getTime());
	}
	
	public synchronized CacheDatabase putUntil(String key, String data, Date date){
		if (key == null){
			return this;
		}
		
		// Removing first keeps one row per key.
		remove(key);
		SQLiteDatabase db = getWritableDatabase();
		SimpleDateFormat sdf = DateUtils2.getIsoDateFormat();
		try {
			db.execSQL("INSERT INTO items (key, data, expire_at) VALUES (?,?,?);", new String[]{key, data, sdf.format(date)});
		} finally {
			db.close();
		}
		return this;
	}
	
	public synchronized CacheDatabase remove(String key){
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL("DELETE FROM items where key = ?", new String[]{key});
		} finally {
			db.close();
		}
		return this;
	}

	public void putJsonForMinutes(String key, JSONObject jsonData, int minutes) {
		String data = jsonData.toString();
		if (data != null) {
			putForMinutes(key, data, minutes);
		} else {
			Logger.logError("JSONObject serialization falied key:" + key);
		}
	}
	
	public void putJson(String key, JSONObject jsonData) {
		putJsonForMinutes(key, jsonData, defaultExpireMinutes);
	}

	public JSONObject getJson(String key, JSONObject defaultData) {
		JSONObject valueJson = null;
		String value = getCached(key);

		if (value != null) {
			try {
				// A stored value that is not a JSON object fails the cast, is logged and falls
				// back to defaultData like a miss.
				valueJson = (JSONObject) new JSONTokener(value).nextValue();
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
		
		if (valueJson == null) {
			valueJson = defaultData;
		}
		
		return valueJson;
	}
	
}
