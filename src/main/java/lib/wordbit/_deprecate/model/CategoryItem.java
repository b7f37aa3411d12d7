/*
 * Deprecated link between a category and an item, carrying the item's position overall and within
 * its category, in two orderings. fromJson returns null for null input, otherwise picks the
 * "categories_items_" prefix when that id key exists. parseWithPrefix reads nested Item and
 * Category objects out of the same JSON object when their own prefixed id keys are present.
 * Parceling writes the scalar fields and then both nested objects via writeValue; readFromParcel
 * restores them in the same order.
 */
package lib.wordbit._deprecate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

@Deprecated
public class CategoryItem implements Parcelable {

    public int id;
    public int categoryId;
    public long categoryMask;
    public int itemId;
    public int positionInCategory;
    public int position;
    public int positionAbcInCategory;
    public int positionAbc;

    public Category category;
    public Item item;

    public CategoryItem() {

    }

    /**
     * The nested category and item are stored as passed and may be null.
     */
    private CategoryItem(JSONObject json, String keyPrefix, Category category, Item item) {
        this.id = json.optInt(keyPrefix + "id");
        this.categoryId = json.optInt(keyPrefix + "category_id");
        this.categoryMask = json.optLong(keyPrefix + "category_mask");
        this.itemId = json.optInt(keyPrefix + "item_id");
        this.positionInCategory = json.optInt(keyPrefix + "position_in_category");
        this.position = json.optInt(keyPrefix + "position");
        this.positionAbcInCategory = json.optInt(keyPrefix + "position_abc_in_category");
        this.positionAbc = json.optInt(keyPrefix + "position_abc");

        this.category = category;
        this.item = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CategoryItem(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeLong(this.categoryMask);
        dest.writeInt(this.itemId);
        // Positions are written as position, positionAbc, positionInCategory,
        // positionAbcInCategory, which is not the declaration order; readFromParcel follows this
        // written order.
        dest.writeInt(this.position);
        dest.writeInt(this.positionAbc);
        dest.writeInt(this.positionInCategory);
        dest.writeInt(this.positionAbcInCategory);

        // writeValue records a type marker before each object, including null, and readValue needs
        // a class loader to find the Parcelable creator.
        dest.writeValue(this.category);
        dest.writeValue(this.item);
    }

    public static CategoryItem fromJson(JSONObject json) {

        if (json != null) {
            return CategoryItem.parseWithPrefix(json, json.has("categories_items_id") ? "categories_items_" : "");
        }

        return null;
    }

    public static CategoryItem parseWithPrefix(JSONObject json, String prefix) {

        // This only yields a Category when a Category object was put into the JSONObject directly;
        // a parsed JSON value is never that type, so it is null.
        Category category = json.opt("category") instanceof Category ? (Category)json.opt("category") : null;
        // Item.fromJson applies the "items_" prefix itself, so the same joined row supplies the
        // item's columns.
        Item item = json.has("items_id") ? Item.fromJson(json) : null;
        // A "categories_id" column wins over the embedded object; the embedded one is only the
        // fallback.
        Category innerCategory = json.has("categories_id") ? Category.fromJson(json) : category;

        return new CategoryItem(json, prefix, innerCategory, item);
    }
    private void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.categoryMask = in.readLong();
        this.itemId = in.readInt();
        this.position = in.readInt();
        this.positionAbc = in.readInt();
        this.positionInCategory = in.readInt();
        this.positionAbcInCategory = in.readInt();
        this.category = (Category)in.readValue(Category.class.getClassLoader());
        this.item = (Item)in.readValue(Item.class.getClassLoader());
    }

    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(final Parcel source) {
            return CategoryItem.parseParcel(source);
        }

        @Override
        public CategoryItem[] newArray(final int size) {
            return CategoryItem.createArray(size);
        }
    };

    private static CategoryItem parseParcel(Parcel in) {
        return new CategoryItem(in);
    }

    private static CategoryItem[] createArray(int size) {
        return new CategoryItem[size];
    }
}
