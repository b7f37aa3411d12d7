/*
 * Combines one category-item link row with the Category2, Item2 and ItemMoreInfo built from the
 * same cursor row, so a single joined row yields the link, its category and its item. The position
 * getters read SortSettings.SecurityPrefs.isAbcOrder on every call and return either the
 * alphabetical or the default ordering. Parceling writes the scalar fields first and then the
 * three nested objects through writeValue. readFromParcel reads them back in that same order.
 */
package lib.wordbit.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import lib.wordbit.data.store.SortSettings;
import lib.wordbit.moreinfo.model.ItemMoreInfo;

public class CategoryItem2 implements Parcelable {

    /**
     * Column names for the link's own fields; the nested objects read their own column names from
     * the same cursor.
     */
    private final String idKey = "categories_items_id";
    private final String categoryIdKey = "categories_items_category_id";
    private final String categoryMaskKey = "categories_items_category_mask";
    private final String itemIdKey = "categories_items_item_id";
    private final String positionKey = "categories_items_position";
    private final String positionInCategoryKey = "categories_items_position_in_category";
    private final String positionAbcKey = "categories_items_position_abc";
    private final String positionAbcInCategoryKey = "categories_items_position_abc_in_category";

    private int id;
    private int categoryId;
    private long categoryMask;
    private int itemId;
    private int position;
    private int positionInCategory;
    private int positionAbc;
    private int positionAbcInCategory;

    private Category2 category;
    private Item2 item;
    private ItemMoreInfo itemInfo;

    /**
     * Updated only by fromCursor; objects made directly through the constructors do not change it.
     */
    private static CategoryItem2 lastCreated;

    public static CategoryItem2 fromCursor(Cursor c) {
        lastCreated = new CategoryItem2(c);
        return lastCreated;
    }

    /**
     * The cursor must hold the link columns and every column read by Category2, Item2 and
     * ItemMoreInfo, as in a joined query, positioned on one row.
     */
    public CategoryItem2(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(idKey));
        this.categoryId = cursor.getInt(cursor.getColumnIndex(categoryIdKey));
        this.categoryMask = cursor.getLong(cursor.getColumnIndex(categoryMaskKey));
        this.itemId = cursor.getInt(cursor.getColumnIndex(itemIdKey));
        this.position = cursor.getInt(cursor.getColumnIndex(positionKey));
        this.positionInCategory = cursor.getInt(cursor.getColumnIndex(positionInCategoryKey));
        this.positionAbc = cursor.getInt(cursor.getColumnIndex(positionAbcKey));
        this.positionAbcInCategory = cursor.getInt(cursor.getColumnIndex(positionAbcInCategoryKey));

        this.category = new Category2(cursor);
        // Building the Item2 decodes and parses its content, so each CategoryItem2 created does
        // that work once.
        this.item = new Item2(cursor);
        this.itemInfo = new ItemMoreInfo(cursor);
    }

    protected CategoryItem2(Parcel source) {
        readFromParcel(source);
    }

    public int getCategoryId() { return this.categoryId; }
    public int getItemId() { return this.itemId; }
    /**
     * For example, with position 12 and positionAbc 3 this returns 3 while alphabetical order is
     * on and 12 otherwise.
     */
    public int getPosition()
    {
        return SortSettings.SecurityPrefs.isAbcOrder() ? this.positionAbc : this.position;
    }
    /**
     * Same choice as getPosition, applied to the positions within the category.
     */
    public int getPositionInCategory()
    {
        return SortSettings.SecurityPrefs.isAbcOrder() ? this.positionAbcInCategory : this.positionInCategory;
    }
    public Category2 getCategory() { return this.category; }
    public Item2 getItem() { return this.item; }
    public ItemMoreInfo getItemInfo() { return itemInfo; }

    public static final Creator<CategoryItem2> CREATOR = new Creator<CategoryItem2>() {
        @Override
        public CategoryItem2[] newArray(int size) { return newCategoryItemArray(size); }
        @Override
        public CategoryItem2 createFromParcel(Parcel source) { return fromParcel(source); }
        public CategoryItem2 fromParcel(Parcel source) { return new CategoryItem2(source); }
        public CategoryItem2[] newCategoryItemArray(int size) { return new CategoryItem2[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeLong(categoryMask);
        dest.writeInt(itemId);
        dest.writeInt(position);
        dest.writeInt(positionInCategory);
        dest.writeInt(positionAbc);
        dest.writeInt(positionAbcInCategory);
        // writeValue tags each nested object with its type so readValue can rebuild it with the
        // given class loader; a null nested object is written and read back as null.
        dest.writeValue(category);
        dest.writeValue(item);
        dest.writeValue(itemInfo);
    }

    private void readFromParcel(Parcel in)
    {
        // Must mirror writeToParcel's order: eight scalars, then category, item and itemInfo.
        id = in.readInt();
        categoryId = in.readInt();
        categoryMask = in.readLong();
        itemId = in.readInt();
        position = in.readInt();
        positionInCategory = in.readInt();
        positionAbc = in.readInt();
        positionAbcInCategory = in.readInt();
        category = (Category2)in.readValue (Category2.class.getClassLoader ());
        item = (Item2)in.readValue (Item2.class.getClassLoader ());
        itemInfo = (ItemMoreInfo)in.readValue (ItemMoreInfo.class.getClassLoader ());
     }
}
