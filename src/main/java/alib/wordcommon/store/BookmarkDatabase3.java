/*
 * Stores bookmark folders and their items in a SQLite database through one lazily created shared
 * helper. Items carry sparse integer positions, so a bookmark can be placed between two neighbours
 * without renumbering the whole folder. Most writes open the writable database, run their
 * statements and close it, while reads go through DbQuery helpers that return JSONObject or
 * JSONArray rows. After an item is inserted or deleted, updateFolderCount recomputes the folder's
 * count column and trims the folder to maxItemsPerFolder. Row id 0 of item_bookmarks is a
 * favourite shortcut whose item_id the constructor keeps equal to wrongItemId, read from app
 * metadata.
 */
package alib.wordcommon.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.core.app.BaseApplication;
import lib.core.util.DbQuery;
import lib.core.util.Logger;

public class BookmarkDatabase3 extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every schema statement shares one try block, so an exception is logged and the
            // statements after the failing one are skipped.
            db.execSQL(String.format(Locale.US, "CREATE TABLE folders (" +
                    "id INTEGER PRIMARY KEY, " +
                            "position INTEGER, " +
                            "name TEXT, " +
                            "count INTEGER, " +
                            "created_at INTEGER, " +
                            "updated_at INTEGER);"));
            db.execSQL(String.format(Locale.US, "CREATE TABLE item_bookmarks (" +
                            "id INTEGER PRIMARY KEY, " +
                            "folder_id INTEGER," +
                            "word TEXT, " +
                            "position INTEGER, " +
                            "item_id INTEGER, " +
                            "item_type INTEGER, " +
                            "created_at INTEGER);"

            ));

            // These indexes serve the per-folder lookups below, which filter on folder_id and sort
            // by position or match item_id.
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);"));

            db.execSQL(String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);"));

            // On the empty table this row gets id 1 from INTEGER PRIMARY KEY, which the next
            // insert uses as its folder. Its name matches the lookup in getFavoriteFolderId, and
            // its position uses the 40000 step that addFolder applies.
            db.execSQL("INSERT INTO folders " +
                            "(position, name, count, created_at, updated_at) VALUES" +
                            " (?,?, 0, strftime('%s','now'), strftime('%s','now'));",
                    new Object[]{40000, "favorite"});

            // The shortcut row takes the explicit id 0, which removeBookmark and clearFolder skip.
            // The constructor has already read wrongItemId when this runs, because the database is
            // first opened after that read.
            db.execSQL("INSERT INTO item_bookmarks " +
                            "(id ," +
                            " folder_id," +
                            " word," +
                            " position," +
                            " item_id," +
                            " item_type," +
                            " created_at) VALUES" +
                            " (?,?,?,?,?,?, strftime('%s','now'));",
                    new Object[]{0, 1, "Favorite", 0, wrongItemId, 1});//add favorite shortcut
        } catch (Exception e) {
            Logger.logError(e.getLocalizedMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 database gets the shortcut row here. Folder 1's count is then recounted with
        // a subquery, because this insert bypasses updateFolderCount.
        if (oldVersion < 2) {
            db.execSQL("INSERT INTO item_bookmarks " +
                            "(id ," +
                            " folder_id," +
                            " word," +
                            " position," +
                            " item_id," +
                            " item_type," +
                            " created_at) VALUES" +
                            " (?,?,?,?,?,?, strftime('%s','now'));",
                    new Object[]{0, 1, "favorite", 0, wrongItemId, 1});//add favorite shortcut

            db.execSQL(String.format(Locale.US,
                    "UPDATE folders SET count = " +
                            "(SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) " +
                            "WHERE id = 1;"));
        }

    }

    /**
     * Enforced by updateFolderCount: once a folder's row count goes above this value, its
     * lowest-position item is deleted.
     */
    public int maxItemsPerFolder = 40000;

    /**
     * Invoked from getInstance on every call, whether or not any data changed.
     */
    public interface ChangeListener {
        void onChanged();
    }

    public static ChangeListener listener;
    static BookmarkDatabase3 instance;
    static int accessCount = 0;
    // version == 1 ;create database
    // version == 2 ;add favorite
    static int databaseVersion = 2;


    /**
     * Synchronized so that concurrent first calls build only one helper, using the application
     * context. Every call increments accessCount and notifies the listener.
     */
    public static synchronized BookmarkDatabase3 getInstance() {
        if (instance == null) {
            instance = new BookmarkDatabase3(BaseApplication.getContext());
        }
        accessCount++;
        if (listener != null) {
            listener.onChanged();
        }
        return instance;
    }

    /**
     * Holds -1 until the constructor reads the "wrong" metadata integer. It stays -1 if that
     * lookup throws, and Bundle.getInt returns 0 when the key is absent.
     */
    public static int wrongItemId = -1;

    /**
     * SQLiteOpenHelper defers opening the file, and so running onCreate or onUpgrade, until the
     * first read or write.
     */
    private BookmarkDatabase3(Context context) {
        super(context, "wrong.db", null, databaseVersion);
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            wrongItemId = applicationInfo.metaData.getInt("wrong");
            Logger.logError("FAVORITE_ITEM_ID =>" + wrongItemId);

        } catch (Exception e) {
            Logger.logError("FAVORITE_ITEM_ID ERROR" + e.getLocalizedMessage());
        }


        // Rewrites the shortcut row's item_id whenever it differs from the current metadata value,
        // so an existing database follows a changed value. If the query returns null, optInt
        // throws and the catch only prints the trace.
        try {
            JSONObject obj = DbQuery.queryObject(this, String.format(Locale.US, "SELECT id, item_id FROM %s WHERE id = %d", "item_bookmarks", 0));
            Integer item_favorite_id = obj.optInt("item_id");
            if (item_favorite_id != wrongItemId) {
                DbQuery.execSql(this, String.format(Locale.US, "UPDATE %s SET item_id = %d WHERE id = %d", "item_bookmarks", wrongItemId, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the id as a string argument and closes the database even when the delete throws.
     */
    private void deleteRow(String table, Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(String.format("DELETE FROM %s where id = ?", table), new String[]{id.toString()});
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Places the new folder 40000 above the highest folder position. For example, a last position
     * of 80000 gives 120000, and an empty table gives 40000. If the insert fails, the error is
     * only logged and the highest existing folder is returned instead.
     */
    public JSONObject addFolder(String name) {

        Integer lastPosition = getLastFolderPosition();
        // The doubled percent signs come out of String.format as strftime('%s','now'), which
        // stores Unix seconds.
        String sql = String.format(Locale.US,
                "INSERT INTO folders " +
                        "(position, name, count, created_at, updated_at) VALUES" +
                        " (%d,?, 0, strftime('%%s','now'), strftime('%%s','now'));",
                lastPosition + 40000);
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.execSQL(sql, new Object[]{name});
            } finally {
                db.close();
            }
        } catch (Exception e) {
            Logger.logError("c ==>" + e.getLocalizedMessage());
        }
        return getLastFolder();
    }

    /**
     * Returns 0 when there are no folders, so the first new folder lands at 40000.
     */
    public Integer getLastFolderPosition() {
        JSONObject folder = getLastFolder();
        return folder != null ? folder.optInt("position") : 0;
    }

    public JSONObject getLastFolder() {
        return DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT %s FROM folders ORDER BY position DESC LIMIT 1",
                        "id, position, name, count"));
    }

    /**
     * Gives the ids descending positions in steps of 1000, in array order: three ids get 3000,
     * 2000 and 1000. All statements are built before the database opens and run one by one,
     * without a transaction.
     */
    public void updatePositions(String table, Integer[] ids_array) {
        List<String> sqls = new ArrayList<>(ids_array.length);
        for (int i = 0; i < ids_array.length; i++) {
            int newPosition = (ids_array.length - i) * 1000;
            sqls.add(String.format(Locale.US,
                    "UPDATE %s SET position = %d WHERE id = %d;",
                    table,
                    newPosition,
                    ids_array[i]));
        }

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * A missing "id" becomes 0 through optInt. A non-object element makes optJSONObject return
     * null, and the next call then throws.
     */
    private Integer[] extractIds(JSONArray array) {
        List<Integer> ids = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ids.add(object.optInt("id"));
        }
        return ids.toArray(new Integer[ids.size()]);
    }

    /**
     * Counts the folder's rows. For example, with 40001 rows, one oldest item is deleted and 40000
     * is stored. deleteOldestItem reaches this method again through removeBookmarkIfPresent, which
     * stores the post-delete count before this call writes the cap.
     */
    public void updateFolderCount(Integer folderId) {
        Integer count = DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = %d",
                        folderId)).optInt("count");
        if (count > maxItemsPerFolder) {
            deleteOldestItem(folderId); // the folder is full, delete the oldest item
            count = maxItemsPerFolder;
        }

        String sql = String.format(Locale.US,
                "UPDATE folders SET count = %d WHERE id = %d;",
                count,
                folderId);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(sql);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Here "oldest" means the lowest position, not the earliest created_at. New bookmarks always
     * take the top position, but moved ones can sink lower.
     */
    private void deleteOldestItem(Integer folderId) {
        JSONObject object = DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position ASC LIMIT 1",
                        "id",
                        "item_bookmarks",
                        folderId));
        removeBookmarkIfPresent(object.optInt("id"));
    }

    private void deleteRow2(String table, Integer id) {
        DbQuery.deleteById(this, table, id);
    }

    /**
     * Id 0 is ignored so the shortcut row survives. Any other existing row is deleted through
     * DbQuery and its folder is recounted.
     */
    public Void removeBookmark(int id) {
        if (id == 0) return null;
        JSONObject bookmark = DbQuery.queryById(this, "item_bookmarks",
                "id, folder_id, position,word, item_id, item_type, created_at", id);
        if (bookmark != null) {
            deleteRow2("item_bookmarks", id);
            updateFolderCount(bookmark.optInt("folder_id"));
        }
        return null;
    }

    /**
     * The position is computed first: the last bookmark's position plus 40000, so an empty folder
     * gives 40000. Returns null when the item is already in this folder. Because the row id is the
     * item id, an item already stored under another folder makes the insert hit the primary key
     * and execSQL throw.
     */
    public JSONObject addBookmark(Integer folderId, String word, Integer itemId, Integer item_type) {
        Integer lastPosition = getBookmarkPosition(folderId) + 40000;
        // skip if it's already added
        JSONObject bookmark = DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT id FROM %s WHERE folder_id = %d AND item_id = %d",
                        "item_bookmarks",
                        folderId,
                        itemId));

        if (bookmark != null) {
            return null;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(String.format(Locale.US,
                    "INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%%s','now'));"),
                    new Object[]{itemId, folderId, word, lastPosition, itemId, item_type});

        } finally {
            if (db != null) db.close();
        }

        // Recounting after the insert may trim the folder's lowest-position item when the cap is
        // exceeded. The new row has the top position, so getLastBookmark returns it.
        updateFolderCount(folderId);
        return getLastBookmark(folderId);
    }

    private Integer getBookmarkPosition(int folderId) {
        JSONObject bookmark = getLastBookmark(folderId);
        return bookmark != null ? bookmark.optInt("position") : 0;
    }

    /**
     * With reverse true, rows come back highest position first, which is the order updatePositions
     * expects.
     */
    public JSONArray getBookmarks(int folderId, boolean reverse) {
        return DbQuery.queryArray(this,
                String.format(Locale.US,
                        "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position %s",
                        "id, position,word, item_id, item_type, created_at",
                        "item_bookmarks",
                        folderId,
                        reverse ? "DESC" : "ASC"));
    }

    public JSONObject getLastBookmark(int folderId) {
        return DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT %s FROM %s WHERE folder_id = %d ORDER BY position DESC LIMIT 1",
                        "id, position,word, item_id, item_type, created_at",
                        "item_bookmarks",
                        folderId));
    }

    /**
     * Reads the folder highest-first, then rewrites it to positions n*1000 down to 1000. This
     * keeps the order but restores gaps of 1000 for midpoint insertion.
     */
    public void reorderBookmarks(Integer folderId) {
        JSONArray ids = getBookmarks(folderId, true);
        updatePositions("item_bookmarks", extractIds(ids));
    }


    /**
     * A missing left neighbour puts the source above the folder's top position. A missing right
     * neighbour puts it at -1, below everything, and the folder is then renumbered. Otherwise the
     * source takes the integer midpoint, e.g. 3000 and 2000 give 2500. When the midpoint equals
     * the left position (2001 and 2000 give 2000), the gap is used up, so the folder is renumbered
     * and the move retried with 1000-wide gaps.
     */
    public void moveBookmark(Integer sourceBookmarkId, Integer leftId, Integer rightId) {
        JSONObject srcBookmark = DbQuery.queryById(this, "item_bookmarks", "folder_id", sourceBookmarkId);
        Integer folderId = srcBookmark.optInt("folder_id");
        JSONObject leftPosObj = DbQuery.queryById(this, "item_bookmarks", "position", leftId);
        JSONObject rightPosObj = DbQuery.queryById(this, "item_bookmarks", "position", rightId);
        int position;
        if (leftPosObj == null) {
            position = getBookmarkPosition(folderId)
                    + 40000;
        } else if (rightPosObj == null) {
            position = -1;
        } else {
            int leftPosition = leftPosObj.optInt("position");
            int rightPosition = rightPosObj.optInt("position");
            position = (leftPosition + rightPosition) / 2;
            if (leftPosition == position) {
                reorderBookmarks(folderId);
                moveBookmark(sourceBookmarkId, leftId, rightId);
                return;
            }
        }
        updatePosition("item_bookmarks", sourceBookmarkId, position);
        if (position == -1) {
            reorderBookmarks(folderId);
        }
    }

    /**
     * Builds one UPDATE by formatting the values into the SQL and closes the database afterwards.
     */
    private void updatePosition(String table, Integer id, int newPosition) {
        String sql = String.format(Locale.US,
                "UPDATE %s SET position = %d WHERE id = %d",
                table,
                newPosition,
                id);

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(sql);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Unlike removeBookmark, this does not skip id 0, and it deletes through deleteRow. Either way
     * it recounts the owning folder.
     */
    public Void removeBookmarkIfPresent(int id) {
        JSONObject bookmark = DbQuery.queryById(this, "item_bookmarks",
                "id, folder_id, position,word, item_id, item_type, created_at", id);
        if (bookmark == null) return null;
        deleteRow("item_bookmarks", id);
        updateFolderCount(bookmark.optInt("folder_id"));
        return null;
    }

    /**
     * Matches the folder name as an escaped literal and creates the folder when no match exists,
     * so a valid id is always returned.
     */
    public Integer getFavoriteFolderId() {
        JSONObject folder = DbQuery.queryObject(this,
                String.format(Locale.US,
                        "SELECT id FROM %s WHERE name = %s",
                        "folders",
                        DatabaseUtils.sqlEscapeString("favorite")));

        if (folder == null) {
            folder = addFolder("favorite");
        }
        return folder.optInt("id");
    }

    /**
     * The id > 0 condition keeps the shortcut row. This method does not change the folder's count
     * column.
     */
    public void clearFolder(Integer folderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM item_bookmarks WHERE folder_id = ? and id > 0 ", new Object[]{folderId});
        } finally {
            if (db != null) db.close();
        }

    }

    /**
     * The order argument is appended verbatim as the ORDER BY clause, so it must be a valid SQL
     * ordering such as "position DESC".
     */
    public JSONArray getBookmarksOrdered(int folderId, String order) {
        return DbQuery.queryArray(this,
                String.format(Locale.US,
                        "SELECT id, position,word, item_id, item_type, created_at FROM" +
                                " item_bookmarks WHERE folder_id='" + folderId + "' ORDER BY " + order));
    }
}
