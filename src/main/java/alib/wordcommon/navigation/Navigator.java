/*
 * Acts as a static hub between screens, settings and the bookmark and word stores. The app
 * installs a NavigationHost in the public host field, and the session, progress, main-activity and
 * host-flag methods delegate to it, returning null or doing nothing until it is set. The open and
 * start methods build explicit intents for app screens, and three of them use request codes 10, 20
 * and 30 so results come back to the caller. Bookmark and learn-level methods combine the
 * BookmarkDatabase singletons with asynchronous WordDatabase lookups and report through small
 * callback interfaces, while getHomeMode keeps a chosen mode across calls in static fields.
 */
package alib.wordcommon.navigation;

import alib.wordcommon.R;
import alib.wordcommon.common.quiz.QuizResultActivity;
import alib.wordcommon.common.quiz.ResultData;
import alib.wordcommon.dialog.CategoryDialog;
import alib.wordcommon.learnlevel.LearnLevelListActivity;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.pinlock.PermissionActivity;
import alib.wordcommon.search.SearchResult2Activity;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.setting.SettingActivity_;
import alib.wordcommon.setting.scale.SettingTalkActivity_;
import alib.wordcommon.setting.scale.SettingWordActivity_;
import alib.wordcommon.store.BaseSettings;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase2;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;
import alib.wordcommon.util.ClockHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

import lib.core.app.BaseApplication;
import lib.core.util.Prefs;
import lib.core.util.ToastUtils;
import lib.wordbit.monitoring.LockScreenService;
import lib.wordbit.pinlock.PinActivity_;
import lib.wordbit.tutorial.TutorialActivity2_;

import org.json.JSONArray;
import org.json.JSONObject;

public class Navigator {
    /**
     * Must be assigned before the delegating methods do anything useful; each of them checks it
     * for null on every call.
     */
    public static NavigationHost host;

    protected static CategoryNavigator session;
    /**
     * isQuizMode reads this field directly, unlike getProgress(), which asks the host; no method
     * here assigns it.
     */
    protected static BaseSettings progress;
    protected static String lastMode;
    private static String lastSetting; // the setting the kept mode was chosen for
    /**
     * Holds a strong reference to whichever activity was last passed to setCurrentActivity;
     * nothing here clears it.
     */
    private static Activity currentActivity;

    /**
     * True only when the progress field is non-null and its level equals one of the eight listed
     * codes; any other level, or a null field, gives false.
     */
    public static boolean isQuizMode() {
        boolean result = false;
        if (progress != null) {
            int status = progress.getLevel();
            if (status == 3080 ||
                status == 3070 ||
                status == 3010 ||
                status == 3020 ||
                status == 3050 ||
                status == 3060 ||
                status == 3030 ||
                status == 3040) {
                result = true;
            }
        }
        return result;
    }

    public static CategoryNavigator getSession() {
        if (host != null) {
            return host.getSession();
        }
        return null;
    }

    public static BaseSettings getProgress() {
        if (host != null) {
            return host.getProgress();
        }
        return null;
    }

    public static Class getMainActivityClass() {
        if (host != null) {
            return host.getMainActivityClass();
        }
        return null;
    }

    public static void setHostFlag(boolean flag) {
        if (host != null) {
            host.setHostFlag(flag);
        }
    }

    public static Class getSettingActivityClass() {
        return SettingActivity_.class;
    }

    /**
     * Implemented by the app and installed in host; each of its methods backs the static method of
     * the same name here.
     */
    public interface NavigationHost {
        CategoryNavigator getSession();
        BaseSettings getProgress();
        void setHostFlag(boolean flag);
        Class getMainActivityClass();
    }

    public static Class getPinActivityClass() {
        return PinActivity_.class;
    }

    /**
     * Starts the service from the application context, so no activity is needed.
     */
    public static void startLockScreenService() {
        Context context = BaseApplication.getContext();
        context.startService(new Intent(context, LockScreenService.class));
    }

