/*
 * Fragment that shows one study item at a time and coordinates five collaborators: a model
 * controller, a view controller, an action-bar manager, and panels for word and talk items. Items
 * arrive through four RxJava loaders that subscribe on an IO thread and deliver to openCategory on
 * the main thread. openCategory records the current item, updates the title, chooses study or
 * cover mode and binds the matching panel. onResume reloads bookmark and wrong-answer data,
 * reapplies themes and restores the last position. onPause stops the per-second action-bar refresh
 * timer and releases the model.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.navigation.ImageSharer;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.NGDialogTextView;

import java.util.Timer;
import java.util.TimerTask;

import lib.core.fragment.BaseFragment;
import lib.core.util.Logger;
import lib.core.util.Prefs;

import net.app.core.tracking.ItemTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LearningFragment extends BaseFragment implements LearningController2.LearningListener {

    /**
     * Timer that drives refreshWithRetry. startRefreshTimer cancels any previous timer before
     * creating a new one, so at most one timer runs.
     */
    private Timer refreshTimer;

    private View rootView;

    /**
     * Starts as STUDY. applyMode may change it on each openCategory, and an unrecognised home mode
     * keeps the previous value.
     */
    Mode mode = Mode.STUDY;

    LearningController2 studyController;

    LearningView displayController;

    LearningActionController contentManager;

    WordLearningPanel wordController;

    TalkSectionView talkController;

    /**
     * Each loader is a cold Observable: nothing runs until subscribe, and each subscribe repeats
     * the fetch. The lambdas read studyController only at subscribe time, after the collaborators
     * exist. studyLoader reloads the model's current item and only logs failures.
     */
    public Observable<CategoryItem> studyLoader = createLoader(
            e -> e.onNext(studyController.getModel().getCurrentItem()),
            error -> logDebug(error)
    );

    /**
     * Steps the model back one item. On failure it shows the first-item status; nextLoader below
     * shows the last-item info dialog instead.
     */
    Observable<CategoryItem> prevLoader = createLoader(
            e ->  e.onNext(studyController.getModel().movePrev()),
            error -> showFirstInfo(error)
    );

    Observable<CategoryItem> nextLoader = createLoader(
            e ->  e.onNext(studyController.getModel().moveNext()),
            error -> showLastInfo(error)
    );

    /**
     * Casts the result of loadWithRetry to CategoryNavigator and takes its current item. Any error
     * from this loader is swallowed without a message.
     */
    Observable<CategoryItem> randomLoader = createLoader(
            e -> e.onNext(((CategoryNavigator) studyController.getModel().loadWithRetry()).getCurrentItem()),
            error -> ignoreError(error)
    );

    private CategoryItem currentCategory;

    /**
     * Static, so the flag is shared by every instance of this fragment in the process. onResume
     * and shareImage both reset it to false.
     */
    private static boolean movedByUser;

    public static LearningFragment newInstance() {
        return new LearningFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the subclass has filled the collaborator fields; each collaborator gets a
        // reference back to this fragment.
        registerControllers();
    }

    private void registerControllers() {
        studyController.setListener(this);
        displayController.attachFragment(this);
        contentManager.attachFragment(this);
        wordController.setFragment(this);
        talkController.attachFragment(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the inflated root so shareImage can later find the content container.
        return rootView = inflater.inflate(R.layout.fragment_learning, container, false);
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        contentManager.initActionBar();
        displayController.setUp();
        wordController.initViews();
        talkController.hideContent();
        showGuideDialogIfNeeded();
    }

    public void onResume() {
        super.onResume();
        // The timer starts each time the fragment resumes and onPause cancels it, so it only runs
        // while the fragment is resumed.
        startRefreshTimer();
        movedByUser = false;
        studyController.loadBookmarks();
        studyController.loadWrongAnswers();
        studyController.applyLearnLevel();
        refreshLayoutState();
        restoreLastItem();

    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRefreshTimer();
        studyController.releaseModel();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.logError("onRequestPermissionsResult requestCode===>" + requestCode);
        switch (requestCode) {

            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.logError("onRequestPermissionsResult 1requestCode===>" + requestCode);
                    shareImage();
                } else {
                    Logger.logError("onRequestPermissionsResult 2requestCode===>" + requestCode);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }


    private void refreshLayoutState() {
        // Themes are reapplied before font sizes and spacing. The action bar counts as shown when
        // the preference has never been set.
        resetControllers();

        boolean showActionBar = Prefs.getBoolean("setting_is_show_actionbar", true);
        displayController.setActionbarVisible(showActionBar);
        wordController.applyFontSizes();
        talkController.applyFontSizes();
        displayController.refreshLearnLevel();
        wordController.adjustTextSpacing();

    }

    private void showGuideDialogIfNeeded() {
        // The guide is only offered while the stored flag is 0. When the callback reports true,
        // the guide opens and the activity finishes, leaving the flag at 0. When it reports false,
        // the flag is set to 1, so the dialog is not offered again.
        if (AppPrefs.getGuideNewUiShow() != 0) {
            return;
        }

        final NGDialogTextView dialog = new NGDialogTextView();
        dialog.setShowsDialog(false);
        dialog.callback = new NGDialogTextView.Callback() {


            @Override
            public boolean isButtonHidden() {
                return false;
            }

            @Override
            public void onButtonClicked(boolean buttonClick) {
                if (buttonClick) {
                    exitActivity();
                } else {
                    AppPrefs.setGuideNewUiShow(1);
                }
            }

            @Override
            public void setupViews(LinearLayout window, TextView title, ImageView image, TextView text, TextView nobtn, TextView yesBtn) {
                dialog.titleBar.setVisibility(View.GONE);
                text.setText(R.string.text_dialog_guide_newui_content);
                dialog.contentContainer.setBackgroundColor(getResources().getColor(R.color.cell_background_color_light));
                nobtn.setText(R.string.text_dialog_guide_newui_skip);
                yesBtn.setText(R.string.text_dialog_guide_newui_show);
                nobtn.setBackgroundResource(R.drawable.selector_button_dialog_action_left_light);
                yesBtn.setBackgroundResource(R.drawable.selector_button_dialog_action_right_light);

            }
        };

        dialog.show(getFragmentManager(), "dialog_guide_new_ui_confirm");
    }

    private void exitActivity() {
        Navigator.openGuide(getActivity());
        getActivity().finish();
    }

    public void shareImage() {
        // getRootView climbs from the content container to the window's root view, so the shared
        // image covers the whole view hierarchy, not just the container.
        View contentRoot = rootView.findViewById(R.id.container_learning_content).getRootView();
        movedByUser = false;

            ImageSharer.shareWordImage(getActivity(), contentRoot, currentCategory);
    }



    private void showInfoDialog(int titleId, int messageId) {
        displayController.showInfoDialog(titleId, messageId);
    }

    private void updateStatus(int statusId) {
        displayController.showDialog(statusId);
    }

    Observable<CategoryItem> createLoader(Observable.OnSubscribe<CategoryItem> onSubscri, Action1<Throwable> onErr) {
        // Wraps every loader in the same steps: subscription on the IO scheduler, delivery on the
        // main thread, then openCategory and a model refresh for each item. The given error
        // handler runs first, then onErrorResumeNext completes the stream empty. Subscribers
        // therefore never receive onError, so a bare subscribe() does not throw.
        return Observable.create(onSubscri).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(this::openCategory)
                .doOnNext(item -> refreshCurrentItem(item))
                .doOnError(onErr)
                .onErrorResumeNext(Observable.empty());
    }

    private void refreshCurrentItem(CategoryItem item) {
        studyController.getModel().refresh();
    }

    private static void logDebug(Object message) {
        Logger.logError(message);
    }

    boolean isMovedByUser() {
        return movedByUser;
    }

    void setMovedByUser(boolean value) {
        movedByUser = value;
    }

    enum Mode {
        STUDY, COVER;
    }

    public Item getItem() {
        // Requires that an item has been opened; currentCategory is null until openCategory runs.
        return currentCategory.item;
    }

    public CategoryItem getCategory() {
        return currentCategory;
    }

    private void restoreLastItem() {
        // Level 5 goes straight to the loader chain. Level 4 restores from the learn-level word
        // list. Any other level maps to a cache level and restores asynchronously from cached
        // items. The saved index is clamped into range and written back: with 10 items, -2 becomes
        // 0 and 15 becomes 9. An empty list falls back to loadInitialItems, and a JSON error only
        // prints the trace and opens nothing.
        int learnLevel = studyController.getLearnLevel();
        if (learnLevel == 5) {
            loadInitialItems();
        } else if (learnLevel == 4){
            JSONArray languageItems = Navigator.loadLearnLevelWords(getActivity());
            if (languageItems.length() == 0) {
                loadInitialItems();
                return;
            }
            long lastPos = AppSettings.getLearnLevelItemIndex();


            if (lastPos < 0) {
                lastPos = 0;
            }

            if (lastPos >= languageItems.length()) {
                lastPos = languageItems.length() - 1;
            }
            int actualPos = (int) lastPos;

            try {
                // Only item_id is read from the JSON entry; the item itself is loaded from the
                // model by that id, synchronously on the calling thread.
                int itemId = ((JSONObject) languageItems.get(actualPos)).getInt("item_id");
                CategoryItem item = studyController.getModel().loadItemById(itemId);
                AppSettings.setLearnLevelItemIndex(lastPos);
                openCategory(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            int cacheLevel = AppSettings.toCacheLevel(learnLevel);
            WordDatabase.loadCachedItems(getActivity(), cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray mediaCachedItems) {

                    if (mediaCachedItems.length() == 0) {
                        // In this branch the study counters are reset before falling back, unlike
                        // the empty level-4 case above.
                        Navigator.resetStudyCounters(getActivity());
                        loadInitialItems();
                    } else {

                        long lastPos = AppSettings.getLearnLevelItemIndex();


                        if (lastPos < 0) {
                            lastPos = 0;
                        }

                        if (lastPos >= mediaCachedItems.length()) {
                            lastPos = mediaCachedItems.length() - 1;
                        }
                        int actualPos = (int) lastPos;

                        try {
                            int itemId = ((JSONObject) mediaCachedItems.get(actualPos)).getInt("item_id");
                            CategoryItem item = studyController.getModel().loadItemById(itemId);
                            AppSettings.setLearnLevelItemIndex(lastPos);
                            openCategory(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                }
            });

        }

    }

    private void loadInitialItems() {
        // The next flag is consumed once. When it is set, it is cleared and the next item loads if
        // the model has one from its list; otherwise the current item loads. Random order
        // overrides both cases. Without the flag, random order uses randomLoader and otherwise the
        // current item reloads.
        if (AppPrefs.isNext()) {
            AppPrefs.setNext(false);
            (isRandomOrder() ? randomLoader :
                    studyController.getModel().hasNextFromList() ?
                            nextLoader : studyLoader)
                    .subscribe();
        } else {
            (isRandomOrder() ? randomLoader : studyLoader).subscribe();
        }
    }

    boolean isRandomOrder() {
        return displayController.isRandomOrder();
    }

    private void resetControllers() {
        contentManager.resetSlide();
        displayController.applyTheme();
        wordController.applyTheme();
        talkController.applyTheme();
    }

    public void openCategory(CategoryItem category) {

        // When called from a loader this runs on the main thread. currentCategory is assigned
        // before applyMode, which reads it for the bookmark and learn-level views. Item types
        // other than WORD and TALK bind no panel but still update the title, mode, loading state
        // and scroll position.
        AppPrefs.setQuiz(false);
        AppPrefs.setSendMessage(false);
        AppSettings.increaseConjugationAbbreviationCount();

        currentCategory = category;
        ItemTracker.track(currentCategory);
        contentManager.updateTitle(currentCategory);

        contentManager.showExtraButton();

        applyMode();

        switch (category.item.itemType()) {
            case WORD:
                wordController.bind(currentCategory);
                break;
            case TALK:
                talkController.showTalk(currentCategory);
                break;
        }

        refreshDisplay();

        displayController.onModeChangedForItem(mode, currentCategory);
        displayController.scrollToTop();

    }

    private void applyMode() {
        if ("study".equals(Navigator.getHomeMode())) {
            mode = Mode.STUDY;
        } else if ("board".equals(Navigator.getHomeMode())) {
            mode = Mode.COVER;
            // The launch count increases only when board mode is applied, once for each item
            // opened in that mode.
            studyController.incrementLaunchCount();
        }
        displayController.onModeChanged(mode);
        displayController.updateBookmark(currentCategory);
        displayController.showLearnLevel(currentCategory);
        displayController.updateItemType();
    }

    private void refreshDisplay() {
        displayController.hideLoading();
    }

    public void setRefreshTimer(Timer t) {
        refreshTimer = t;
    }

    public Timer getRefreshTimer() {
        return refreshTimer;
    }

    protected void cancelRefreshTimer() {
        if (getRefreshTimer() != null) {
            // purge drops cancelled tasks from the queue. The field is cleared because a cancelled
            // java.util.Timer cannot schedule again, so startRefreshTimer must build a new one.
            getRefreshTimer().cancel();
            getRefreshTimer().purge();
            refreshTimer = null;
        }
    }

    public void refreshWithRetry() {
        // Tries refreshActionBar up to four times and stops at the first success. Tracing the
        // counter: failures while tryCounter is 1 to 3 just retry. A failure at 4 calls
        // updateState, whose own exception is ignored, and the check 4 < 4 then ends the loop.
        int tryCounter = 0;
        while (tryCounter++ < 4) {
            try {
                contentManager.refreshActionBar();
                break;
            } catch (Exception refreshError) {
                refreshError.printStackTrace();
                if (tryCounter <= 3) continue;
                try {
                    contentManager.updateState();
                } catch (Exception statError) {
                }
            }
        }
    }

    protected void startRefreshTimer() {

        if (refreshTimer != null) {
            cancelRefreshTimer();
        }

        setRefreshTimer(new Timer());
        // First run after 50 ms, then every 1000 ms on the timer's background thread. Each tick
        // posts refreshWithRetry to the UI thread.
        getRefreshTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> LearningFragment.this.refreshWithRetry());
            }
        }, 50L, 1000L);
    }

    private static void ignoreError(Throwable error) {

    }

    private void showFirstInfo(Throwable error) {
        Logger.logError(error);
        // Shows the first-item status through the view controller rather than as a
        // title-and-message dialog.
        updateStatus(R.string.dialog_title_info_first);
    }

    private void showLastInfo(Throwable error) {
        Logger.logError(error);
        showInfoDialog(R.string.dialog_title_info_last, R.string.dialog_content_info_last);
    }



}
