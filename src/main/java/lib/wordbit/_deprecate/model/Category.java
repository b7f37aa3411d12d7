/*
 * Deprecated category model built either from a JSON row or from a Parcel. fromJson reads the
 * fields under the prefix "categories_" when that key form is present, and unprefixed otherwise,
 * so both flat and joined rows parse. Absent keys become 0 or "" through the opt methods rather
 * than failing. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR routes through parseParcel and createArray.
 */
package lib.wordbit._deprecate.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.a.a.a.b_2;

import org.json.JSONObject;

@Deprecated
public class Category implements Parcelable {

    public int id;
    public String mask;
    public String title;
    public String abbreviation;
    public int position;
    public int itemType;
    public int itemCount;

    /**
     * Every key is keyPrefix plus the column name; optInt yields 0 and optString yields "" when a
     * key is missing.
     */
    private Category(JSONObject json, String keyPrefix) {
        this.id = json.optInt(keyPrefix + "id");
        this.mask = json.optString(keyPrefix + "mask");
        this.title = json.optString(keyPrefix + "title");
        this.abbreviation = json.optString(keyPrefix + "abbreviation");
        this.position = json.optInt(keyPrefix + "position");
        this.itemType = json.optInt(keyPrefix + "item_type");
        this.itemCount = json.optInt(keyPrefix + "item_count");
    }

    public Category() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match writeToParcel: one int, three strings, then three ints; any change on one
     * side must be mirrored on the other.
     */
    protected Category(Parcel in) {
        this.id = in.readInt();
        this.mask = in.readString();
        this.title = in.readString();
        this.abbreviation = in.readString();
        this.position = in.readInt();
        this.itemType = in.readInt();
        this.itemCount = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(final Parcel source) {
            return Category.parseParcel(source);
        }

        @Override
        public Category[] newArray(final int size) {
            return Category.createArray(size);
        }
    };


    private static Category parseParcel(Parcel in) {
        return new Category(in);
    }

    private static Category[] createArray(int size) {
        return new Category[size];
    }

    @Override
    public int hashCode() {
        // The hash is derived from id alone, so two categories with equal ids hash the same
        // whatever their other fields.
        return b_2.a(id);
    }

    public static Category fromJson(JSONObject json) {
        String prefix = "";
        // Example: {"categories_id":3,"categories_title":"A"} gets prefix "categories_", giving id
        // 3 and title "A".
        if (json.has("categories_id")) prefix = "categories_";
        return new Category(json, prefix);
    }

    @Override
    public String toString() {
        return super.toString() + " id-" + id + ":" + title;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mask);
        dest.writeString(this.title);
        dest.writeString(this.abbreviation);
        dest.writeInt(this.position);
        dest.writeInt(this.itemType);
        dest.writeInt(this.itemCount);
    }

}
