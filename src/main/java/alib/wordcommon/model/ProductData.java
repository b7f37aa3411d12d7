/*
 * Carries six values about one product entry between Android components as a Parcelable. Values
 * are set through the full constructor or the setters and read back through getters with no
 * checks. writeToParcel and readFromParcel must keep one field order, since a Parcel holds no
 * field names.
 */
package alib.wordcommon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductData implements Parcelable {
    private int item_id;
    private String category;
    private int item_type;
    private String example;
    private String concise;
    private String word;

    /**
     * Stores values as given; null strings are allowed, and Parcel.writeString also accepts null.
     */
    public ProductData(int item_id, String category, int item_type, String example, String concise, String word) {
        this.item_id = item_id;
        this.category = category;
        this.item_type = item_type;
        this.example = example;
        this.concise = concise;
        this.word = word;
    }

    /**
     * Setters and getters below only assign and return fields, with no validation or side effects.
     */
    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExample() {
        return example;
    }

    public void setConcise(String concise) {
        this.concise = concise;
    }

    public String getConcise() {
        return concise;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is item_id, category, item_type, example, concise, word; readFromParcel must read
        // in this same order or the values land in the wrong fields.
        out.writeInt(item_id);
        out.writeString(category);
        out.writeInt(item_type);
        out.writeString(example);
        out.writeString(concise);
        out.writeString(word);
    }

    public static final Parcelable.Creator<ProductData> CREATOR = new Parcelable.Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which fills every field through readFromParcel.
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    /**
     * Public, unlike the Parcel constructors in the other models, so callers can build an instance
     * straight from a Parcel; the Parcel must be positioned at data written by writeToParcel.
     */
    public ProductData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Mirrors writeToParcel: the two ints sit at positions one and three among the strings, and
     * swapping a readInt with a readString would misread the Parcel.
     */
    private void readFromParcel(Parcel in) {
        item_id = in.readInt();
        category = in.readString();
        item_type = in.readInt();
        example = in.readString();
        concise = in.readString();
        word = in.readString();
    }
}
