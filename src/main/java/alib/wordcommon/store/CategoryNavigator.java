/*
 * Builds a study session from a SQLite database created from an asset script, and moves a cursor
 * through that session's list of category items. refresh() reads the saved category selection and
 * appends bookmark-backed items for categories 1 and 2 and queried rows for every other category.
 * It then restores the saved current item. The move methods shift the index and save each new item
 * through AppPrefs, and getCurrentItem, hasNext, hasPrev and loadWithRetry refresh first when the
 * list is empty. The query helpers share one joined SELECT and an ORDER BY chosen from the ABC
 * setting, while the two bookmark arrays also supply the virtual categories' counts.
 */
package alib.wordcommon.store;

import alib.wordcommon.R;
import alib.wordcommon.codec.ResponseDecoder;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.setting.AppSettings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import lib.core.util.DbQuery;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study session: the word content database (assets/word_content.sql), the selected categories and
 * the current item among their items, in study order, alphabetical order or at random.
 * Categories 1 (favourites) and 2 (wrong answers) are virtual: their items come from the bookmark stores.
 */
public class CategoryNavigator {
    /**
     * Ids 1 and 2 have no category rows of their own: refresh, getCategory and
     * getFavoriteMaskValue test for them and build them in memory instead of reading the database.
     */
    public static int favoriteCategoryId = 1;
    public static int wrongCategoryId = 2;
    /** The phrase category; categories from 2000 on hold phrases, which the quiz can't use. */
    public static int defaultCategoryId = 2000;
    /** The mask of the favourites: the selection is the favourites alone. */
    public static int favoritesMask = 1 << 30;

    /**
     * Chosen by getStudyMode from the ABC setting; it only changes the order of items inside each
     * category, never the order of the categories.
     */
    public enum StudyMode {
        PLANNED,
        ABC
    }

    /**
     * Joins each category-item link row to its category and item, and prefixes every column with
     * its table name. The JSON rows therefore have flat keys such as categories_items_item_id and
     * items_key, which CategoryItem.fromJson and buildCursorRows read. Callers append a WHERE
     * clause and optionally order() and LIMIT.
     */
    private static final String ROWS = "SELECT ci.id AS _id,"
            + " c.id AS categories_id, c.mask AS categories_mask, c.title AS categories_title,"
            + " c.abbreviation AS categories_abbreviation, c.position AS categories_position,"
            + " c.item_type AS categories_item_type, c.item_count AS categories_item_count,"
            + " ci.id AS categories_items_id, ci.category_id AS categories_items_category_id,"
            + " ci.category_mask AS categories_items_category_mask, ci.item_id AS categories_items_item_id,"
            + " ci.position AS categories_items_position, ci.position_in_category AS categories_items_position_in_category,"
            + " ci.position_abc AS categories_items_position_abc, ci.position_abc_in_category AS categories_items_position_abc_in_category,"
            + " i.id AS items_id, i.item_type AS items_item_type, i.key AS items_key, i.display AS items_display,"
            + " i.content_data AS items_content_data, i.frequency AS items_frequency, i.delete_flag AS items_delete_flag,"
            + " i.main_image AS items_main_image"
            + " FROM categories_items ci JOIN categories c ON c.id = ci.category_id JOIN items i ON i.id = ci.item_id";

    /**
     * The application context taken in the constructor; it opens the asset script and resolves the
     * virtual category titles.
     */
    private final Context context;
    /**
     * Opens word_content.db at version 1, running the asset script only when the file is first
     * created; every query here goes through DbQuery with this helper.
     */
    private final SQLiteOpenHelper db;
    private final Random random = new Random();
    /**
     * The session list, assigned only in refresh and empty until the first refresh; the list
     * object is replaced, not edited in place.
     */
    private List<CategoryItem> items = new ArrayList<>();
    /**
     * Position of the current item in items; only refresh (reset to the saved item or 0) and
     * moveTo set it.
     */
    private int index;
    /**
     * Arrays from the bookmark stores; their length is a virtual category's item_count and each
     * element's item_id is what listItems looks up.
     */
    private JSONArray favorites = new JSONArray();
    private JSONArray wrongAnswers = new JSONArray();

