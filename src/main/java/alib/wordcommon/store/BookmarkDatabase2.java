/*
 * Stores bookmark folders and the bookmarked items in each folder in a local SQLite database,
 * returning rows as JSON objects and arrays. Items and folders are ordered by an integer position:
 * new rows go 40000 above the current highest, and moves take the midpoint of two neighbours. When
 * no midpoint is left, the folder is renumbered to steps of 1000. Each write that changes a
 * folder's items recounts it through updateFolderCount, which also trims a folder that has grown
 * past maxItems. Each write opens the writable database and closes it when the statement finishes.
 */
package alib.wordcommon.store;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.core.app.BaseApplication;
import lib.core.util.DbQuery;
import lib.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkDatabase2 extends SQLiteOpenHelper {

    /**
     * Shared helper, created lazily by getInstance and reused for every later call.
     */
    static BookmarkDatabase2 instance;
    /**
     * Only incremented, once per getInstance call.
     */
    static int usageCount;
    /**
     * Schema version handed to SQLiteOpenHelper.
     */
    static int version = 2;
    /**
     * Per-folder item cap enforced by updateFolderCount.
     */
    public int maxItems = 40000;
    /**
     * Called from getInstance on every call, not only when data changes.
     */
    public static ChangeListener changeListener;

    /**
     * Synchronized so two threads cannot both see a null instance and create two helpers. The
     * helper is built from the application context.
     */
    public static synchronized BookmarkDatabase2 getInstance() {
        if (instance == null) {
            instance = new BookmarkDatabase2(BaseApplication.getContext());
        }
        usageCount++;
        if (changeListener != null) {
            changeListener.onChanged();
        }
        return instance;
    }

    private BookmarkDatabase2(Context context) {
        // Database file name and schema version are fixed here.
        super(context, "delete.db", null, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any failure in the schema statements is logged and swallowed, so the helper still opens
        // even if a table or index was not created.
        try {
            db.execSQL(String.format(Locale.US,
                    "CREATE TABLE folders (" +
                            "id INTEGER PRIMARY KEY, " +
                            "position INTEGER, " +
                            "name TEXT, " +
                            "count INTEGER, " +
                            "created_at INTEGER, " +
                            "updated_at INTEGER" +
                            ");"));
            db.execSQL(String.format(Locale.US,
                    "CREATE TABLE item_bookmarks (" +
                            "id INTEGER PRIMARY KEY, " +
                            "folder_id INTEGER,"  +
                            "word TEXT, "  +
                            "position INTEGER, " +
                            "item_id INTEGER, " +
                            "item_type INTEGER, " +
                            "created_at INTEGER" +
                            ");"));

            db.execSQL(String.format(Locale.US,
                    "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);"));
            db.execSQL(String.format(Locale.US,
                    "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);"));
            db.execSQL(String.format(Locale.US,
                    "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);"));
            db.execSQL(String.format(Locale.US,
                    "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);"));

            db.execSQL(String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);"));

        } catch (Exception e) {
            Logger.logDebug(e.getLocalizedMessage());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Binds the id as a parameter; the table name is formatted in and must come from this class.
     */
    private void deleteRowById(String table, Integer id) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            String sql = String.format(Locale.US, "DELETE FROM %s where id = ?", table);
            db.execSQL(sql, new String[]{id.toString()});
        }
    }

    public JSONObject createFolder(String name) {
        // New folders go 40000 above the highest position, for example 0 + 40000 = 40000 for the
        // first folder, then 80000.
        Integer lastPosition = getLastPosition();
        // The name is quoted and escaped by sqlEscapeString, and a null name is stored as the text
        // "null" through String.valueOf.
        String sql = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (%d,%s, 0, strftime('%%s','now'), strftime('%%s','now'));", lastPosition + 40000, DatabaseUtils.sqlEscapeString(String.valueOf(name)));
        Logger.logDebug("CREAE_FOLDER => " + sql);
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.logDebug("c ==>" + e.getLocalizedMessage());
        }
        // Returns the folder with the highest position, which is the new one only if the insert
        // succeeded.
        return getLastFolder();
    }

    /**
     * Returns 0 when there are no folders, so the first folder starts at 40000.
     */
    public Integer getLastPosition() {
        JSONObject object = getLastFolder();
        if (object != null) {
            return object.optInt("position");
        }
        return 0;
    }

    public JSONObject getLastFolder() {
        String sql = String.format(Locale.US, "SELECT %s FROM folders ORDER BY position DESC LIMIT 1", "id, position, name, count");
        return DbQuery.queryObject(this, sql);
    }

    /**
     * Gives the first id the highest position, so with three ids they get 3000, 2000 and 1000, and
     * the array's order becomes descending position order.
     */
    public void updatePositions(String table, Integer[] ids) {
        List<String> sqlList = new ArrayList<>(ids.length);
        for (int i = 0; i < ids.length; i++) {
            int position = (ids.length - i) * 1000;
            String sql = String.format(Locale.US, "UPDATE %s SET position = %d WHERE id = %d;", table, position, ids[i]);
            sqlList.add(sql);
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            for (String sql : sqlList) {
                db.execSQL(sql);
            }
        }
    }

    /**
     * A missing item or id yields id 0 through optInt.
     */
    private Integer[] idsFromJson(JSONArray jsonItems) {
        List<Integer> ids = new ArrayList<>(jsonItems.length());
        for (int i = 0; i < jsonItems.length(); i++) {
            JSONObject item = jsonItems.optJSONObject(i);
            int id = item.optInt("id");
            ids.add(id);
        }
        return ids.toArray(new Integer[ids.size()]);
    }


    public void updateFolderCount(Integer folderId) {
        // count(*) always returns one row, so obj is not expected to be null here.
        String sql = String.format(Locale.US, "SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = %d", folderId);
        JSONObject obj = DbQuery.queryObject(this, sql);
        int count = obj.optInt("count");

        // Over the limit: drop the item with the lowest position
        if (count > maxItems) {
            removeOldestItem(folderId);
            count = maxItems;
        }

        String updateSql = String.format(Locale.US, "UPDATE folders SET count = %d WHERE id = %d;", count, folderId);
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.execSQL(updateSql);
        }
    }

    private void removeOldestItem(Integer folderId) {
        // The lowest position is the earliest added unless bookmarks were moved, because each add
        // goes 40000 above the highest.
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position ASC LIMIT 1", "id", "item_bookmarks", folderId);
        JSONObject data = DbQuery.queryObject(this, sql);
        int id = data.optInt("id");
        // removeBookmarkById recounts the folder itself before this caller writes the capped
        // count.
        removeBookmarkById(id);
    }

    private void deleteRecord(String table, Integer id) {
        DbQuery.deleteById(this,table, id);
    }

    /**
     * Looks the row up first to learn its folder, so the folder can be recounted after the delete.
     * A missing id does nothing.
     */
    public Void removeBookmark(int id) {
        JSONObject bookmark = DbQuery.queryById(this, "item_bookmarks", "id, folder_id, position,word, item_id, item_type, created_at", id);
        if (bookmark != null) {
            this.deleteRecord("item_bookmarks", id);
            updateFolderCount(bookmark.optInt("folder_id"));
        }
        return null;
    }

    public JSONObject addBookmark(Integer folderId, String word, Integer item_id, Integer item_type) {
        // Position is computed before the duplicate check, for example 120000 + 40000 = 160000
        // when the folder's top position is 120000.
        Integer position_inc = nextPosition(folderId) + 40000;
        String sql = String.format(Locale.US,"SELECT id FROM %s WHERE folder_id = %d AND item_id = %d","item_bookmarks",folderId,item_id);
        JSONObject i_db_item = DbQuery.queryObject(this, sql);
        // The same item_id already in this folder returns null and inserts nothing.
        if(i_db_item!=null){
            return null;
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            String rowSQL = String.format(Locale.US,
                    "INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at)"
                            + " VALUES (?,?,?,?,?,?, strftime('%%s','now'));");
            // The row id is set to item_id, so the item id doubles as the bookmark's primary key.
            db.execSQL(rowSQL,new Object[]{item_id,folderId,word,position_inc,item_id,item_type});
        }
        updateFolderCount(folderId);
        // The new row has the folder's highest position, so the last bookmark is the one just
        // inserted.
        return getLastBookmark(folderId);
    }

    /**
     * Returns the folder's current highest position, or 0 when empty, not the next free one;
     * callers add 40000 themselves.
     */
    private Integer nextPosition(int folderId) {
        JSONObject obj = getLastBookmark(folderId);
        if (obj != null) {
            return obj.optInt("position");
        }
        return 0;
    }

    /**
     * Ascending returns the lowest position first, descending the highest first.
     */
    public JSONArray getBookmarks(int folderId, boolean descending) {
        String order = descending ? "DESC" : "ASC";
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position %s", "id, position,word, item_id, item_type, created_at", "item_bookmarks", folderId, order);
        JSONArray items = DbQuery.queryArray(this,sql);
        return items;
    }

    public JSONObject getLastBookmark(int folderId) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position DESC LIMIT 1", "id, position,word, item_id, item_type, created_at", "item_bookmarks", folderId);
        return DbQuery.queryObject(this,sql);
    }

    // Renumbers the positions of all bookmarks in the folder, keeping their order
    public void reorderBookmarks(Integer folderId) {
        // Fetched in descending order so that updatePositions, which gives the first id the
        // highest value, keeps the existing order.
        JSONArray array = getBookmarks(folderId, true);
        updatePositions("item_bookmarks", idsFromJson(array));
    }

    // Places the bookmark between the two given bookmarks, renumbering the folder when no gap is left
    public void moveBookmark(Integer bookmarkId, Integer afterBookmarkId, Integer beforeBookmarkId) {
        // The bookmark being moved is assumed to exist; a missing row would make row null here.
        JSONObject row = DbQuery.queryById(this, "item_bookmarks", "folder_id", bookmarkId);
        int folderId = row.optInt("folder_id");

        // row now holds the position of the neighbour passed as afterBookmarkId, no longer the
        // folder lookup.
        row = DbQuery.queryById(this, "item_bookmarks", "position", afterBookmarkId);

        JSONObject row2 = DbQuery.queryById(this, "item_bookmarks", "position", beforeBookmarkId);

        int newPosition;

        // With no after neighbour the bookmark goes to the end, 40000 above the folder's highest
        // position.
        if (row == null) {
            newPosition = nextPosition(folderId) + 40000;
        } else if (row2 == null) {
            // With no before neighbour, -1 puts it below every renumbered position, and the
            // reorder below turns that into the lowest step, 1000.
            newPosition = -1;
        } else {
            int position = row.optInt("position");
            int position2 = row2.optInt("position");
            // Integer midpoint, for example 3000 and 2000 give 2500.
            newPosition = (position + position2) / 2;
            // Neighbours 1 apart, such as 1000 and 1001, give 1000, which equals the first
            // position. The folder is renumbered to gaps of 1000 and the move is retried, so the
            // retry finds a real midpoint.
            if (position == newPosition) {
                this.reorderBookmarks(folderId);
                this.moveBookmark(bookmarkId, afterBookmarkId, beforeBookmarkId);
                return;
            }
        }

        this.setPosition("item_bookmarks", bookmarkId, newPosition);

        if (newPosition == -1) {
            this.reorderBookmarks(folderId);
        }
    }

    private void setPosition(String table, Integer id, int newPosition) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            String sql = String.format(Locale.US, "UPDATE %s SET position = %d WHERE id = %d", table, newPosition, id);
            db.execSQL(sql);
        }
    }

    /**
     * Same lookup, delete and recount as removeBookmark, but deletes through this class's own
     * statement.
     */
    public Void removeBookmarkById(int itemId) {
        JSONObject jsonObject = DbQuery.queryById(this, "item_bookmarks", "id, folder_id, position,word, item_id, item_type, created_at", itemId);
        if (jsonObject == null) {
            return null;
        }
        this.deleteRowById("item_bookmarks", itemId);
        updateFolderCount(jsonObject.optInt("folder_id"));
        return null;
    }

    /**
     * Finds the folder named "favorite" and creates it on first use, so the call always returns an
     * id. A failed create would leave jsonObject null.
     */
    public Integer getFavoriteFolderId() {
        String sql = String.format(Locale.US, "SELECT id FROM %s WHERE name = %s", "folders", DatabaseUtils.sqlEscapeString("favorite"));
        JSONObject jsonObject = DbQuery.queryObject(this, sql);
        if (jsonObject == null) {
            JSONObject folder = createFolder("favorite");
            jsonObject = folder;
        }
        return jsonObject.optInt("id");
    }

    /**
     * Only deletes the items; folders.count is not recomputed here.
     */
    public void deleteFolderItems(Integer folderId) {
        String sql = "DELETE FROM item_bookmarks WHERE folder_id = ?";
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.execSQL(sql, new Object[]{folderId});
        }
    }

    /**
     * Returns null when the id is missing. The row does not include folder_id.
     */
    public JSONObject getBookmark(int i_id) {
        JSONObject obj = DbQuery.queryById(this, "item_bookmarks", "id, position,word, item_id, item_type, created_at", i_id);
        if (obj == null) {
            return null;
        }
        return obj;
    }


    /**
     * Listener for getInstance calls.
     */
    public interface ChangeListener {
        void onChanged();
    }

    public void updateBookmark(Integer i_id, String word, int item_id_new, int item_type) {
        // Keeps the row id and position, replaces word and item fields, and resets created_at to
        // now. item_id and item_type are written as quoted literals.
        String sql = String.format(Locale.US,"UPDATE %s SET word =%s,item_id='%d',item_type='%d',created_at = strftime('%%s','now') WHERE id = %d;","item_bookmarks",DatabaseUtils.sqlEscapeString(String.valueOf(word)),item_id_new,item_type,i_id);
        DbQuery.execSql(this,sql);
    }


}
