/*
 * Stores the user's saved words in one SQLCipher-encrypted SQLite table named "items": one row per
 * item id, holding its category, word, level, ordering key and display text. Each public static
 * operation starts a new thread, builds a fresh WordDatabase, opens it with the password from
 * getKey, runs its queries, closes it, and posts the callback to the main looper. Levels 1 and 2
 * select rows by stored level, level 4 selects every row, and level 3 is read from Navigator's
 * learning list instead of the table. Rows travel as JSONObjects keyed by column name, built by
 * cursorToJson and read with the static getters. Lists are sorted by index_row descending, which
 * saveItem and updateIndexRow maintain. loadCachedItems keeps one static array per level until
 * clearCache drops it.
 */
package alib.wordcommon.store;

import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;

import android.content.ContentValues;
import android.content.Context;

import java.io.File;
import java.util.Locale;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordDatabase extends SQLiteOpenHelper {

    /**
     * Static and reassigned by every constructor call, so all instances share the last computed
     * directory.
     */
    public static String dirPath;
    private static String tableName = "items";
    
    private static String columnItemId = "item_id";
    private static String columnCategoryId = "category_id";
    private static String columnLevel = "level";    
    private static String columnWord = "word";
    private static String columnIndexRow = "index_row";
    private static String columnCreatedAt = "created_at";
    private static String columnDisplay = "display";
    private static String columnItemType = "item_type";

    private final Context context;
    private SQLiteDatabase database;
    private String dbFilePath;
    /**
     * Set by open and passed to getWritableDatabase in openWritableDatabase.
     */
    private String password = "";

    
    /**
     * The helper is registered at version 2, so a database created at version 1 goes through
     * onUpgrade. loadLibs has to run before any SQLCipher database is opened. The wordbit
     * directory is created up front so that dbFilePath points into it.
     */
    public WordDatabase(Context context) {
        super(context, "lnldb.db", null,
                2);
        dirPath = context.getFilesDir().getPath() + "/"
                + context.getPackageName() + "/wordbit/";

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.context = context;

        SQLiteDatabase.loadLibs(context.getApplicationContext());
        this.dbFilePath = dirPath + "lnldb.db";
    }

    /**
     * When no file is found at dbFilePath, it first opens once with getKey's result. It then opens
     * with the given password and keeps that handle for closeAll.
     */
    public SQLiteDatabase open(String password) {
        this.password = password;
        if (!dbFileExists()) {
            initKeyedDatabase();
        }
        this.database = openWritableDatabase();

        return this.database;
    }

    private void initKeyedDatabase() {
        SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
            public void preKey(SQLiteDatabase database) {
            }
            public void postKey(SQLiteDatabase database) {
                database.rawExecSQL("PRAGMA cipher_migrate;");
                database.rawExecSQL("PRAGMA user_version;");
            }
        };
        getWritableDatabase(WordDatabase.getKey(this.context));
    }

    /**
     * Opens through the helper with the password stored by open; the helper calls onCreate or
     * onUpgrade when the version requires it.
     */
    private SQLiteDatabase openWritableDatabase() {
        SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
            public void preKey(SQLiteDatabase database) {
            }
            public void postKey(SQLiteDatabase database) {
                database.rawExecSQL("PRAGMA cipher_migrate;");
                database.rawExecSQL("PRAGMA user_version;");
            }
        };
        return getWritableDatabase(this.password);
    }

    /**
     * Only checks that a file exists at dbFilePath; it does not open or read it.
     */
    private boolean dbFileExists() {
        boolean exists = false;
        try {
            File dbFile = new File(this.dbFilePath);
            exists = dbFile.exists();
        } catch (SQLiteException e) {
        }
        return exists;
    }

    /**
     * database is null if open was never called, hence the check; super.close then releases the
     * helper's own handle.
     */
    public synchronized void closeAll() {
        if (this.database != null)
            this.database.close();
        super.close();
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE "
                    + tableName
                    + " (item_id INTEGER, category_id INTEGER, word TEXT, level INTEGER, index_row INTEGER, created_at INTEGER)");

            db.execSQL("CREATE INDEX " + "index_index_row" + " on "
                    + tableName + "(index_row" + ")");

            db.execSQL("CREATE INDEX " + "index_" + tableName + "_" + " on "
                    + tableName + "(index_row" + ")");

            db.execSQL("CREATE INDEX " + "index_item_id_created_at" + " on "
                    + tableName + "(created_at" + ")");

            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDisplay + " TEXT");
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnItemType + " INTEGER");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            try {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDisplay + " TEXT");
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnItemType + " INTEGER");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads all eight columns by name, so the cursor must come from a query that selects them all.
     * created_at is read as an int. putOpt drops null values, so a row whose word or display is
     * NULL gives an object without that key. Returns null only if building the object throws
     * JSONException.
     */
    public static JSONObject cursorToJson(Cursor csr) {
        JSONObject json = null;
        try {
            int itemId = csr.getInt(csr.getColumnIndex(columnItemId));
            int categoryId = csr.getInt(csr.getColumnIndex(columnCategoryId));
            String word = csr.getString(csr.getColumnIndex(columnWord));
            int level = csr.getInt(csr.getColumnIndex(columnLevel));
            int createdAt = csr.getInt(csr.getColumnIndex(columnCreatedAt));
            int indexRow = csr.getInt(csr.getColumnIndex(columnIndexRow));
            String display = csr.getString(csr.getColumnIndex(columnDisplay));
            int itemType = csr.getInt(csr.getColumnIndex(columnItemType));
            json = new JSONObject();
            json.putOpt(columnItemId, itemId);
            json.putOpt(columnCategoryId, categoryId);
            json.putOpt(columnWord, word);
            json.putOpt(columnLevel, level);
            json.putOpt(columnCreatedAt, createdAt);
            json.putOpt(columnIndexRow, indexRow);
            json.putOpt(columnDisplay, display);
            json.putOpt(columnItemType, itemType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Most callbacks are posted to the main thread through a Handler. The exceptions are the level
     * 3 paths of countItems and loadItems and a cache hit in loadCachedItems, which call back
     * directly on the caller's thread.
     */
    public interface OnCountLoaded {
        void onCountLoaded(boolean loaded, int count);
    }

    public interface OnItemsLoaded {
        void onItemsLoaded(boolean loaded, JSONArray items);
    }

    public interface OnItemPosition {
        void onItemPosition(int itemId, int categoryId, int level);
    }

    public interface OnItemSaved {
        void onItemSaved(boolean added);
    }

    public interface OnItemDeleted {
        void onItemDeleted(boolean deleted);
    }

    public interface OnLevelDeleted {
        void onLevelDeleted(boolean deleted);
    }

    public interface OnReorderDone {
        void onReorderDone(boolean done);
    }

    public interface OnItemsCached {
        void onItemsCached(JSONArray items);
    }

    /**
     * Level 3 answers at once, on the caller's thread, with the size of the learning list. Any
     * level other than 1, 2, 3 or 4 returns without calling back.
     */
    public static void countItems(Context context, int level, OnCountLoaded onDataLoaded) {
        // Level 3 words come from the learning list, not from this database
        if (level == 3) {
            JSONArray items = Navigator.loadLearnLevelWords(context);
            if (onDataLoaded != null)
                onDataLoaded.onCountLoaded(true, items.length());
            return;
        }
        if (level != 1 && level != 2 && level != 4)
            return;

        final int finalLevel = level;
        final OnCountLoaded finalData = onDataLoaded;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                JSONArray items = new JSONArray();
                WordDatabase wdb = new WordDatabase(context);
                SQLiteDatabase db = wdb.open(getKey(context));

                Cursor csr;
                // Level 4 counts every row regardless of its stored level.
                if (finalLevel == 4) {
                    csr = db.rawQuery(String.format(Locale.US, "SELECT count(*) FROM items ORDER BY index_row DESC"), null);
                } else {
                    csr = db.rawQuery(String.format(Locale.US, "SELECT count(*) FROM items WHERE level = %d ORDER BY index_row DESC", finalLevel), null);
                }

                // count(*) yields a single row, so the loop leaves count set to that one value.
                int count = 0;
                while (csr.moveToNext()) {
                    count = csr.getInt(0);
                }

                csr.close();
                wdb.closeAll();

                if (finalData != null) {
                    // An empty level reports loaded as false; for example, no level 2 rows gives
                    // (false, 0).
                    final boolean done = count != 0;
                    final int doneCount = count;
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalData.onCountLoaded(done, doneCount);
                        }
                    };
                    // A zero delay still queues the callback on the main thread instead of running
                    // it on this worker thread.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Level 3 returns Navigator's list synchronously. Levels outside 1 to 4 never invoke the
     * callback, so a caller waiting on it, such as loadCachedItems, gets no result.
     */
    public static void loadItems(Context context, int level, OnItemsLoaded onDataLoaded) {
        
        // Level 3 words come from the learning list, not from this database
        if (level == 3) {
            JSONArray items = Navigator.loadLearnLevelWords(context);
            if (onDataLoaded != null)
                onDataLoaded.onItemsLoaded(true, items);    
            return;
        }
        
        if (level != 1 && level != 2 && level != 4) {
            return;
        }

        final int finalLevel = level;
        final OnItemsLoaded finalData = onDataLoaded;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                JSONArray items = new JSONArray();
                WordDatabase wdb = new WordDatabase(context);
                SQLiteDatabase db = wdb.open(getKey(context));
                
                Cursor csr;
                if (finalLevel == 4) {
                    csr = db.rawQuery(String.format(Locale.US, "SELECT * FROM items ORDER BY index_row DESC"), null);
                } else {
                    csr = db.rawQuery(String.format(Locale.US, "SELECT * FROM items WHERE level = %d ORDER BY index_row DESC", finalLevel), null);

                }

                // Stops at the first row cursorToJson cannot convert, so later rows are left out
                // of the result.
                while(csr.moveToNext()) {
                    JSONObject item = cursorToJson(csr);
                    if (item == null)
                        break;
                    items.put(item);
                }
                csr.close();
                wdb.closeAll();

                if (finalData != null) {
                    // loaded is false for an empty list, but the empty array is still delivered.
                    final boolean done = items.length() != 0;
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalData.onItemsLoaded(done, items);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }    
    
    /**
     * Looks up the row by item id and reports its id, category and level. When no row matches, the
     * callback receives 0 for all three; when several match, the last row read wins.
     */
    public static void loadItemPosition(Context context, final int itemId, int categoryId, final OnItemPosition onDataLoaded) {
        final int finalItemId = itemId;
        final OnItemPosition finalData = onDataLoaded;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                WordDatabase wdb = new WordDatabase(context);
                SQLiteDatabase db = wdb.open(getKey(context));
                
                // The id is formatted into a quoted literal. SQLite gives the literal numeric
                // affinity when comparing it with the INTEGER item_id column, so it matches
                // numerically.
                Cursor csr = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = '%d'", tableName, columnItemId, finalItemId), null);
                boolean exists = (csr.getCount() == 0) ? false : true;
                
                int itemId = 0;
                int categoryId = 0;
                int level = 0;
                if (exists) {
                    while(csr.moveToNext()) {
                        JSONObject item = cursorToJson(csr);
                        try {
                            itemId = item.getInt(columnItemId);
                            categoryId = item.getInt(columnCategoryId);
                            level = item.getInt(columnLevel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                csr.close();
                db.close();
                wdb.closeAll();

                if (finalData != null) {
                    final int finalItemId2 = itemId;
                    final int finalCategoryId2 = categoryId;
                    final int finalLevel2 = level;
                    
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalData.onItemPosition(finalItemId2, finalCategoryId2, finalLevel2);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Inserts a new row, or, when a row with this item id exists, changes only its level, leaving
     * position, word and created_at as they were. The callback gets true for an insert and false
     * for an update.
     */
    public static void saveItem(Context context, CategoryItem item, int level, int createdAt, OnItemSaved onItemSaved) {
        final CategoryItem finalItem = item;
        final int finalLevel = level;
        final int finalCreatedAt = createdAt;
        final OnItemSaved finalOnItemSaved = onItemSaved;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                WordDatabase wdb = new WordDatabase(context);
                SQLiteDatabase db = wdb.open(getKey(context));
                
                Cursor csr = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = '%d'", tableName, columnItemId, finalItem.item.id), null);
                boolean exists = (csr.getCount() == 0) ? false : true;
                
                csr.close();

                if (!exists) {
                    // A new item goes 1000 above the current highest index_row, so it sorts first
                    // in the descending lists. With a top value of 3000 it gets 4000; in an empty
                    // table the 1000 default gives 2000. The gaps of 1000 leave room for
                    // updateIndexRow to average between neighbors.
                    int indexRow = 1000;
                    
                    csr = db.rawQuery("SELECT * FROM items ORDER BY index_row DESC limit 1", null);
                    if (csr.getCount() != 0) {
                        while(csr.moveToNext()) {
                            indexRow = csr.getInt(csr.getColumnIndex(columnIndexRow));
                        }
                    }
                    csr.close();
                    
                    ContentValues cvs = new ContentValues();
                    cvs.put(columnItemId, finalItem.item.id);
                    cvs.put(columnCategoryId, finalItem.category_id);
                    cvs.put(columnWord, finalItem.item.key);
                    cvs.put(columnLevel, finalLevel);
                    // Stored as a string; the column's INTEGER affinity converts it to a number,
                    // so ordering stays numeric.
                    cvs.put(columnIndexRow, String.valueOf(indexRow + 1000));
                    cvs.put(columnCreatedAt, finalCreatedAt);
                    cvs.put(columnDisplay, finalItem.item.display);
                    cvs.put(columnItemType, finalItem.item.item_type);

                    db.insert(tableName, null, cvs);
                    
                } else {
                    ContentValues cvs = new ContentValues();
                    cvs.put(columnLevel, finalLevel);
                    db.update(tableName, cvs, columnItemId + "=" + String.valueOf(finalItem.item.id), null);
                }
                
                db.close();
                wdb.closeAll();

                if (finalOnItemSaved != null) {
                    final boolean finalExists = exists;
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalOnItemSaved.onItemSaved(!finalExists);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Deletes every row with this item id and reports true without checking how many rows were
     * removed.
     */
    public static void deleteItem(Context context, int itemId, final OnItemDeleted onItemDeleted) {
        final int finalItemId = itemId;
        final OnItemDeleted finalOnItemDeleted = onItemDeleted;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                WordDatabase wdb = new WordDatabase(context);
                SQLiteDatabase db = wdb.open(getKey(context));
                db.delete(tableName, columnItemId + " = " + String.valueOf(finalItemId), null);
              
                wdb.closeAll();
                if (finalOnItemDeleted != null) {
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalOnItemDeleted.onItemDeleted(true);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Deletes rows whose stored level equals the argument; unlike loadItems, level 4 here matches
     * only rows stored with level 4. Any exception is caught and reported as false.
     */
    public static void deleteItemsByLevel(Context context, int level, final OnLevelDeleted onLevelDeleted) {
        final int finalLevel = level;
        final OnLevelDeleted finalOnLevelDeleted = onLevelDeleted;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean deleted = true;
                try {
                    WordDatabase wdb = new WordDatabase(context);
                    SQLiteDatabase db = wdb.open(getKey(context));
                    db.delete(tableName, columnLevel + " = ?", new String[] { String.valueOf(finalLevel) });

                    wdb.closeAll();
                } catch (Exception e) {
                    deleted = false;
                    e.printStackTrace();
                }

                if (finalOnLevelDeleted != null) {
                    final boolean finalDeleted = deleted;
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalOnLevelDeleted.onLevelDeleted(finalDeleted);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Gives item a new index_row between its neighbors in the descending order, where prev is the
     * neighbor above (higher index_row) and next the one below. With prev at 4000 and next at 2000
     * the item gets 3000. With no prev it goes 1000 above next; with no next it gets half of prev.
     * Passing null for both throws inside the try and reports false.
     */
    public static void updateIndexRow(Context context, JSONObject prev, JSONObject next, JSONObject item, final OnReorderDone onReorderDone) {
        final JSONObject finalPrev = prev;
        final JSONObject finalNext = next;
        final JSONObject finalItem = item;
        
        final OnReorderDone finalOnReorderDone = onReorderDone;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean done = true;
                try {                    
                    WordDatabase wdb = new WordDatabase(context);
                    SQLiteDatabase db = wdb.open(getKey(context));
            
                    int indexRow;
                    if (finalPrev == null) {
                        indexRow = finalNext.getInt(columnIndexRow) + 1000;
                        
                    } else if (finalNext == null) {
                        indexRow = finalPrev.getInt(columnIndexRow) / 2;
                        
                    } else {
                        indexRow = (finalNext.getInt(columnIndexRow) + finalPrev.getInt(columnIndexRow)) / 2;
                    }
                    
                    if (indexRow != -1) {
                        ContentValues cvs = new ContentValues();
                        cvs.put(columnIndexRow, String.valueOf(indexRow));
                        // Only item's item_id is read, so that is the only key item needs; prev
                        // and next need index_row.
                        int itemId = finalItem.getInt(columnItemId);
                        db.update(tableName, cvs, String.format(Locale.US, "%s = ?", columnItemId), new String[] { String.valueOf(itemId) });
                    }
                    
                    wdb.closeAll();
                } catch (Exception e) {
                    done = false;
                    e.printStackTrace();
                }

                if (finalOnReorderDone != null) {
                    final boolean finalDone = done;
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            finalOnReorderDone.onReorderDone(finalDone);
                        }
                    };
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(uiTask, 0);
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * One cache per level, filled by loadCachedItems and dropped by clearCache. The arrays are
     * handed out as they are, so every caller shares the same instance.
     */
    private static JSONArray cacheLevel1;
    private static JSONArray cacheLevel2;
    private static JSONArray cacheLevel4;
    private static JSONArray cacheLevel3;

    /**
     * On a miss it loads the level through loadItems, stores the result when the callback arrives,
     * then calls itself so the cache hit answers. On a hit it answers synchronously on the
     * caller's thread. An empty result is cached as an empty array, so it is not reloaded until
     * clearCache runs. Levels other than 1 to 4 do nothing.
     */
    public static void loadCachedItems(final Context context, final int level, final OnItemsCached onItemsCached) {
        if (level == 1) {
            if (cacheLevel1 == null) {
                WordDatabase.loadItems(context, 1, new OnItemsLoaded() {
                    @Override
                    public void onItemsLoaded(boolean loaded, JSONArray items) {
                        cacheLevel1 = items;
                        loadCachedItems(context, level, onItemsCached);
                    }
                });
                
            } else if (onItemsCached != null) {
                onItemsCached.onItemsCached(cacheLevel1);
            }

        } else if (level == 2) {
            if (cacheLevel2 == null) {
                WordDatabase.loadItems(context, 2, new OnItemsLoaded() {
                    @Override
                    public void onItemsLoaded(boolean loaded, JSONArray items) {
                        cacheLevel2 = items;
                        loadCachedItems(context, level, onItemsCached);
                    }
                });
                
            } else if (onItemsCached != null) {
                onItemsCached.onItemsCached(cacheLevel2);
            }
            
        } else if (level == 4) {
            if (cacheLevel4 == null) {
                WordDatabase.loadItems(context, 4, new OnItemsLoaded() {
                    @Override
                    public void onItemsLoaded(boolean loaded, JSONArray items) {
                        cacheLevel4 = items;
                        loadCachedItems(context, level, onItemsCached);
                    }
                });
                
            } else if (onItemsCached != null) {
                onItemsCached.onItemsCached(cacheLevel4);
            }
            
        } else if (level == 3) {
            if (cacheLevel3 == null) {
                WordDatabase.loadItems(context, 3, new OnItemsLoaded() {
                    @Override
                    public void onItemsLoaded(boolean loaded, JSONArray items) {
                        cacheLevel3 = items;
                        loadCachedItems(context, level, onItemsCached);
                    }
                });
                
            } else if (onItemsCached != null) {
                onItemsCached.onItemsCached(cacheLevel3);
            }            
        }
    }
    
    /**
     * Call this after a level's rows change so the next loadCachedItems reads them again; unknown
     * levels are ignored.
     */
    public static void clearCache(int level) {
        if (level == 1) {
            cacheLevel1 = null;
            
        } else if (level == 2) {
            cacheLevel2 = null;

        } else if (level == 4) {
            cacheLevel4 = null;
            
        } else if (level == 3) {
            cacheLevel3 = null;
        }
    }
    
    /**
     * Returns 0 when the key is missing or not a number.
     */
    public static int getCategoryId(JSONObject item) {        
        try {
            return item.getInt(columnCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public static int getItemId(JSONObject item) {        
        try {
            return item.getInt(columnItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null for a missing or empty word. Because cursorToJson omits NULL columns, a NULL
     * word arrives as a missing key and goes through the catch.
     */
    public static String getWord(JSONObject word) {
        String key = null;
        try {
            key = word.getString(columnWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (key == null || key.length() == 0) ? null : key;
    }

    /**
     * Follows the same null rule as getWord. Rows that existed before onUpgrade added the display
     * column hold NULL there, so they return null.
     */
    public static String getDisplay(JSONObject item) {
        String display = null;
        try {
            display = item.getString(columnDisplay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (display == null || display.length() == 0) ? null : display;
    }
    
    /**
     * Returns null, and every open in this class passes this result as the password.
     */
    public static String getKey(Context context) {
        return null;
    }
}