    public CategoryNavigator(Context context) {
        this.context = context.getApplicationContext();
        this.db = new SQLiteOpenHelper(this.context, "word_content.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                // Splits only where a semicolon ends a line, optionally followed by whitespace, so
                // a semicolon inside a line stays part of its statement.
                for (String statement : readAsset("word_content.sql").split(";\\s*\\n")) {
                    // Chunks that are empty once their -- comment lines are removed are skipped;
                    // the chunks that run keep their comment lines.
                    if (statement.replaceAll("(?m)^--.*$", "").trim().length() > 0) {
                        database.execSQL(statement);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Reads the whole asset into memory in 8192-byte chunks and decodes it as UTF-8. A missing or
     * unreadable asset becomes an IllegalStateException, which reaches the caller that first opens
     * the database.
     */
    private String readAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("word content missing", e);
        }
    }

    public StudyMode getStudyMode() {
        // Read on every call, so it affects the next query; items already loaded keep their order
        // until refresh.
        return AppSettings.isWordPositionAbc() ? StudyMode.ABC : StudyMode.PLANNED;
    }

    /**
     * Categories stay in position order in both modes; only the per-category item position column
     * differs.
     */
    private String order() {
        return getStudyMode() == StudyMode.PLANNED
                ? " ORDER BY c.position, ci.position_in_category"
                : " ORDER BY c.position, ci.position_abc_in_category";
    }

    /**
     * Appends the clause to ROWS exactly as given and maps each JSON row to a CategoryItem in
     * result order.
     */
    private List<CategoryItem> query(String where) {
        JSONArray rows = DbQuery.queryArray(db, ROWS + where);
        List<CategoryItem> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(CategoryItem.fromJson(rows.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Reads only the stored categories, ordered by position, each time it is called; nothing is
     * cached.
     */
    private List<Category> realCategories() {
        JSONArray rows = DbQuery.queryArray(db, "SELECT * FROM categories ORDER BY position");
        List<Category> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(Category.fromJson(rows.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Builds a category that is not stored. Any id other than favoriteCategoryId gets the
     * wrong-answers title, mask and count. The favourites mask is 1 << 30 = 1073741824 and the
     * wrong answers' is half that, 536870912, both stored as decimal strings like real masks. The
     * count reflects whatever the bookmark arrays held at their last load.
     */
    private Category virtualCategory(int id) {
        Category category = new Category();
        category.id = id;
        category.title = context.getString(id == favoriteCategoryId ? R.string.favorite_text : R.string.wrong_text);
        category.mask = String.valueOf(id == favoriteCategoryId ? favoritesMask : favoritesMask >> 1);
        category.item_count = (id == favoriteCategoryId ? favorites : wrongAnswers).length();
        return category;
    }

    /** The items of a bookmark list, shown in the virtual category. */
    private List<CategoryItem> listItems(Category category, JSONArray list) {
        List<CategoryItem> result = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Each bookmark is looked up by item id alone, so the row is the first link row the
            // query returns; bookmarks whose item has no link row are dropped.
            CategoryItem item = loadItemById(list.optJSONObject(i).optInt("item_id"));
            if (item != null) {
                // The row is relabelled with the virtual category, so indexOf and the saved
                // current item match on id 1 or 2.
                item.category = category;
                item.category_id = category.id;
                // Both positions become 1-based list order, so the bookmark order holds in either
                // study mode. If the second of three bookmarks is dropped, the third becomes
                // position 2.
                item.position_in_category = item.position_abc_in_category = result.size() + 1;
                result.add(item);
            }
        }
        return result;
    }

    /** Reloads the items of the selected categories and finds the current item among them again. */
    public void refresh() {
        // Both bookmark arrays are reloaded first because the virtual categories below read them.
        loadBookmarks();
        loadWrongAnswers();
        List<CategoryItem> list = new ArrayList<>();
        // The session is one concatenated list: categories in sortedSelection order, each real
        // one's items in order() order.
        for (Category category : sortedSelection()) {
            if (category.id == favoriteCategoryId || category.id == wrongCategoryId) {
                list.addAll(listItems(virtualCategory(category.id), category.id == favoriteCategoryId ? favorites : wrongAnswers));
            } else {
                list.addAll(query(" WHERE ci.category_id = " + category.id + order()));
            }
        }
        items = list;
        // The index restarts at 0; a saved item no longer in the list gives indexOf -1, which
        // Math.max clamps to 0.
        index = 0;
        CategoryItem saved = AppPrefs.loadCurrentCategoryItem();
        if (saved != null) {
            index = Math.max(0, indexOf(saved.category_id, saved.item_id));
        }
    }

    private List<Category> sortedSelection() {
        List<Category> list = new ArrayList<>(loadCategorySet());
        // Favourites (id 1) sort before any category with a larger id, while every pair without an
        // id below 2, wrong answers included, is ordered by position.
        Collections.sort(list, (a, b) -> a.id < 2 || b.id < 2 ? a.id - b.id : a.position - b.position);
        return list;
    }

    /**
     * Matches category and item together, because one item can appear in several selected
     * categories and again in a virtual one. The scan is linear and returns -1 when nothing
     * matches.
     */
    private int indexOf(int categoryId, int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).category_id == categoryId && items.get(i).item_id == itemId) return i;
        }
        return -1;
    }

    /**
     * Saves the new item through AppPrefs so a later refresh can restore it; the position must lie
     * inside items or get throws IndexOutOfBoundsException.
     */
    private CategoryItem moveTo(int position) {
        index = position;
        CategoryItem item = items.get(index);
        AppPrefs.saveCurrentCategoryItem(item);
        return item;
    }

    public CategoryItem getCurrentItem() {
        // An empty list is refreshed once; if the selection still yields nothing, this throws
        // rather than returning null.
        if (items.isEmpty()) refresh();
        if (items.isEmpty()) throw new IllegalStateException("no item in the selected categories");
        // Clamps the index to the last element: index 7 on a 5-item list returns the item at 4.
        return items.get(Math.min(index, items.size() - 1));
    }

    public void setCurrentItem(CategoryItem item) {
        // An item outside the session list is still saved as current, so a later refresh restores
        // it if it is then in the list; the index is left unchanged.
        int position = indexOf(item.category_id, item.item_id);
        if (position >= 0) {
            moveTo(position);
        } else {
            AppPrefs.saveCurrentCategoryItem(item);
        }
    }

    public boolean hasNext() {
        if (items.isEmpty()) refresh();
        // With one item at index 0, 0 + 1 < 1 is false, so there is no next item.
        return index + 1 < items.size();
    }

    public boolean hasPrev() {
        if (items.isEmpty()) refresh();
        return index > 0 && !items.isEmpty();
    }

    public boolean hasNextFromList() {
        // Delegates to hasNext, so it too refreshes an empty list first.
        return hasNext();
    }

    /** The next item; past the last one it throws, which the loaders show as the "last" dialog. */
    public CategoryItem moveNext() {
        // hasNext may refresh first, so on a fresh navigator this moves from index 0 to 1.
        if (!hasNext()) throw new IllegalStateException("last item");
        return moveTo(index + 1);
    }

    /** The previous item; before the first one it throws, which the loaders show as the "first" dialog. */
    public CategoryItem movePrev() {
        // From index 3 this moves to 2 and saves that item; from index 0 it throws.
        if (!hasPrev()) throw new IllegalStateException("first item");
        return moveTo(index - 1);
    }

    public CategoryItem nextOrNull() {
        // Returns null at the end instead of throwing; otherwise it advances and saves like
        // moveNext.
        return hasNext() ? moveNext() : null;
    }

    /** Random order: moves to another item picked at random (a retry avoids the same one). */
    public Object loadWithRetry() {
        // Only an empty list is refreshed; if the selection is still empty, Random.nextInt(0)
        // throws IllegalArgumentException.
        if (items.isEmpty()) refresh();
        int position = random.nextInt(items.size());
        if (position == index && items.size() > 1) {
            // A draw that hits the current index is shifted by 1 plus a second draw from 0 to size
            // - 2, which skips the current slot. With 5 items at index 2, the repeat becomes (3 +
            // r) % 5 for r from 0 to 3, giving 3, 4, 0 or 1 with equal odds.
            position = (position + 1 + random.nextInt(items.size() - 1)) % items.size();
        }
        moveTo(position);
        // Returns the navigator itself, not the item; the new item is read through getCurrentItem.
        return this;
    }

    public CategoryItem loadItemById(int itemId) {
        // Takes the item under any category: LIMIT 1 without ORDER BY keeps the first link row
        // returned, and the result is null when the item has no link row.
        List<CategoryItem> list = query(" WHERE ci.item_id = " + itemId + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public CategoryItem loadItem(int categoryId, int itemId) {
        // Prefers the session's own copy, so a virtual category id resolves here. Otherwise it
        // queries the exact link row and finally falls back to the item under any category.
        int position = indexOf(categoryId, itemId);
        if (position >= 0) return items.get(position);
        // Locale.US keeps %d as ASCII digits whatever the device locale.
        List<CategoryItem> list = query(String.format(Locale.US, " WHERE ci.category_id = %d AND ci.item_id = %d", categoryId, itemId));
        return list.isEmpty() ? loadItemById(itemId) : list.get(0);
    }

    public CategoryItem loadItemInCategory(int categoryId, int itemId) {
        // Unlike loadItem, it skips the category-specific query, so an item outside the session
        // comes back under whichever category loadItemById finds.
        for (CategoryItem item : items) {
            if (item.item_id == itemId && item.category_id == categoryId) return item;
        }
        return loadItemById(itemId);
    }

    /** The first item of a category. */
    public CategoryItem getEntry(int categoryId) {
        // The first item in the current study order, or null when the category has no link rows.
        List<CategoryItem> list = query(" WHERE ci.category_id = " + categoryId + order() + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public Category getCategory(int categoryId) {
        // Virtual ids are built in memory; any other id scans every stored category and yields
        // null when none matches.
        if (categoryId == favoriteCategoryId || categoryId == wrongCategoryId) return virtualCategory(categoryId);
        for (Category category : realCategories()) {
            if (category.id == categoryId) return category;
        }
        return null;
    }

    /** The rows of a category for the word list; selected[0] becomes the position of the given item. */
    public ArrayList<JSONObject> buildCursorRows(int categoryId, int itemId, int[] selected) {
        // Returns the raw JSON rows keyed by the ROWS column names, not CategoryItem objects.
        JSONArray rows = DbQuery.queryArray(db, ROWS + " WHERE ci.category_id = " + categoryId + order());
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            // selected[0] keeps its prior value when the item is absent; if the item id appears
            // twice, the later row's index wins.
            if (row.optInt("categories_items_item_id") == itemId) selected[0] = i;
            for (String column : new String[]{"items_key", "items_display"}) {
                try {
                    // Each of the two columns is replaced in the row by its decoded bytes read as
                    // UTF-8; one failed decode aborts the whole build.
                    row.put(column, new String(new ResponseDecoder().decode(row.optString(column)), "UTF-8"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            list.add(row);
        }
        return list;
    }

    public void updateDeleteFlag(int itemId, int flag) {
        // Writes straight to the items row, so every category linking the item sees the flag; rows
        // already read keep their old value until queried again.
        DbQuery.execSql(db, String.format(Locale.US, "UPDATE items SET delete_flag = %d WHERE id = %d", flag, itemId));
    }

    /** The favourites, wrong answers and real categories, each with its number of items. */
    public List<Category> getCategoriesWithCounts() {
        // Reloads both arrays so the virtual counts are current; the two virtual categories always
        // come first, then the stored ones in position order.
        loadBookmarks();
        loadWrongAnswers();
        List<Category> list = new ArrayList<>();
        list.add(virtualCategory(favoriteCategoryId));
        list.add(virtualCategory(wrongCategoryId));
        list.addAll(realCategories());
        return list;
    }

    public String getLabel(Category category) {
        // A category titled Verbs with 12 items is labelled "Verbs (12)".
        return String.format(Locale.US, "%s (%d)", category.title, category.item_count);
    }

    /** The selected categories; none selected means every word category. */
    public Set<Category> loadCategorySet() {
        // Falls back only when nothing is saved: every stored category with an id below 2000 is
        // selected, which leaves out the phrase categories, and no virtual category is added.
        Set<Category> set = new HashSet<>(AppPrefs.loadSelectedCategories());
        if (set.isEmpty()) {
            for (Category category : realCategories()) {
                if (category.id < defaultCategoryId) set.add(category);
            }
        }
        return set;
    }

    public void setSelectedCategories(Set<Category> categories) {
        // Only saves the selection; the session list keeps its items until refresh is called.
        AppPrefs.saveSelectedCategories(categories);
    }

    /** The sum of the selected categories' masks. */
    public int getFavoriteMaskValue() {
        int value = 0;
        for (Category category : loadCategorySet()) {
            // Virtual categories add fixed bits and stored ones parse their mask string. The
            // values are added, not OR-ed, so favourites plus a category with mask 4 gives
            // 1073741828. A mask that is not a number throws NumberFormatException.
            value += category.id == favoriteCategoryId ? favoritesMask : category.id == wrongCategoryId ? favoritesMask >> 1 : Integer.parseInt(category.mask);
        }
        return value;
    }

    public void loadBookmarks() {
        BookmarkDatabase store = BookmarkDatabase.getInstance();
        // Replaces the array each time; virtualCategory and refresh read whatever was loaded last.
        favorites = store.getBookmarks(store.getFavoriteFolderId(), false);
    }

    public void loadWrongAnswers() {
        BookmarkDatabase3 store = BookmarkDatabase3.getInstance();
        // The wrong answers come from a second bookmark store with the same calls, read from that
        // store's own favourite folder.
        wrongAnswers = store.getBookmarks(store.getFavoriteFolderId(), false);
    }

    public JSONArray getFavoriteArray() {
        // Returns the field itself, so changes a caller makes are lost once refresh or
        // getCategoriesWithCounts reloads it.
        return favorites;
    }

    public JSONArray getWrongArray() {
        return wrongAnswers;
    }

    /** Sets the favourites list (after a favourite is toggled). */
    public void setCategories(JSONArray bookmarks) {
        // Replaces only the in-memory favourites; the next loadBookmarks reads the store again.
        favorites = bookmarks;
    }

    /** The items of the current list that the quiz asks (no talk items), {category_id, item_id} each. */
    public JSONArray getQuizArray() {
        // Uses the session list as it stands, without refreshing, so it is empty before the first
        // refresh; every non-talk item is kept, in session order.
        JSONArray array = new JSONArray();
        for (CategoryItem item : items) {
            if (item.item.itemType() == Item.ItemType.TALK) continue;
            JSONObject row = new JSONObject();
            try {
                row.put("category_id", item.category_id).put("item_id", item.item_id);
            } catch (org.json.JSONException e) {
                // JSONException is checked, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            array.put(row);
        }
        return array;
    }

    /** Three wrong choices for the quiz: the meanings of other words of the category. */
    public String[] loadRandomWords(String key, int categoryId) {
        // Draws only item_type 1 rows of the category, then shuffles them with the shared Random.
        List<CategoryItem> others = query(" WHERE ci.category_id = " + categoryId + " AND i.item_type = 1");
        Collections.shuffle(others, random);
        List<String> choices = new ArrayList<>();
        for (CategoryItem other : others) {
            // Stops at three; fewer come back when the category has too few distinct meanings.
            if (choices.size() == 3) break;
            // Skips the asked word by key and keeps the first line of each concise meaning,
            // dropping repeats, so two words sharing a meaning count once.
            if (other.item.key.equals(key)) continue;
            String meaning = ((WordContent) other.item.getContent()).conciseForDisplay().split("\n")[0];
            if (!choices.contains(meaning)) choices.add(meaning);
        }
        return choices.toArray(new String[0]);
    }
}
