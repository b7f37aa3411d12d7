/*
 * Deprecated word-item model filled from a JSON row or a Parcel. The JSON constructor reads the
 * prefixed text fields, then passes key, display and content data through ContentDecoder before
 * storing them. An exception during decoding is logged, and the item is still built with whatever
 * was decoded so far. Frequency, delete flag and image name are read after that step, so they are
 * set whether or not decoding succeeds. Parcel reading and writing use the same field order.
 */
package lib.wordbit._deprecate.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.page.core.util.AppLog;
import lib.wordbit.text.ContentDecoder;

import org.json.JSONObject;

@Deprecated
public class Item implements Parcelable {

    public int id;

    /**
     * The default 1 only survives the no-argument constructor; the JSON constructor replaces it
     * with 0 when "item_type" is missing.
     */
    public int itemType = 1;

    public String key;

    public String display;

    public String contentData;

    public int frequency;

    public int deleteFlag;

    public String mainImage;

    public Item() {
        
    }
    @Override
    public int describeContents() {
        return 0;
    }

    protected Item(Parcel in) {
        this.id = in.readInt();
        this.itemType = in.readInt();
        this.key = in.readString();
        this.display = in.readString();
        this.contentData = in.readString();
        this.frequency = in.readInt();
        this.deleteFlag = in.readInt();
        this.mainImage = in.readString();

    }

    private Item(JSONObject json, String keyPrefix) {
        this.id = json.optInt(keyPrefix + "id");
        this.itemType = json.optInt(keyPrefix + "item_type");
        this.key = json.optString(keyPrefix + "key");
        this.display = json.optString(keyPrefix + "display");
        this.contentData = json.optString(keyPrefix + "content_data");
        ContentDecoder decode = new ContentDecoder();
        try {
            // Only non-empty values are decoded; empty strings are kept as they are.
            if (this.key != null && this.key.length() > 0) {
                // key and display are turned into text with the platform default charset.
                this.key = new String(decode.decode(this.key.toString()));
            }
            if (this.display != null && this.display.length() > 0) {
                this.display = new String(decode.decode(this.display.toString()));
            }

            if (this.contentData != null && this.contentData.length() > 0) {
                // Content data is decoded as UTF-8 explicitly.
                this.contentData = new String(decode.decode(this.contentData.toString()), "UTF-8");
            }

        } catch (Exception e) {
            // A failure partway leaves earlier fields decoded and later ones in their raw form.
            AppLog.error("EOFEOJFOEJFEF ERROR => " + e.getLocalizedMessage());
        }

        this.frequency = json.optInt(keyPrefix + "frequency");
        this.deleteFlag = json.optInt(keyPrefix + "delete_flag");
        this.mainImage = json.optString(keyPrefix + "main_image");

    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.itemType);
        dest.writeString(this.key);
        dest.writeString(this.display);
        dest.writeString(this.contentData);
        dest.writeInt(this.frequency);
        dest.writeInt(this.deleteFlag);
        dest.writeString(this.mainImage);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(final Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Item[] newArray(final int size) {
            return createArray(size);
        }
    };

    public static Item fromJson(JSONObject json) {
        String prefix = "";
        // Example: a joined row holding "items_id" is read as "items_key", "items_display", and so
        // on.
        if (json.has("items_id")) prefix = "items_";
        return new Item(json, prefix);
    }

    private static Item parseParcel(Parcel in) {
        return new Item(in);
    }

    private static Item[] createArray(int size) {
        return new Item[size];
    }
}
