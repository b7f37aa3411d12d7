/*
 * Holds one learning item whose key, display and content_data arrive encoded in JSON and are
 * decoded through ResponseDecoder on construction. getContent turns content_data into an
 * ItemContent subclass chosen by itemType() through clazzMap, parsing it with Gson on first call
 * and caching the result. The Parcel and toJson paths carry only the decoded strings and scalar
 * fields, never the parsed content, which is rebuilt on demand after unparcelling.
 */
package alib.wordcommon.model;

import alib.wordcommon.codec.ResponseDecoder;
import alib.wordcommon.model.content.ItemContent;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.model.content.ToeicContent;
import alib.wordcommon.model.content.VoiceContent;
import alib.wordcommon.model.content.WordContent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import lib.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Parcelable {
    public int id;
    /**
     * Default 1 applies only to the no-arg constructor; the JSON constructor overwrites it and a
     * missing key gives 0, which itemType also maps to WORD.
     */
    public int item_type = 1;
    public String key;
    public String display;
    public String content_data;
    /**
     * Package-private cache filled by getContent or setContent; it is not parcelled or written to
     * JSON.
     */
    ItemContent content;
    public int frequency;
    public int delete_flag;
    public String main_image;

    /**
     * Public and mutable; getContent looks up the subclass here, and a type with no entry leaves
     * content null.
     */
    public static Map<ItemType, Class<? extends ItemContent>> clazzMap;

    static {
        clazzMap = new HashMap<>();
        clazzMap.put(ItemType.WORD, WordContent.class);
        clazzMap.put(ItemType.TOEIC, ToeicContent.class);
        clazzMap.put(ItemType.TALK, TalkContent.class);
        clazzMap.put(ItemType.VOICE, VoiceContent.class);
    }

    public enum ItemType {
        WORD,
        TOEIC,
        TALK,
        VOICE
    }

    public Item() {
    }

    private Item(JSONObject json, String prefix) {
        id = json.optInt(prefix + "id");
        item_type = json.optInt(prefix + "item_type");
        key = json.optString(prefix + "key");
        display = json.optString(prefix + "display");
        content_data = json.optString(prefix + "content_data");

        // Each non-empty field is decoded in turn: key and display with the platform default
        // charset, content_data as UTF-8. If one decode throws, the error is logged and decoding
        // stops, so earlier fields stay decoded and later ones keep their raw text.
        ResponseDecoder transformer = new ResponseDecoder();
        try {
            if (key != null && key.length() > 0)
                key = new String(transformer.decode(key));
            if (display != null && display.length() > 0)
                display = new String(transformer.decode(display));
            if (content_data != null && content_data.length() > 0)
                content_data = new String(transformer.decode(content_data), "UTF-8");
        } catch (Exception e) {
            Logger.logError("EOFEOJFOEJFEF ERROR => " + e.getLocalizedMessage());
        }

        // Read after the decode block, so a failed decode never skips these fields.
        frequency = json.optInt(prefix + "frequency");
        delete_flag = json.optInt(prefix + "delete_flag");
        main_image = json.optString(prefix + "main_image");
    }

    /**
     * Same order as writeToParcel; content is not restored and getContent parses content_data
     * again.
     */
    protected Item(Parcel in) {
        id = in.readInt();
        item_type = in.readInt();
        key = in.readString();
        display = in.readString();
        content_data = in.readString();
        frequency = in.readInt();
        delete_flag = in.readInt();
        main_image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(item_type);
        out.writeString(key);
        out.writeString(display);
        out.writeString(content_data);
        out.writeInt(frequency);
        out.writeInt(delete_flag);
        out.writeString(main_image);
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Codes 2, 4 and 5 give TOEIC, TALK and VOICE; every other value, including 1, 3 and 0, gives
     * WORD.
     */
    public ItemType itemType() {
        if (item_type == 2) {
            return ItemType.TOEIC;
        } else if (item_type == 4) {
            return ItemType.TALK;
        } else if (item_type == 5) {
            return ItemType.VOICE;
        }
        return ItemType.WORD;
    }

    public static Item fromJson(JSONObject json) {
        String prefix = "";
        if (json.has("items_id")) {
            prefix = "items_";
        }
        return new Item(json, prefix);
    }

    /**
     * Parse content_data Json to content model
     */
    public ItemContent getContent() {
        // Parses only once: after content is set, later calls return the cached object even if
        // content_data changes, and with no content_data and no cache the result is null.
        if (content == null && !TextUtils.isEmpty(content_data)) {
            Class<? extends ItemContent> clazz = clazzMap.get(itemType());
            if (clazz != null)
                content = new Gson().fromJson(content_data, clazz);
        }
        return content;
    }

    /**
     * Returns this for chaining; the given content replaces any cached parse and need not match
     * content_data.
     */
    public Item setContent(ItemContent content) {
        this.content = content;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Writes the already decoded strings without prefixes, whereas the JSON constructor
        // decodes key, display and content_data again.
        try {
            json.putOpt("id", id);
            json.putOpt("item_type", item_type);
            json.putOpt("key", key);
            json.putOpt("display", display);
            json.putOpt("content_data", content_data);
            json.putOpt("frequency", frequency);
            json.putOpt("delete_flag", delete_flag);
            json.putOpt("main_image", main_image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