    // keeps the chosen mode until the setting changes; "random" or no setting picks one of the modes
    public static String getHomeMode() {
        String studyMode = AppSettings.getStudyMode();
        // The cached mode is reused only while the setting still matches the one it was chosen
        // for, and Objects.equals also treats two nulls as equal. Example: with setting random,
        // the first call might pick quiz, and later calls keep returning quiz until the setting
        // becomes study, which is then returned directly.
        if (lastMode != null &&
            java.util.Objects.equals(lastSetting, studyMode)) {
            return lastMode;
        }
        lastSetting = studyMode;
        if (studyMode == null ||
            "random".equals(studyMode)) {
            String[] modes = {
                "study",
                "quiz",
                "board" };
            int index = ClockHelper.randomIndex(modes.length);
            lastMode = modes[index];
        } else {
            lastMode = studyMode;
        }
        return lastMode;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        Navigator.currentActivity = activity;
    }

    /**
     * Does nothing without a host. NEW_TASK with CLEAR_TOP brings an existing main activity
     * forward and finishes the activities above it in that task.
     */
    public static void startMainActivity(Activity localActivity) {
        if (host != null) {
            Intent intent = new Intent(
                localActivity.getApplicationContext(),
                getMainActivityClass());
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            localActivity.startActivity(intent);
        }
    }

    /**
     * Same as startMainActivity but accepts any context; NEW_TASK is what lets a non-activity
     * context start an activity.
     */
    public static void startMainActivityFromContext(Context context) {
        if (host != null) {
            Intent intent = new Intent(
                context.getApplicationContext(),
                getMainActivityClass());
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Request code 10 routes the settings result to the caller's onActivityResult.
     */
    public static void openSettings(Activity localActivity) {
        Intent intent = new Intent(
            localActivity.getBaseContext(),
            getSettingActivityClass());
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localActivity.startActivityForResult(
            intent,
            10);
    }

    public static void openWordSettings(Activity localActivity) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            SettingWordActivity_.class);
        localActivity.startActivity(intent);
    }

