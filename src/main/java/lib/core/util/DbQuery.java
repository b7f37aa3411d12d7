/*
 * Runs raw SQL through an SQLiteOpenHelper or database and returns rows as JSON, one object per
 * row keyed by column name. Single-row and by-id lookups build on queryArrayFromDb. Cursors are
 * closed in finally, while databases are left open.
 */
package lib.core.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbQuery {
	
	public static JSONArray queryArray(SQLiteOpenHelper helper, String query) {
		return queryArrayFromDb(helper.getReadableDatabase(), query, null);
	}

	/**
	 * Every column is read with getString, so numbers come back as strings; putOpt skips null
	 * values, so NULL columns are missing from the row rather than present as null.
	 */
	public static JSONArray queryArrayFromDb(SQLiteDatabase db, String query, String[] params) {
			Cursor c = db.rawQuery(query, params);
			JSONArray result = new JSONArray();
			try {
				String[] columnNames = c.getColumnNames();
				while (c.moveToNext()) {
					JSONObject row = new JSONObject();
					for (int i = 0; i < columnNames.length; i++) {
						try {
							row.putOpt(columnNames[i], c.getString(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					result.put(row);
				}
		} finally {
			c.close();
		}
		
		return result;
	}

	public static JSONObject queryObject(SQLiteOpenHelper helper, String query) {
		return queryObjectFromDb(helper.getReadableDatabase(), query);
	}

	/**
	 * Returns the first row, or null when the query yields none.
	 */
	public static JSONObject queryObjectFromDb(SQLiteDatabase db, String query) {
		JSONObject row = null;
		JSONArray result = queryArrayFromDb(db, query, null);
		if (result.length() > 0) {
			try {
				row = (JSONObject) result.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return row;
	}

	public static JSONObject queryObjectWithArgs(SQLiteDatabase db, String query, String[] args) {
		JSONObject row = null;
		JSONArray result = queryArrayFromDb(db, query, args);
		if (result.length() > 0) {
			try {
				row = (JSONObject) result.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return row;
	}

	public static JSONObject queryById(SQLiteOpenHelper helper, String table, String fields, Integer id) {
		if (id == null) {
			return null;
		}
		return queryByIdFromDb(helper.getReadableDatabase(), table, fields, id);
	}
	
	/**
	 * Table and field names are formatted into the SQL text; only the id is bound. E.g. fields
	 * "id,name", table "items", id 7 gives SELECT id,name FROM items WHERE id = ? with "7".
	 */
	public static JSONObject queryByIdFromDb(SQLiteDatabase db, String table, String fields, Integer id) {
		String SQL = String.format("SELECT %s FROM %s WHERE id = ?",fields, table);
		return queryObjectWithArgs(db, SQL, new String[]{String.valueOf(id)});
	}
	
	public static void execSql(SQLiteOpenHelper helper, String SQL) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(SQL);
	}

	/**
	 * A null id throws from toString, unlike queryById, which returns null.
	 */
	public static void deleteById(SQLiteOpenHelper helper, String table, Integer id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String SQL = String.format("DELETE FROM %s where id = ?",table);
		db.execSQL( SQL, new String[]{id.toString()});
	}
}
