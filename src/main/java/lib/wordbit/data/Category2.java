/*
 * Holds one category row, built either from a database cursor by column name or from a Parcel, and
 * writes itself back to a Parcel so it can travel between Android components. writeToParcel and
 * readFromParcel must keep the same field order and types: int id, long mask, string title, then
 * three ints. isCustomizable combines the id with the position compared against a limit from
 * AppSettings.
 */
package lib.wordbit.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import lib.wordbit.drawer.AppSettings;

public class Category2 implements Parcelable {

    /**
     * Column names read by the cursor constructor; CategoryItem2 passes its own cursor here, so
     * that cursor must carry these columns as well.
     */
    private final String idKey = "categories_id";
    private final String maskKey = "categories_mask";
    private final String titleKey = "categories_title";
    private final String positionKey = "categories_position";
    private final String itemCountKey = "categories_item_count";
    private final String itemTypeKey = "categories_item_type";

    private int id;
    private long mask;
    private String title;
    private int position;
    private int itemCount;
    private int itemType;

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on a row.
     */
    public Category2(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(idKey));
        this.mask = cursor.getLong(cursor.getColumnIndex(maskKey));
        this.title = cursor.getString(cursor.getColumnIndex(titleKey));
        this.position = cursor.getInt(cursor.getColumnIndex(positionKey));
        this.itemCount = cursor.getInt(cursor.getColumnIndex(itemCountKey));
        this.itemType = cursor.getInt(cursor.getColumnIndex(itemTypeKey));
    }

    public Category2(Parcel source) {
        readFromParcel(source);
    }

    public int getId() { return this.id; }
    public long getMask() { return this.mask; }
    public String getTitle() { return this.title; }
    public int getPosition() { return this.position; }
    public int getItemCount() { return this.itemCount; }
    /**
     * Ids 1 and 2 are never customizable; other categories are customizable only below the limit,
     * so with a limit of 5 position 4 is customizable and position 5 is not.
     */
    public boolean isCustomizable() { return getId() != 1 && getId() != 2 && getPosition() < AppSettings.getInstance().getCustomizableLimit(); }

    /**
     * Parcelable requires this static CREATOR; both overrides delegate to the helper methods
     * below.
     */
    public static final Parcelable.Creator<Category2> CREATOR = new Parcelable.Creator<Category2>() {
        @Override
        public Category2[] newArray(int size) { return newCategoryArray(size); }
        @Override
        public Category2 createFromParcel(Parcel source) { return fromParcel(source); }
        public Category2 fromParcel(Parcel source) { return new Category2(source); }
        public Category2[] newCategoryArray(int size) { return new Category2[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    /**
     * Field order here must match readFromParcel exactly, since Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeLong(mask);
        dest.writeString(title);
        dest.writeInt(position);
        dest.writeInt(itemCount);
        dest.writeInt(itemType);
    }

    private void readFromParcel(Parcel in)
    {
        id = in.readInt();
        mask = in.readLong();
        title = in.readString ();
        position = in.readInt();
        itemCount = in.readInt();
        itemType = in.readInt();
    }

}
