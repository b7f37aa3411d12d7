/*
 * Holds one category record, read from a JSON row or an Android Parcel and written back to JSON or
 * a Parcel. fromJson picks a key prefix so one constructor reads both plain rows and joined rows
 * whose columns start with "categories_". Equality and hashing depend only on id.
 */
package alib.wordcommon.model;

import alib.wordcommon.navigation.Navigator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Parcelable {
	public int id;
	public String mask;
	public String title;
	public String abbreviation;
	public int position;
	public int item_type;
	public int item_count;

	/**
	 * Every read uses optInt or optString, so a missing key gives 0 or an empty string instead of
	 * throwing.
	 */
	private Category(JSONObject json, String prefix) {
		id = json.optInt(prefix + "id");
		mask = json.optString(prefix + "mask");
		title = json.optString(prefix + "title");
		abbreviation = json.optString(prefix + "abbreviation");
		position = json.optInt(prefix + "position");
		item_type = json.optInt(prefix + "item_type");
		item_count = json.optInt(prefix + "item_count");
	}

	public Category() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
	 * later field.
	 */
	protected Category(Parcel in) {
		id = in.readInt();
		mask = in.readString();
		title = in.readString();
		abbreviation = in.readString();
		position = in.readInt();
		item_type = in.readInt();
		item_count = in.readInt();
	}

	@Override
	public int hashCode() {
		// Kept in step with equals, which compares only id, so two categories with the same id but
		// different titles collide in sets and maps.
		return Integer.hashCode(id);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Category && ((Category) other).id == id;
	}

	public static Category fromJson(JSONObject json) {
		String prefix = "";
		// Example: a joined row {"categories_id":5,"categories_title":"A"} gives prefix
		// "categories_", so id reads 5 and title reads "A".
		if (json.has("categories_id")) {
			prefix = "categories_";
		}
		return new Category(json, prefix);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// Keys are written without any prefix, so reading this output back through fromJson
			// uses the empty prefix.
			json.putOpt("id", id);
			json.putOpt("mask", mask);
			json.putOpt("title", title);
			json.putOpt("abbreviation", abbreviation);
			json.putOpt("position", position);
			json.putOpt("item_type", item_type);
			json.putOpt("item_count", item_count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
    public String toString() {
        return super.toString() + " id-" + id + ":" + title;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(mask);
		out.writeString(title);
		out.writeString(abbreviation);
		out.writeInt(position);
		out.writeInt(item_type);
		out.writeInt(item_count);
	}

	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

    /**
     * Ids 1 and 2 are never beginner categories; otherwise the position cut-off depends on the
     * level from Navigator progress. Example: position 95 gives false at level 2020 (needs below
     * 90) and true at any other level (needs below 100).
     */
    public boolean is_beginner_category() {
        int version_code = Navigator.getProgress().getLevel();
        if (id == 1)
            return false;
        if (id == 2)
            return false;
        if (version_code == 2020)
            return position < 90;
        return position < 100;
    }
}
