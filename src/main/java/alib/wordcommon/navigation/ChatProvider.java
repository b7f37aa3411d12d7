/*
 * Exposes one SQLite database of six tables through a ContentProvider, with each table reached by
 * its own content URI. initUris builds the URIs and registers them in a shared matcher, using the
 * authority from authorityProvider; until it has run with a provider set, no URI matches and every
 * operation throws. insert, delete and update map the matched code to a table and notify observers
 * after writing, while query only checks the URI and runs the SQL passed in by the caller. The
 * nested helper creates the tables on first open and adds missing ones on upgrade.
 */
package alib.wordcommon.navigation;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class ChatProvider extends ContentProvider {

	/**
	 * Static URI and MIME type pairs, one per table, all assigned by initUris.
	 */
	public static Uri chatsUri;
	public static String chatsType;
	public static Uri chatsAckUri;
	public static String chatsAckType;
	public static Uri usersUri;
	public static String usersType;
	public static Uri roomsUri;
	public static String roomsType;
	public static Uri searchUri;
	public static String searchType;
	public static Uri wishUri;
    public static String wishType;

    /**
     * Static, so the registrations made by initUris serve every provider instance in the process.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private ChatDatabaseHelper dbHelper;

	public interface AuthorityProvider {
		public abstract String getAuthority();
	}

	/**
	 * Must be assigned before initUris; if it is null, initUris leaves every URI and the matcher
	 * empty.
	 */
	public static AuthorityProvider authorityProvider;

	public static void initUris() {
		if (authorityProvider != null) {
			String authority = authorityProvider.getAuthority();

			chatsUri = Uri.parse("content://" + authority + "/ittalk_chats");
			chatsType = "vnd.android.cursor.item/ittalk_chats";
			chatsAckUri = Uri.parse("content://" + authority
					+ "/ittalk_chats_ack");
			chatsAckType = "vnd.android.cursor.item/ittalk_chats_ack";
			usersUri = Uri.parse("content://" + authority + "/ittalk_users");
			usersType = "vnd.android.cursor.item/ittalk_users";
			roomsUri = Uri.parse("content://" + authority + "/ittalk_rooms");
			roomsType = "vnd.android.cursor.item/ittalk_rooms";
			searchUri = Uri.parse("content://" + authority + "/search");
			searchType = "vnd.android.cursor.item/search";
			wishUri = Uri.parse("content://" + authority + "/wish");
			wishType = "vnd.android.cursor.item/wish";

			// Codes 1 to 6 are the switch keys used by getType, insert, delete, query and update;
			// a new table needs a code here and a case in each of them.
			uriMatcher.addURI(authority, "ittalk_chats", 1);
			uriMatcher.addURI(authority, "ittalk_chats_ack", 2);
			uriMatcher.addURI(authority, "ittalk_users", 3);
			uriMatcher.addURI(authority, "ittalk_rooms", 4);
			uriMatcher.addURI(authority, "search", 5);
            uriMatcher.addURI(authority, "wish", 6);

		}
	}

	@Override
	public String getType(Uri uri) {

		// Unmatched URIs, including any seen before initUris has run, throw rather than return
		// null.
		switch (uriMatcher.match(uri)) {
		case 1:
            return chatsType;

		case 2:
            return chatsAckType;

		case 3:
            return usersType;

		case 4:
            return roomsType;

        case 5:
            return searchType;

        case 6:
            return wishType;

		default:
            throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public boolean onCreate() {

		// The helper opens nothing yet; the database file is created or upgraded on the first
		// getWritableDatabase or getReadableDatabase call.
		dbHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		ContentValues insertValues;
        // The caller's values are copied into a new object before the insert; null becomes an
        // empty set.
        if (values != null) {
            insertValues = new ContentValues(values);
        } else {
            insertValues = new ContentValues();
        }

        Uri returnUri;
		String table;
		String columnHack;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case 1:
            table = "ittalk_chats";
            columnHack = null;
            returnUri = chatsUri;

            break;

		case 2:
            table = "ittalk_chats_ack";
            columnHack = null;
            returnUri = chatsAckUri;

            break;

		case 3:
            table = "ittalk_users";
            columnHack = null;
            returnUri = usersUri;

            break;

		case 4:
            table = "ittalk_rooms";
            columnHack = null;
            returnUri = roomsUri;

            break;

        case 5:
            table = "search";
            columnHack = null;
            returnUri = searchUri;

            break;

        case 6:
            table = "wish";
            columnHack = null;
            returnUri = wishUri;

            break;
		default:
			throw new IllegalArgumentException("Cannot insert into URL: " + uri
                    + ", Match : "
					+ uriMatcher.match(uri));
		}
		// SQLiteDatabase.insert returns -1 on failure, so a negative id means nothing was written:
		// null is returned and no change is sent.
		long rowId = db.insert(table, columnHack, insertValues);
		if (rowId < 0)
			return null;

		// Example: a row id of 7 on the chats table gives chatsUri with /7 appended, which is both
		// returned and notified.
		returnUri = ContentUris.withAppendedId(returnUri, rowId);

		getContext().getContentResolver().notifyChange(returnUri, null);
		return returnUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {

		String table;
		int count;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case 1:
            table = "ittalk_chats";
            // where and whereArgs pass straight to SQLite; a null where deletes every row of the
            // table.
            count = db.delete(table, where, whereArgs);
            break;

		case 2:
            table = "ittalk_chats_ack";
            count = db.delete(table, where, whereArgs);
            break;

		case 3:
            table = "ittalk_users";
            count = db.delete(table, where, whereArgs);
            break;

		case 4:
            table = "ittalk_rooms";
            count = db.delete(table, where, whereArgs);
            break;

        case 5:
            table = "search";
            count = db.delete(table, where, whereArgs);
            break;

        case 6:
            table = "wish";
            count = db.delete(table, where, whereArgs);
            break;
		default:
            throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}

		// Observers are notified with the caller's URI whether or not any rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// The match only validates the URI; it does not choose the table.
		switch (uriMatcher.match(uri)) {
		case 1:
		case 2:
		case 3:
		case 4:
        case 5:
        case 6:
            break;

		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// the sort order argument carries the complete SQL query
		Cursor cursor = db.rawQuery(sortOrder, null);
		if (cursor == null) {
            Log.e("chat", "ChatProvider.query: failed");
        } else {
            // Registering the URI means the cursor is told about changes notified on that URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {

		String table;
		int count;
		// An unknown URI throws UnsupportedOperationException here, unlike the
		// IllegalArgumentException of the other operations.
		int uriType = uriMatcher.match(uri);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriType) {
		case 1:
            table = "ittalk_chats";
            // A null where updates every row of the table.
            count = db.update(table, values, where, whereArgs);
            break;

		case 2:
            table = "ittalk_chats_ack";
            count = db.update(table, values, where, whereArgs);
            break;

		case 3:
            table = "ittalk_users";
            count = db.update(table, values, where, whereArgs);
            break;

		case 4:
            table = "ittalk_rooms";
            count = db.update(table, values, where, whereArgs);
            break;

        case 5:
            table = "search";
            count = db.update(table, values, where, whereArgs);
            break;

        case 6:
            table = "wish";
            count = db.update(table, values, where, whereArgs);
            break;
		default:
            throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	public class ChatDatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Each table has an autoincrement _id key; the columns marked not null must be present on
		 * insert, or the insert fails.
		 */
		private final String chatsTableSql = "create table ittalk_chats ( _id "
				+ "integer primary key autoincrement, "
				+ "seq integer not null, " + "message_type text not null, "
				+ "user_seq text not null, " + "room_type text not null, "
				+ "message text not null, " + "timestamp text not null, "
				+ "message_id text not null,"
				+ "message_send text not null);";

		private final String chatsAckTableSql = "create table ittalk_chats_ack ( _id "
				+ "integer primary key autoincrement, "
				+ "seq integer not null, "
				+ "user_seq text not null, "
				+ "room_type text not null, "
				+ "message_id text not null, "
				+ "timestamp text not null);";

		private final String usersTableSql = "create table ittalk_users ( _id "
				+ "integer primary key autoincrement, "
				+ "user_seq text not null, " + "user_name text not null, "
				+ "user_profile text, " + "timestamp text not null);";

		private final String roomsTableSql = "create table ittalk_rooms ( _id "
				+ "integer primary key autoincrement, "
				+ "room_type text not null, " + "room_name text, "
				+ "room_user text not null );";

        private final String searchTableSql = "create table search ( _id "
                + "integer primary key autoincrement, "
                + "txt text not null);";

        private final String wishTableSql = "create table wish ( _id "
                + "integer primary key autoincrement, "
                + "p_seq text not null, "
                + "title text not null, "
                + "sub_title text, "
                + "price text, "
                + "sale_price text, "
                + "category text, "
                + "img text, "
                + "is_wish text, "
                + "average text, "
                + "date text not null);";

		/**
		 * Indexes the ack table by id and message id, and the chats table by room with the newest
		 * timestamp first, and by message id.
		 */
		private final String indexSql = "CREATE INDEX 'ittalk_chats_ack_index1' ON 'ittalk_chats_ack' ('_id' ASC, 'message_id' ASC);"
				+ "CREATE INDEX 'ittalk_chats_index1' ON 'ittalk_chats' ('room_type' ASC, 'timestamp' DESC);"
				+ "CREATE INDEX 'ittalk_chats_index2' ON 'ittalk_chats' ('message_id' ASC);";

		public ChatDatabaseHelper(Context context) {
			// This is version 2 of the file named here; opening an older file runs onUpgrade with
			// its version.
			super(context, "ittalk_database.db", null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Creates all six tables and then the indexes, which need the chats and ack tables to
			// exist first.
			db.execSQL(chatsTableSql);
			db.execSQL(usersTableSql);
			db.execSQL(roomsTableSql);
			db.execSQL(chatsAckTableSql);
            db.execSQL(searchTableSql);
            db.execSQL(wishTableSql);
			db.execSQL(indexSql);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Version 1 files get the search and wish tables created; the other tables keep their
			// rows.
			switch (oldVersion) {
			case 1: {
				db.execSQL(searchTableSql);
                db.execSQL(wishTableSql);
				break;
			}

			// A file reporting version 3 has its chats table dropped and recreated empty, losing
			// its rows.
			case 3: {
				db.execSQL("DROP TABLE IF EXISTS ittalk_chats");
				db.execSQL(chatsTableSql);
			}

			default: {
				break;
			}
			}
		}
	}
}
