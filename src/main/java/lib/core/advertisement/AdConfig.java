/*
 * Reads ad settings from a JSON app-info object and from string resources, and builds the
 * AdTypeIterator that orders banner types. The constructor may store the JSON in the static
 * adConfig field, which every instance and AdViewFactory then read. getAdKey prefers the object's
 * "keyset" entry and falls back to defaults built once from adTypeTable. The type order is read
 * from a JSON string value and passed through csvSplitter.
 */
package lib.core.advertisement;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lib.core.util.Logger;

import net.a.a.a.f;

import org.json.JSONObject;

public class AdConfig {
    // ad type, view id, default key string resource
    static final Object[][] adTypeTable = {
            { "", R.id.ad_man, R.string.ad_key_man },
            { "inmobi", R.id.ad_inmobi, R.string.ad_key_inmobi },
            { "admob", R.id.ad_admob, R.string.ad_key_admob },
            { "", R.id.ad_tad, R.string.ad_key_tad },
            { "", R.id.ad_meba, R.string.ad_key_meba },
            { "facebook", R.id.ad_facebook, R.string.ad_key_facebook }
    };

    Activity activity;
    private AdTypeIterator bannerIterator;
    /**
     * Static, so the JSON stored by the constructor is shared by every AdConfig and by
     * AdViewFactory, which passes it to getAdKey.
     */
    public static JSONObject adConfig;

    static Set<String> disabledTypes;
    static Set<String> seenTypes;
    static Map<String, String> adKeyCache;

    static {
        disabledTypes = net.a.a.b.d_2.a(new String[]{});
        seenTypes = new HashSet<>();
    }

    public AdConfig(Activity activity, JSONObject jsonAppinfo) {
        this.activity = activity;

        Logger.logError("jsonAppinfo =>1 " + jsonAppinfo.toString());

        if (jsonAppinfo.optString("") != null && jsonAppinfo.optString("").length() > 0)
        {
            Logger.logError("jsonAppinfo ad2 '" + jsonAppinfo.optString("") + "'");
            adConfig = jsonAppinfo;
        }

        Logger.logError("jsonAppinfo =>3 " + jsonAppinfo.toString());

    }

    /**
     * Built once per process from adTypeTable, mapping each type to its string resource and
     * skipping empty strings, so getAdKey falls back only for types with a non-empty default.
     */
    protected Map<String, String> getAdKeyMap() {
        if (adKeyCache == null) {
            synchronized (AdConfig.class) {
                adKeyCache = new HashMap<>();
                for (Object[] entry : adTypeTable) {
                    String key = activity.getString((Integer) entry[2]);
                    if (!TextUtils.isEmpty(key))
                        adKeyCache.put((String) entry[0], key);
                }
            }
        }
        return adKeyCache;
    }

    private final String[] getAdTypes(String keyName) {
        return parseAdTypes(keyName, null);
    }

    private final String[] parseAdTypes(String keyName, String keyset) {
        List<String> list = new ArrayList<String>(6);
        for (String s : splitAdTypes(adConfig, keyName, keyset)) {
            Logger.logError("getValidAdTypes value=>" + s);
            list.add(s);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns the resource default unless the key exists with a non-null value; a key holding JSON
     * null also keeps the default.
     */
    public String getStringOrDefault(JSONObject jsonAppinfo, String key, int defaultResId) {
        String value = activity.getString(defaultResId);
        if (!jsonAppinfo.isNull(key))
            value = jsonAppinfo.optString(key);
        return value;
    }

    /**
     * Same rule as getStringOrDefault with a literal default; if jsonAppinfo is null, the
     * NullPointerException is caught and optValue comes back.
     */
    public String getOptString(JSONObject jsonAppinfo, String key, String optValue) {
        String value = optValue;
        try {
            if (!jsonAppinfo.isNull(key))
                value = jsonAppinfo.optString(key);
        }
        catch (Exception e) {
        }
        return value;
    }

    /**
     * Reads key from the nested "keyset" object; without that object or key, optValue is returned.
     */
    public String getKeysetValue(JSONObject jsonAppinfo, String key, String optValue) {
        String value = optValue;

        JSONObject keyset = jsonAppinfo.optJSONObject("keyset");
        if (keyset != null) {
            if (!keyset.isNull(key))
                value = keyset.optString(key);
        }
        return value;
    }

    static f csvSplitter = f.a(',').b().a();

    private Iterable<String> splitAdTypes(JSONObject jsonAppinfo, String keyName, String optValue) {
        if (optValue == null)
            optValue = "";
        String value = getOptString(jsonAppinfo, keyName, optValue);
        return csvSplitter.a(value);
    }

    /**
     * A non-empty keyset entry wins; otherwise the resource default from getAdKeyMap is used, and
     * with neither the empty lookup result is returned.
     */
    public String getAdKey(JSONObject jsonAppinfo, String type) {
        String value = getKeysetValue(jsonAppinfo, type, "");
        if (TextUtils.isEmpty(value)) {
            if (getAdKeyMap().containsKey(type))
                value = getAdKeyMap().get(type);
        }
        return value;
    }

    AdTypeIterator getBannerIterator() {
        if (bannerIterator == null)
            initBannerIterator();
        return bannerIterator;
    }

    /**
     * A new iterator starts at index zero, so this restarts the banner order; AdBannerController
     * calls it at the end of the list and from its scheduled retry.
     */
    void initBannerIterator() {
        bannerIterator = new AdTypeIterator(getAdTypes(""));
        Logger.logError("initBannerAdvIterator" + Arrays.toString(getAdTypes("")));
    }

    public String getFacebookPlacementId() { return getStringOrDefault(adConfig, "facebook_placement_id", R.string.ad_key_facebook); }
}
