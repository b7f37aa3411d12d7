/*
 * Links one category to one item, holding their ids, a long mask, four position values and
 * optional nested Category and Item objects. fromJson(JSONObject) returns null for null input,
 * chooses the "categories_items_" prefix when that key is present and hands off to fromJson(json,
 * prefix), which also builds the nested objects from joined columns. toJson nests the two objects
 * as JSON, while the Parcel path nests them through writeValue and reads them back in the same
 * order.
 */
package alib.wordcommon.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem implements Parcelable {
	public int id;
	public int category_id;
	public long category_mask;
	public int item_id;
	public int position;
	public int position_in_category;
	public int position_abc;
	public int position_abc_in_category;
	public Category category;
	public Item item;

	public CategoryItem() {
	}

    /**
     * Missing keys give 0 through optInt and optLong; c and i are stored as given and may be null.
     */
    private CategoryItem(JSONObject json, String prefix, Category c, Item i) {
		this.id = json.optInt(prefix + "id");
		this.category_id = json.optInt(prefix + "category_id");
		this.category_mask = json.optLong(prefix + "category_mask");
		this.item_id = json.optInt(prefix + "item_id");
		this.position_in_category = json.optInt(prefix + "position_in_category");
		this.position = json.optInt(prefix + "position");
        this.position_abc_in_category = json.optInt(prefix + "position_abc_in_category");
        this.position_abc = json.optInt(prefix + "position_abc");
		category = c;
		item = i;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
        // Order here is id, category_id, category_mask, item_id, position, position_abc,
        // position_in_category, position_abc_in_category, category, item; readFromParcel must read
        // in this exact order, which differs from the field declaration order.
        out.writeInt(id);
        out.writeInt(category_id);
        out.writeLong(category_mask);
        out.writeInt(item_id);
        out.writeInt(position);
        out.writeInt(position_abc);
        out.writeInt(position_in_category);
        out.writeInt(position_abc_in_category);
        // writeValue records the value's type, so readValue can rebuild a Category, an Item or
        // null.
        out.writeValue(category);
		out.writeValue(item);
	}

	public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
		@Override
		public CategoryItem createFromParcel(Parcel in) {
			return new CategoryItem(in);
		}

		@Override
		public CategoryItem[] newArray(int size) {
			return new CategoryItem[size];
		}
	};

	protected CategoryItem(Parcel in) {
		readFromParcel(in);
	}

	public static CategoryItem fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// Example: a row holding "categories_items_id" gets prefix "categories_items_", so id is
		// read from "categories_items_id" and category_id from "categories_items_category_id".
		String prefix = json.has("categories_items_id") ? "categories_items_" : "";
		return fromJson(json, prefix);
	}

	public static CategoryItem fromJson(JSONObject json, String prefix) {
		// Only objects stored in the JSONObject as actual Category or Item instances are reused; a
		// nested JSONObject under these keys, such as toJson produces, fails instanceof and
		// becomes null.
		Category c = json.opt("category") instanceof Category ? (Category) json.opt("category") : null;
		Item i = json.opt("item") instanceof Item ? (Item) json.opt("item") : null;
		// Joined columns win: when "items_id" or "categories_id" is present, the nested object is
		// parsed from the same flat row, replacing any instance found above.
		if (json.has("items_id"))
			i = Item.fromJson(json);
		if (json.has("categories_id")) {
			c = Category.fromJson(json);
		}

		return new CategoryItem(json, prefix, c, i);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("id", id);
			json.putOpt("category_id", category_id);
			json.putOpt("category_mask", category_mask);
			json.putOpt("item_id", item_id);
			json.putOpt("position", position);
            json.putOpt("position_abc", position_abc);
			json.putOpt("position_in_category", position_in_category);
            json.putOpt("position_abc_in_category", position_abc_in_category);
			// putOpt skips null values, so a missing category or item leaves no key at all in the
			// output.
			json.putOpt("category", category != null ? category.toJson() : null);
			json.putOpt("item", item != null ? item.toJson() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void readFromParcel(Parcel in) {
		id = in.readInt();
		category_id = in.readInt();
		category_mask = in.readLong();
		item_id = in.readInt();
		position = in.readInt();
        position_abc = in.readInt();
		position_in_category = in.readInt();
        position_abc_in_category = in.readInt();
		// Each type's class loader is passed so readValue can find that type's CREATOR.
		category = (Category) in.readValue(Category.class.getClassLoader());
		item = (Item) in.readValue(Item.class.getClassLoader());
	}
}