    public static void openTalkSettings(Activity localActivity) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            SettingTalkActivity_.class);
        localActivity.startActivity(intent);
    }

    public static void openPinSettings(Activity localActivity) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            getPinActivityClass());
        localActivity.startActivity(intent);
    }

    /**
     * The result travels in a Bundle under options, nested inside the intent extra bundle, so the
     * receiving screen must unwrap both levels. Request code 20 returns the result to this
     * fragment.
     */
    public static void openQuizResult(Fragment localFragment, ResultData resultData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("options", resultData);
        Intent intent = new Intent(localFragment.getContext(), QuizResultActivity.class);
        intent.putExtra("bundle", bundle);
        localFragment.startActivityForResult(intent, 20);
    }

    public static void openGuide(Activity localActivity) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            TutorialActivity2_.class);
        localActivity.startActivity(intent);
    }

    /**
     * Copies all caller extras into the intent; request code 30 returns the result to the calling
     * activity.
     */
    public static void openSearchResult(Activity localActivity, Bundle bundle) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            SearchResult2Activity.class);
        intent.putExtras(bundle);
        localActivity.startActivityForResult(intent, 30);
    }

    public static void openLearnLevelList(Activity localActivity, Bundle bundle) {
        Intent intent = new Intent(
            localActivity.getApplicationContext(),
            LearnLevelListActivity.class);
        intent.putExtras(bundle);
        localActivity.startActivity(intent);
    }

    /**
     * On SDK 14 and later, text-to-speech settings are opened through the action; older versions
     * address the settings component directly.
     */
    public static void openTtsSettings(Activity localActivity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ( Build.VERSION.SDK_INT >= 14 ) {
            intent.setAction("com.android.settings.TTS_SETTINGS");
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(
                "com.android.settings",
                "com.android.settings.TextToSpeechSettings");
            intent.setComponent(componentName);
        }
        localActivity.startActivity(intent);
    }

    /**
     * Tries the store app's market URI first and falls back to the web page when no activity
     * handles it; a failure of the fallback is not caught.
     */
    public static void openTtsMarket(Activity localActivity) {
        final String defaultTtsPackage = "com.google.android.tts";
        try {
            localActivity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + defaultTtsPackage)));
        } catch (ActivityNotFoundException e) {
            localActivity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + defaultTtsPackage)));
        }
    }

    public static void openPermission(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getPackageName2() {
        return BaseApplication.getContext().getPackageName();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getAppVersion() {
        String versionName = "";
        try {
            Context context = BaseApplication.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                context.getPackageName(),
                0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * ALREADY_EXISTS is what toggleBookmark reports for any exception, not the outcome of a
     * duplicate check.
     */
    public enum BookmarkResult {
        ADDED,
        DELETED,
        ALREADY_EXISTS
    }

    public interface BookmarkCallback {
        void onBookmarkResult(boolean success, BookmarkResult result);
    }

    // adds the item to the favorite folder, or removes it when it cannot be added
    public static void toggleBookmark(Context context, Item item, BookmarkCallback callback) {
        BookmarkDatabase db = BookmarkDatabase.getInstance();
        try {
            // Uses the key as the bookmark title unless it is blank after trimming, in which case
            // the display text is used. A non-null result from addBookmark counts as added, and
            // null turns the call into a removal. Any exception, including a null key, reports
            // success false with ALREADY_EXISTS, and callback must be non-null.
            if (db.addBookmark(db.getFavoriteFolderId(), item.key.trim().length() > 0 ? item.key : item.display, item.id, item.item_type) != null) {
                callback.onBookmarkResult(true, BookmarkResult.ADDED);
            }
            else {
                db.removeBookmark(item.id);
                callback.onBookmarkResult(true, BookmarkResult.DELETED);
            }
        }
        catch (Exception e) {
            callback.onBookmarkResult(false, BookmarkResult.ALREADY_EXISTS);
        }
    }

    public static boolean isBookmarked(Context context, int itemId) {
        return BookmarkDatabase.getInstance().getBookmark(itemId) != null;
    }

    public interface JsonCallback {
        void onJsonLoaded(JSONArray array);
    }

    /**
     * result starts as an empty array, so a failed query still delivers an empty array; callback
     * may be null.
     */
    public static void loadFavoriteWords(Context context, JsonCallback callback) {
        JSONArray result;
        BookmarkDatabase db = BookmarkDatabase.getInstance();
        result = new JSONArray();
        try {
            result = db.getBookmarks(
                db.getFavoriteFolderId().intValue(),
                false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onJsonLoaded(result);
        }
    }

    /**
     * Unlike loadFavoriteWords, this lets database exceptions propagate to the caller.
     */
    public static JSONArray loadLearnLevelWords(Context context) {
        BookmarkDatabase2 db = BookmarkDatabase2.getInstance();
        return db.getBookmarks(
            db.getFavoriteFolderId().intValue(),
            false);
    }

    /**
     * Level 5 is the value loadLevelWords treats as empty, so after this reset it calls onEmpty
     * until a different level is set.
     */
    public static void resetStudyCounters(Context context) {
        AppSettings.setLearnLevelItemIndex(0L);
        AppSettings.setLearnLevel(5);
    }

    /**
     * Shows a checklist of error reasons for the item and, on confirm, posts the checked reasons
     * with item and app details. Toasts use the application context, which the network callbacks
     * hold instead of the activity.
     */
    public static void showErrorReportDialog(final Activity activity, final CategoryItem categoryItem) {
        final Context appContext = activity.getApplicationContext();
        final CategoryDialog categoryDialog_answerError = new CategoryDialog();
        categoryDialog_answerError.listener = new CategoryDialog.CategoryListener() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public ArrayList<Object> getCategories() {
                ArrayList<Object> result = new ArrayList<Object>();
                String[] categories = {
                    appContext.getString(R.string.error_report1),
                    appContext.getString(R.string.error_report2),
                    appContext.getString(R.string.error_report3),
                    appContext.getString(R.string.error_report4),
                    appContext.getString(R.string.error_report5),
                };
                // Categories with id below 100 offer only reasons 1 and 2. Otherwise, items of
                // type 4 offer reasons 4 and 5 and all other items offer all five; each row starts
                // unchecked.
                if (categoryItem.category.id < 100) {
                    categories = new String[] {
                        appContext.getString(R.string.error_report1),
                        appContext.getString(R.string.error_report2),
                    };
                }
                else {
                    if (categoryItem.item.item_type == 4) {
                        categories = new String[] {
                            appContext.getString(R.string.error_report4),
                            appContext.getString(R.string.error_report5),
                        };
                    }
                }
                for (int i = 0; i < categories.length; i++) {
                    String category = categories[i];

                    HashMap item = new HashMap();
                    item.put("title", category);
                    item.put("checked", "0");
                    result.add(item);
                }
                return result;
            }

            @Override
            public void onCategoryChosen(int position, ArrayList<Object> categories) {
                String answerType = null;
                // Maps each checked title back to its digit by comparing it with the localized
                // strings, joining the digits in list order, so checking reasons 1 and 3 gives
                // 1,3.
                for (int i = 0; i < categories.size(); i++) {
                    HashMap item = (HashMap) categories.get(i);
                    String title = (String) item.get("title");
                    boolean checked = (item.get("checked") == "1");
                    if (checked) {
                        String answerTypeX = null;
                        if (title.contentEquals(appContext.getString(R.string.error_report1))) {
                            answerTypeX = "1";
                        } else if (title.contentEquals(appContext.getString(R.string.error_report2))) {
                            answerTypeX = "2";
                        } else if (title.contentEquals(appContext.getString(R.string.error_report3))) {
                            answerTypeX = "3";
                        } else if (title.contentEquals(appContext.getString(R.string.error_report4))) {
                            answerTypeX = "4";
                        } else if (title.contentEquals(appContext.getString(R.string.error_report5))) {
                            answerTypeX = "5";
                        }
                        if (answerType == null) {
                            answerType = answerTypeX;
                        }
                        else {
                            answerType = answerType + "," + answerTypeX;
                        }
                    }
                }
                // Nothing is sent when no reason is checked. The reported position follows the
                // session's study mode: planned order uses position_in_category, otherwise
                // position_abc_in_category. The category title comes from the item reloaded by id.
                if (answerType != null) {
                    CategoryNavigator session = Navigator.getSession();
                    int positionInCategory = (session.getStudyMode() == CategoryNavigator.StudyMode.PLANNED
                                              ? categoryItem.position_in_category
                                              : categoryItem.position_abc_in_category);
                    CategoryItem item = session.loadItemById(categoryItem.item.id);
                    String categoryTitle = item.category.title;

                    String versionName = getAppVersion();
                    String appName = appContext.getResources().getString(R.string.app_name);
                    String packageName = appContext.getPackageName();

                    // The endpoint is read from the report_server_url preference, with a built-in
                    // default. The request runs asynchronously and only a toast reports the
                    // outcome.
                    AndroidNetworking.post(Prefs.getString("report_server_url", "http://api.vendor.example/app/insert_anwer_wrong.php"))
                        .addBodyParameter("app_name", appName)
                        .addBodyParameter("item_id", String.valueOf(categoryItem.item.id))
                        .addBodyParameter("order", String.valueOf(session.getStudyMode()))
                        .addBodyParameter("category_name", categoryTitle)
                        .addBodyParameter("position_in_category", String.valueOf(positionInCategory))
                        .addBodyParameter("answer_type", String.valueOf(answerType))
                        .addBodyParameter("package_name", packageName)
                        .addBodyParameter("version", versionName)
                        .addBodyParameter("api_level", "1")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                ToastUtils.showTopToastText(appContext, appContext.getString(R.string.send_report_ok));
                            }

                            @Override
                            public void onError(ANError error) {
                                ToastUtils.showTopToastText(appContext, appContext.getString(R.string.send_report_error));
                            }
                        });
                }
            }
        };
        categoryDialog_answerError.show(activity.getFragmentManager(), "dialog_report_example");
    }

    public interface DoneCallback {
        void onDone(boolean result);
    }

    /**
     * Toggles the item in BookmarkDatabase2's favorite folder. When it is added, the session's
     * delete flag is cleared and a toast is shown; otherwise the flag is set to 1 and the bookmark
     * is removed. result is true whenever no exception occurred, whichever way the toggle went,
     * and callback must be non-null.
     */
    public static void addItemToLearnLevel(Context context, CategoryNavigator session, CategoryItem categoryItem, DoneCallback callback) {
        BookmarkDatabase2 database = BookmarkDatabase2.getInstance();
        boolean result = false;
        try {
            Integer favoriteFolderId = database.getFavoriteFolderId();
            Item item = categoryItem.item;
            if (database.addBookmark(favoriteFolderId, item.key.trim().length() > 0 ? item.key : item.display, item.id, item.item_type) != null) {
                session.updateDeleteFlag(item.id, 0);
                ToastUtils.showTopToast(context,
                    R.string.text_learnlevel_item_added_unknown_uncertain);
            }
            else {
                session.updateDeleteFlag(item.id, 1);
                database.removeBookmarkById(item.id);
                // Cross-store cleanup on removal: in the favorite category, an item matching
                // BookmarkDatabase3's wrongItemId is also deleted from BookmarkDatabase. In the
                // wrong category, one matching BookmarkDatabase's favoriteId is also removed from
                // BookmarkDatabase3.
                if (categoryItem.category.id == CategoryNavigator.favoriteCategoryId) {
                    if (categoryItem.item.id == BookmarkDatabase3.getInstance().wrongItemId){
                        BookmarkDatabase.getInstance().deleteBookmark(item.id);
                    }
                }
                if (categoryItem.category.id == CategoryNavigator.wrongCategoryId) {
                    if (categoryItem.item.id == BookmarkDatabase.getInstance().favoriteId){
                        BookmarkDatabase3.getInstance().removeBookmarkIfPresent(item.id);
                    }
                }
            }
            result = true;
        }
        catch (Exception e) {
        }
        callback.onDone(result);
    }

    public interface AddCallback {
        void onAdded(boolean result, int level);
    }

    /**
     * Registration means BookmarkDatabase2, the store addItemToLearnLevel writes to, holds a
     * bookmark for the item's item_id.
     */
    public static boolean isItemRegistered(Context context, CategoryItem categoryItem) {
        BookmarkDatabase2 database = BookmarkDatabase2.getInstance();
        return (database.getBookmark(categoryItem.item_id) != null);
    }

    /**
     * A registered item answers synchronously with (true, 3) without touching WordDatabase.
     * Otherwise the WordDatabase lookup answers later, where saved means a non-zero item id, along
     * with the level it reports.
     */
    public static void checkItemAdded(Context context, CategoryItem categoryItem, AddCallback callback) {
        final boolean isLearned = isItemRegistered(context, categoryItem);
        if (isLearned) {
            if (callback != null){
                callback.onAdded(isLearned, 3);
            }
        }
        else {
            WordDatabase.loadItemPosition(context, categoryItem.item_id, categoryItem.category_id, new WordDatabase.OnItemPosition() {
                @Override
                public void onItemPosition(int itemId, int categoryId, int level) {
                    boolean isSaved = (itemId != 0);
                    if (callback != null) {
                        callback.onAdded(isSaved, level);
                    }
                }
            });
        }
    }

    public interface ItemCheckCallback {
        void onResult(boolean result, int oldLevel, int newLevel);
    }

    /**
     * Level 3 goes to the learn-level list, while other levels are saved as WordDatabase states.
     * The callback receives the old and new level, with 0 where the item had or gets no level.
     */
    public static void addItemToCategory(final Context context, final CategoryNavigator session, final CategoryItem categoryItem, final int level, final ItemCheckCallback callback) {
        WordDatabase.loadItemPosition(context, categoryItem.item_id, categoryItem.category_id, new WordDatabase.OnItemPosition() {
            @Override
            public void onItemPosition(int itemId, int categoryId, int itemState) {
                final boolean isSaved = (itemId != 0);
                final boolean isLearned = isItemRegistered(context, categoryItem);
                // Level 3 toggles the learn-level bookmark and then settles any other state. A
                // previously registered item reports (added, 3, 0), an item saved in WordDatabase
                // is deleted there and reports (result, old state, 3), and anything else reports
                // (true, 0, 3).
                if (level == 3) {
                    addItemToLearnLevel(context, session, categoryItem, new DoneCallback() {
                        @Override
                        public void onDone(boolean added) {
                            if (isLearned) {
                                if (callback != null) {
                                    callback.onResult(added, level, 0);
                                }
                            } else if (isSaved) {
                                WordDatabase.deleteItem(context, categoryItem.item_id, new WordDatabase.OnItemDeleted() {
                                    @Override
                                    public void onItemDeleted(boolean result) {
                                        if (callback != null) {
                                            callback.onResult(result, itemState, level);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onResult(true, 0, level);
                                }
                            }
                        }
                    });
                }
                else {
                    // For any other level, a registered item first goes through
                    // addItemToLearnLevel, and its outcome is ignored.
                    if (isLearned) {
                        DoneCallback callback = new DoneCallback() {
                            @Override
                            public void onDone(boolean result) {}
                        };
                        addItemToLearnLevel(context, session, categoryItem, callback);
                    }
                    if (isSaved) {
                        // Picking the level the item already has removes it and reports (result,
                        // old, 0), while a different level overwrites it. Example: for an item
                        // saved at 1, choosing 1 deletes it and reports (result, 1, 0), and
                        // choosing 2 saves it and reports (result, 1, 2) with the uncertain toast.
                        if (itemState == level) {
                            WordDatabase.deleteItem(context, categoryItem.item_id, new WordDatabase.OnItemDeleted() {
                                @Override
                                public void onItemDeleted(boolean result) {
                                    if (callback != null){
                                        callback.onResult(result, itemState, 0);
                                    }
                                }
                            });
                        }
                        else {
                            WordDatabase.saveItem(context, categoryItem, level, 0, new WordDatabase.OnItemSaved() {
                                @Override
                                public void onItemSaved(boolean result) {
                                    if (callback != null){
                                        callback.onResult(result, itemState, level);
                                        showAddedToast(context, level);
                                    }
                                }
                            });
                        }
                    }
                    else {
                        WordDatabase.saveItem(context, categoryItem, level, 0, new WordDatabase.OnItemSaved() {
                            @Override
                            public void onItemSaved(boolean result) {
                                if (callback != null){
                                    // An item new to WordDatabase reports old level 3 if it was in
                                    // the learn-level list, otherwise 0.
                                    callback.onResult(result, isLearned ? 3 : 0, level);
                                }
                                showAddedToast(context, level);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only levels 1, 2 and 4 have a message; any other level shows nothing.
     */
    private static void showAddedToast(Context context, int level) {
        if (level == 1) {
            ToastUtils.showTopToast(context, R.string.text_learnlevel_item_added_unknown);
        }
        else if (level == 2) {
            ToastUtils.showTopToast(context, R.string.text_learnlevel_item_added_uncertain);
        }
        else if (level == 4) {
            ToastUtils.showTopToast(context, R.string.text_learnlevel_item_added_unknown_uncertain);
        }
    }

    public interface LoadCallback {
        void onLoaded(int order, JSONArray jsonArray);
        void onEmpty();
    }

    /**
     * Level 5, the value resetStudyCounters sets, answers onEmpty synchronously. Other levels are
     * mapped by AppSettings.toCacheLevel and loaded asynchronously, and onLoaded receives that
     * cache level as order.
     */
    public static void loadLevelWords(Context context, LoadCallback callback) {
        final int level = AppSettings.getLearnLevel();
        if (level == 5) {
            if (callback != null) {
                callback.onEmpty();
            }
        }
        else {
            final int cacheLevel = AppSettings.toCacheLevel(level);
            WordDatabase.loadCachedItems(context, cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray ids) {
                    if (callback != null) {
                        callback.onLoaded(cacheLevel, ids);
                    }
                }
            });
        }
    }
}
