/*
 * Keeps bookmark folders and bookmarked items in "bookmark.db", reached through one shared
 * instance from getInstance. Both tables order rows by an integer position: new entries go 40000
 * above the current highest, moves take the midpoint between neighbours, and when no midpoint is
 * left the list is renumbered in steps of 1000. Row 0 of item_bookmarks is reserved; it links
 * folder 1, "favorite", to the item id read from the app's "favorite" meta-data. Most writes open
 * a writable connection and close it in a finally block, and adds and deletes recompute the
 * folder's stored count.
 */
package alib.wordcommon.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import lib.core.app.BaseApplication;
import lib.core.util.DbQuery;
import lib.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkDatabase extends SQLiteOpenHelper {

    static BookmarkDatabase instance;
    static int accessCount;
    static int dbVersion = 2;
    /**
     * Optional hook run by getInstance on every call, including the first.
     */
    public static Task settings;
    /**
     * Stays -1 when the meta-data cannot be read.
     */
    public static int favoriteId = -1;
    /**
     * Per-folder size cap enforced by updateFolderCount.
     */
    public int maxItems = 40000;

    /**
     * Matches one ordering term: a known column, optionally followed by asc or desc, in any letter
     * case.
     */
    private static final Pattern BOOKMARK_ORDER_TERM = Pattern.compile(
            "(id|folder_id|word|position|item_id|item_type|created_at)(\\s+(asc|desc))?",
            Pattern.CASE_INSENSITIVE);

    public static synchronized BookmarkDatabase getInstance() {
        if (instance == null) {
            instance = new BookmarkDatabase(BaseApplication.getContext());
        }
        accessCount++;
        if (settings != null) {
            settings.execute();
        }
        return instance;
    }

    private BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, dbVersion);
        // With no meta-data bundle, getInt throws a NullPointerException, which is logged and
        // leaves favoriteId unchanged.
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            favoriteId = bundle.getInt("favorite");
            Logger.logError("FAVORITE_ITEM_ID =>" + favoriteId);
        }catch (Exception e) {
            Logger.logError("FAVORITE_ITEM_ID ERROR" + e.getLocalizedMessage());
        }

        // Runs after favoriteId is set, so row 0 is rewritten to the current meta-data value
        // whenever the two differ; any error is only printed.
        try {
            JSONObject row =  DbQuery.queryObject(this, String.format(Locale.US, "SELECT id, item_id FROM %s WHERE id = %d", "item_bookmarks",0));
            Integer id = Integer.valueOf(row.optInt("item_id"));
            Logger.logError("bookmark", String.format("id %s", id));
            if (id != favoriteId) {
                DbQuery.execSql(this, String.format(
                        Locale.US, "UPDATE %s SET item_id = %d WHERE id = %d",
                        "item_bookmarks", favoriteId, 0
                ));
            }
        }catch (Exception e) {e.printStackTrace();}
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both id columns are INTEGER PRIMARY KEY, so SQLite assigns rowids when id is
            // omitted; the first folder in an empty table gets id 1.
            db.execSQL(String.format(Locale.US, "CREATE TABLE folders (id INTEGER PRIMARY KEY, position INTEGER, name TEXT, count INTEGER, created_at INTEGER, updated_at INTEGER);"));
            db.execSQL(String.format(Locale.US, "CREATE TABLE item_bookmarks (id INTEGER PRIMARY KEY, folder_id INTEGER,word TEXT, position INTEGER, item_id INTEGER, item_type INTEGER, created_at INTEGER);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);"));

            // Seeds folder 1, "favorite", at position 40000 and row 0 pointing at favoriteId;
            // strftime('%s','now') stores Unix seconds, and these strings skip String.format, so a
            // single % is used.
            db.execSQL("INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (?,?, 0, strftime('%s','now'), strftime('%s','now'));", new Object[]{40000, "favorite"});
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0,1, "Favorite", 0, favoriteId, 1});

        }catch (Exception e) {Logger.logError(e.getLocalizedMessage());}

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 database has no row 0, so it is added and folder 1's count is recomputed to
        // include it.
        if (oldVersion < 2) {
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0, 1, "favorite", 0, favoriteId, 1});
            db.execSQL(String.format(Locale.US, "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;"));
        }
    }


    private void deleteRow(String table, Integer id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(String.format(Locale.US, "DELETE FROM %s where id = ?", table), new String[]{id.toString()});
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }


    /*
     *
     *FOLDERS___________TABLE
     */
    public JSONObject createFolder(String name) {
        // Example: if the highest folder position is 40000, the new folder gets 80000; with no
        // folders it gets 40000. sqlEscapeString quotes the name, and a null name becomes the text
        // "null".
        Integer nextPosition = getNextFolderPosition();
        String INSERT_QUERY = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (%d,%s, 0, strftime('%%s','now'), strftime('%%s','now'));", nextPosition + 40000, DatabaseUtils.sqlEscapeString(String.valueOf(name)));
        Logger.logError("CREAE_FOLDER => " + INSERT_QUERY);
        SQLiteDatabase db = null;
        try {
            // Insert errors are only logged; getLastFolder then returns whichever folder has the
            // highest position.
            try {db = getWritableDatabase();db.execSQL(INSERT_QUERY);}catch (Exception e) {Logger.logError("c ==>" + e.getLocalizedMessage());}
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return getLastFolder();
    }

    public Integer getNextFolderPosition() {
        JSONObject folder = getLastFolder();
        return folder != null ? folder.optInt("position") : 0;
    }

    public JSONObject getLastFolder() {
        String SELECT_QUERY = String.format(Locale.US, "SELECT %s FROM folders ORDER BY position DESC LIMIT 1", "id, position, name, count");

        return DbQuery.queryObject(this, SELECT_QUERY);
    }

    public JSONArray getAllFolders() {
        String SELECT_QUERY = String.format(Locale.US, "SELECT %s FROM %s ORDER BY position DESC", "id, position, name, count", "folders");
        return DbQuery.queryArray(this, SELECT_QUERY);
    }

    /**
     * The first id gets the largest position: three ids get 3000, 2000 and 1000. All updates run
     * on one connection, one statement at a time.
     */
    public void updatePositions(String table, Integer[] ids) {
        List<String> queries = new ArrayList<>(ids.length);
        for (int index = 0; index < ids.length; index++) {
            Integer newPosition = (ids.length - index) * 1000;
            String FOLDER_UPDATE_QUERY = String.format(Locale.US, "UPDATE %s SET position = %d WHERE id = %d;", table, newPosition, ids[index]);
            queries.add(FOLDER_UPDATE_QUERY);
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            for (String query : queries) {
                db.execSQL(query);
            }
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * getAllFolders lists by position descending, so the current order is kept and only the
     * spacing is reset to multiples of 1000.
     */
    public void reorderFolders() {
        updatePositions("folders", extractIds(getAllFolders()));
    }

    private Integer[] extractIds(JSONArray array) {
        List<Integer> ids = new ArrayList<>(array.length());
        for (int index = 0; index < array.length(); index++) {
            JSONObject object = array.optJSONObject(index);
            ids.add(object.optInt("id"));
        }
        return ids.toArray(new Integer[ids.size()]);
    }

    public void moveFolder(Integer folderId, Integer afterFolderId, Integer beforeFolderId) {
        JSONObject afterFolder = DbQuery.queryById(this,"folders", "id, position", afterFolderId);
        JSONObject beforeFolder = DbQuery.queryById(this,"folders", "id, position", beforeFolderId);
        int newPosition = -1;
        // With no afterFolder the folder goes 40000 above the top. With no beforeFolder it gets
        // -1, the lowest position, and the renumbering below places it last at 1000.
        if (afterFolder == null) {
            newPosition = getNextFolderPosition() + 40000;
        } else if (beforeFolder == null) {
            newPosition = -1;
        } else {
            int afterPosition = afterFolder.optInt("position");
            int beforePosition = beforeFolder.optInt("position");
            // place between the two neighbours; renumber when there is no gap left
            newPosition = (afterPosition + beforePosition) / 2;
            // Example: after 3000 and before 2000 gives 2500. After 2000 and before 2001 gives
            // 2000, equal to afterPosition, so the list is renumbered and the move retried on the
            // new positions.
            if (afterPosition == newPosition) {
                reorderFolders();
                moveFolder(folderId, afterFolderId, beforeFolderId);
                return;
            }
        }
        updatePosition("folders", folderId, newPosition);
        if (newPosition == -1) {
            reorderFolders();
        }
    }

    public void updateFolderCount(Integer folderId) {

        // Row 0 has folder_id 1, so it counts toward folder 1's total.
        String count_sum = String.format(Locale.US, "SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = %d", folderId);
        JSONObject o = DbQuery.queryObject(this, count_sum);
        int sum = o.optInt("count");
        // Example: with 40001 rows, the lowest-position bookmark is deleted; deleteBookmark
        // recounts and stores 40000, then this call stores the capped 40000 again.
        if (sum > maxItems) {
            deleteFirstBookmark(folderId);
            sum = maxItems;
        }
        String FOLDER_UPDATE_QUERY = String.format(Locale.US, "UPDATE folders SET count = %d WHERE id = %d;", sum, folderId);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(FOLDER_UPDATE_QUERY);
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }

    private void deleteFirstBookmark(Integer folderId) {
        String SELECT_QUERY = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position ASC LIMIT 1", "id", "item_bookmarks", folderId);
        JSONObject o = DbQuery.queryObject(this, SELECT_QUERY);
        Integer id = o.optInt("id");
        deleteBookmark(id);
    }

    private void removeRecord(String table, Integer id) {
        DbQuery.deleteById(this, table, id);
    }


    /*
     *
     * BOOKMARKS___________TABLE
     */


    public Void removeBookmark(int ID) {
        // Row 0, the reserved favourite link, is never removed here; an unknown id changes
        // nothing.
        if (ID == 0) return  null;
        JSONObject t_row = DbQuery.queryById(this, "item_bookmarks", "id, folder_id, position,word, item_id, item_type, created_at", ID);
        if (t_row != null) {
            removeRecord("item_bookmarks", ID);
            updateFolderCount(t_row.optInt("folder_id"));
        }
        return null;
    }


    public JSONObject addBookmark(Integer folderId, String word, Integer itemId, Integer itemType) {
        Integer nextPosition = getNextBookmarkPosition(folderId);
        // With no arguments, String.format only turns %%s into %s, giving SQLite's
        // strftime('%s','now').
        String INSERT_QUERY = String.format(Locale.US, "INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%%s','now'));");
        // An item appears at most once per folder; a repeat returns null without writing.
        JSONObject o = DbQuery.queryObject(this, String.format(Locale.US, "SELECT id FROM %s WHERE folder_id = %d AND item_id = %d", "item_bookmarks",folderId, itemId));
        if (o != null) return  null;

        SQLiteDatabase db = getWritableDatabase();
        try {
            // The row id is set to itemId, and the position is 40000 above the folder's current
            // highest.
            db.execSQL(INSERT_QUERY, new Object[]{itemId, folderId, word, nextPosition + 40000, itemId, itemType});
        }finally {
            if (db != null) {
                db.close();
            }
        }

        updateFolderCount(folderId);
        // After a successful insert, the highest-position bookmark is the new one.
        return getLastBookmark(folderId);
    }

    private Integer getNextBookmarkPosition(int folderId) {
        JSONObject bookmark = getLastBookmark(folderId);
        return bookmark != null ? bookmark.optInt("position") : 0;
    }

    public JSONArray getBookmarks(int folderId, boolean reverse) {
        String SELECT_QUERY = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position %s", "id, position,word, item_id, item_type, created_at", "item_bookmarks", folderId, reverse ? "DESC" : "ASC");
        return DbQuery.queryArray(this, SELECT_QUERY);
    }

    public JSONObject getLastBookmark(int folderId) {
        String SELECT_QUERY = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position DESC LIMIT 1", "id, position,word, item_id, item_type, created_at", "item_bookmarks", folderId);
        return DbQuery.queryObject(this, SELECT_QUERY);
    }

    public void reorderBookmarks(Integer folderId) {
        // Lists the folder highest first, so updatePositions keeps the order while respacing to
        // multiples of 1000.
        updatePositions("item_bookmarks", extractIds(getBookmarks(folderId, true)));
    }

    public void moveBookmark(Integer bookmarkId, Integer afterBookmarkId, Integer beforeBookmarkId) {
        JSONObject bookmark = DbQuery.queryById(this, "item_bookmarks", "folder_id", bookmarkId);
        Integer folderId = bookmark.optInt("folder_id");
        JSONObject afterBookmark = DbQuery.queryById(this, "item_bookmarks", "position", afterBookmarkId);
        JSONObject beforeBookmark = DbQuery.queryById(this, "item_bookmarks", "position", beforeBookmarkId);
        int newPosition = -1;
        // Same placement rules as moveFolder, applied within the bookmark's own folder.
        if (afterBookmark == null) {
            newPosition = getNextBookmarkPosition(folderId) + 40000;
        } else if (beforeBookmark == null) {
            newPosition = -1;
        } else {
            int afterPosition = afterBookmark.optInt("position");
            int beforePosition = beforeBookmark.optInt("position");
            newPosition = (afterPosition + beforePosition) / 2;
            if (afterPosition == newPosition) {
                reorderBookmarks(folderId);
                moveBookmark(bookmarkId, afterBookmarkId, beforeBookmarkId);
                return;
            }
        }
        updatePosition("item_bookmarks", bookmarkId, newPosition);
        if (newPosition == -1) {
            reorderBookmarks(folderId);
        }
    }

    private void updatePosition(String table, Integer id, int position) {
        String UPDATE_QUERY = String.format(Locale.US, "UPDATE %s SET position = %d WHERE id = %d", table, position, id);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(UPDATE_QUERY);
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Unlike removeBookmark, id 0 is not skipped here, and the row is deleted through deleteRow.
     */
    public Void deleteBookmark(int ID) {
        JSONObject bookmark = DbQuery.queryById(this, "item_bookmarks", "id, folder_id, position,word, item_id, item_type, created_at", ID);
        if (bookmark == null) {
            return  null;
        }
        deleteRow("item_bookmarks", ID);
        updateFolderCount(bookmark.optInt("folder_id"));
        return  null;
    }

    public Integer getFavoriteFolderId() {
        // Creates the folder when no folder is named "favorite"; createFolder returns the
        // highest-position folder, which is then the new one.
        String SELECT_QUERY = String.format(Locale.US, "SELECT id FROM %s WHERE name = %s", "folders", DatabaseUtils.sqlEscapeString("favorite"));
        JSONObject folder = DbQuery.queryObject(this, SELECT_QUERY);
        if (folder == null) {
            folder = createFolder("favorite");
        }
        return folder.optInt("id");
    }

    public void clearFolderBookmarks(Integer folderId) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            // id > 0 spares row 0; the folder's stored count is not refreshed here.
            db.execSQL("DELETE FROM item_bookmarks WHERE folder_id = ? and id > 0 ", new Object[]{folderId});
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }


    public interface Task {
        public void execute();
    }

    public JSONObject getBookmark(int offset) {
        // Looks up by row id, which addBookmark sets equal to the item id.
        JSONObject o =  DbQuery.queryById(this, "item_bookmarks", "id, position,word, item_id, item_type, created_at", offset);
        if(o == null) return null;

        return  o;
    }

    private static boolean isBookmarkOrder(String order) {
        if (order == null) {
            return false;
        }
        // The -1 limit keeps empty trailing pieces, so "id," fails, while "position DESC, id"
        // passes once each term is trimmed.
        for (String term : order.split(",", -1)) {
            if (!BOOKMARK_ORDER_TERM.matcher(term.trim()).matches()) {
                return false;
            }
        }
        return true;
    }

    public JSONArray getBookmarksSorted(int folderId, String order) {
        // Only whitelisted orders reach the query, and since they hold no % sign String.format
        // leaves them as is. folderId is written as a quoted string, which the INTEGER column's
        // affinity makes SQLite compare as a number.
        if (!isBookmarkOrder(order)) {
            throw new IllegalArgumentException("Unsupported bookmark order: " + order);
        }
        String SELECT_QUERY = String.format(Locale.US, "SELECT id, position,word, item_id, item_type, created_at FROM item_bookmarks WHERE folder_id='" + folderId +"' ORDER BY "+ order);
        return DbQuery.queryArray(this, SELECT_QUERY);
    }

    public void updateBookmark(Integer id, String word, int iid, int it) {
        // Replaces word and item ids and refreshes created_at; sqlEscapeString quotes the word.
        String update = String.format(Locale.US, "UPDATE %s SET word =%s,item_id='%d',item_type='%d',created_at = strftime('%%s','now') WHERE id = %d;",
                "item_bookmarks", DatabaseUtils.sqlEscapeString(String.valueOf(word)), iid,it, id);
        DbQuery.execSql(this, update);

    }
}
