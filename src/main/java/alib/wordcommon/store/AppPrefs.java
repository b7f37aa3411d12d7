/*
 * Keeps the app's small persistent settings in a private SharedPreferences file named
 * "preference_store", reached through the application context from BaseApplication; the
 * pin-setting flag is the exception and goes through the Prefs helper. Several getters also count
 * views: each call reads a count, raises it, and decides whether a hint still shows. The current
 * category item and the selected categories are stored as JSON strings built by the model classes'
 * toJson and read back with fromJson. Two click flags are cached in static Boolean fields that are
 * filled on first read, so their mark methods depend on that read having happened.
 */
package alib.wordcommon.store;

import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.StudyLogManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.core.app.BaseApplication;
import lib.core.util.Logger;
import lib.core.util.Prefs;

public class AppPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /**
     * Returns true while the stored count is 0, 1 or 2, raising it by one each time, so the guide
     * shows three times. Once the count reaches 3 it returns false and writes nothing.
     */
    public static boolean shouldShowGuide() {
        int value = getPrefs(BaseApplication.getContext()).getInt("guide_help", 0);
        Logger.logError("help_view_count =>" + value);
        if (value > 2) {
            return false;
        }

        getPrefs(BaseApplication.getContext()).edit().putInt("guide_help", value + 1).apply();

        return true;
    }

    /**
     * Uses the same counting as shouldShowGuide but with a limit of 3, so this hint shows four
     * times (counts 0 through 3).
     */
    public static boolean shouldShowPreferenceHelp() {
        int value = getPrefs(BaseApplication.getContext()).getInt("preference_help", 0);
        Logger.logError("help_view_count =>" + value);
        if (value > 3) {
            return false;
        }

        getPrefs(BaseApplication.getContext()).edit().putInt("preference_help", value + 1).apply();

        return true;
    }


    /**
     * Returns null when nothing was saved. It also returns null when the stored text fails to
     * parse, because the exception is caught and the result stays null.
     */
    public static CategoryItem loadCurrentCategoryItem() {
        String valueJson = getPrefs(BaseApplication.getContext()).getString("current_category_item", null);
        if (valueJson == null) {
            return null;
        }

        CategoryItem scsi = null;

        try {
            JSONObject value = new JSONObject(valueJson);

            Logger.logError(" JSON => " + value.toString());

            scsi = CategoryItem.fromJson(value);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return scsi;
    }

    /**
     * value and value.item must be non-null, since both are dereferenced before the write; apply
     * writes in the background.
     */
    public static void saveCurrentCategoryItem(CategoryItem value) {
        Logger.logError(" JSON => " + value.item.toJson());

        getPrefs(BaseApplication.getContext()).edit().putString("current_category_item", value.toJson().toString()).apply();
    }

    /**
     * With no stored key, the "[]" default yields an empty list. If an element fails to parse, the
     * list keeps the categories read before it.
     */
    public static List<Category> loadSelectedCategories() {
        List<Category> list = new ArrayList<>();
        list.clear();

        String valueJson = getPrefs(BaseApplication.getContext()).getString("selected_categories", "[]");

        try {
            JSONArray value = new JSONArray(valueJson);
            for (int i = 0; i < value.length(); i++) {
                list.add(Category.fromJson(value.getJSONObject(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Replaces the whole stored array, in the Set's iteration order, and uses commit so the write
     * is synchronous, unlike most setters here.
     */
    public static void saveSelectedCategories(Set<Category> value) {
        JSONArray list = new JSONArray();
        Logger.logError("SaveCategories start");
        for (Category sc: value) {
            list.put(sc.toJson());
            Logger.logError(sc.toJson());
        }
        Logger.logError("SaveCategories end");
        getPrefs(BaseApplication.getContext()).edit().putString("selected_categories", list.toString()).commit();
    }

    /**
     * The study keys are removed with a synchronous commit before the delete flag is set. After
     * that, the favorite folders of all three bookmark stores and the study log are cleared.
     */
    public static void clearStudyData() {
        getPrefs(BaseApplication.getContext()).edit()
                .remove("current_category_item")
                .remove("selected_categories")
                .remove("total_study_count")
                .remove("max_combo_count")
                .commit();

        setDeleteInfo(true);

        BookmarkDatabase2.getInstance().deleteFolderItems(BookmarkDatabase2.getInstance().getFavoriteFolderId());
        BookmarkDatabase.getInstance().clearFolderBookmarks(BookmarkDatabase.getInstance().getFavoriteFolderId());
        BookmarkDatabase3.getInstance().clearFolder(BookmarkDatabase3.getInstance().getFavoriteFolderId());
        StudyLogManager.getInstance().clearLogs();
    }


    /**
     * Null until isTtsHelpDone first loads it from the store; markTtsButtonClicked unboxes it, so
     * that read has to come first.
     */
    static Boolean ttsButtonClicked;

    /**
     * Counts calls in "tts_help". While the stored count is 0 to 3 it increments the count and
     * returns the cached click flag. From a stored 4 onward it returns true without writing, so
     * the help ends after four checks even if the button was never pressed.
     */
    public static boolean isTtsHelpDone() {
        if (ttsButtonClicked == null) {
            ttsButtonClicked = getPrefs(BaseApplication.getContext()).getBoolean("is_tts_button_clicked", false);
        }

        int value = getPrefs(BaseApplication.getContext()).getInt("tts_help", 0);

        if (value > 3) {
            return true;
        }

        getPrefs(BaseApplication.getContext()).edit().putInt("tts_help", value + 1).apply();

        return ttsButtonClicked;
    }

    /**
     * Writes only while the flag is still false, which keeps the field and the store in step.
     */
    public static void markTtsButtonClicked() {
        if (!ttsButtonClicked) {
            getPrefs(BaseApplication.getContext()).edit().putBoolean("is_tts_button_clicked", true).apply();
            ttsButtonClicked = true;
        }
    }

    public static void setDeleteInfo(boolean isDone) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("delete_info", isDone).apply();
    }

    public static boolean getDeleteInfo() {
        return getPrefs(BaseApplication.getContext()).getBoolean("delete_info", false);
    }

    /**
     * Uses the same lazy cache as ttsButtonClicked: isMoreButtonClicked or setMoreButtonClicked
     * must set it before markMoreButtonClicked runs.
     */
    static Boolean moreButtonClicked;

    public static boolean isMoreButtonClicked() {
        if (moreButtonClicked == null) {
            moreButtonClicked = getPrefs(BaseApplication.getContext()).getBoolean("is_more_button_clicked", false);
        }

        return moreButtonClicked;
    }

    public static void markMoreButtonClicked() {
        if (!moreButtonClicked) {
            getPrefs(BaseApplication.getContext()).edit().putBoolean("is_more_button_clicked", true).apply();
            moreButtonClicked = true;
        }
    }

    /**
     * Unlike markMoreButtonClicked, this can reset the flag to false, and it writes on every call.
     */
    public static void setMoreButtonClicked(boolean isClicked) {
        moreButtonClicked = isClicked;
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_more_button_clicked", moreButtonClicked).apply();
    }

    public static boolean isNext() {
        return getPrefs(BaseApplication.getContext()).getBoolean("is_next", false);
    }

    public static void setNext(boolean isNext) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_next", isNext).apply();
    }

    public static boolean isQuiz() {
        return getPrefs(BaseApplication.getContext()).getBoolean("is_quiz", false);
    }

    public static void setQuiz(boolean isQuiz) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_quiz", isQuiz).apply();
    }

    public static void setThemeChange(boolean isThemeChange) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_theme_change", isThemeChange).apply();
    }

    public static void setSendMessage(boolean isSendMessage) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_send_message", isSendMessage).apply();
    }

    public static int getRecentHistory() {
        return getPrefs(BaseApplication.getContext()).getInt("int_recent_history", 0);
    }

    public static void setRecentHistory(int history) {
        getPrefs(BaseApplication.getContext()).edit().putInt("int_recent_history", history).apply();
    }

    public static void setFirstGuide(boolean isFirstGuide) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("is_first_guide", isFirstGuide).apply();
    }

    /**
     * Defaults to true, so a fresh store reports the first guide as pending until false is saved.
     */
    public static boolean isFirstGuide() {
        return getPrefs(BaseApplication.getContext()).getBoolean("is_first_guide", true);
    }

    public static int getGuideNewUiShow() {
        return getPrefs(BaseApplication.getContext()).getInt("is_guide_new_ui_show", 0);
    }

    public static void setGuideNewUiShow(int isGuideNewUiShow) {
        getPrefs(BaseApplication.getContext()).edit().putInt("is_guide_new_ui_show", isGuideNewUiShow).apply();
    }

    public static boolean isLockUsed() {
        return getPrefs(BaseApplication.getContext()).getBoolean("use_lock", false);
    }

    public static void setLockUsed(boolean isUsed) {
        getPrefs(BaseApplication.getContext()).edit().putBoolean("use_lock", isUsed).apply();
    }

    public static String getPinCode() {
        return getPrefs(BaseApplication.getContext()).getString("pin_code", "");
    }

    public static void setPinCode(String pinCode) {
        getPrefs(BaseApplication.getContext()).edit().putString("pin_code", pinCode).apply();
    }

    /**
     * Kept in the Prefs helper's store rather than "preference_store", so clearStudyData does not
     * remove it.
     */
    public static boolean isMoveToPinSetting() {
        return Prefs.getBoolean("setting_move_to_pin_setting", false);
    }

    public static void setMoveToPinSetting(boolean isMove) {
        Prefs.putBoolean("setting_move_to_pin_setting", isMove);
    }

}
