/*
 * Drives the quiz screen: it links four injected collaborators (delegate, action bar, views and
 * hints) to itself, and pushes the chosen item to them through updateContent. Item changes go
 * through RxJava observables that read the delegate's model on an IO thread and apply the result
 * on the main thread. reloadQuiz chooses which pair of observables serves next and prev from the
 * order setting. Each resume starts a timer that refreshes the action bar title every second,
 * reloads bookmarks, wrong answers and learn level, then restores the last item from the model or
 * from a cached per-level list whose position AppSettings keeps.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;
import alib.wordcommon.helper.CommonUtils;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.navigation.ImageSharer;
import alib.wordcommon.navigation.Navigator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.NGDialogTextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import lib.core.fragment.BaseFragment;
import lib.core.util.Logger;
import lib.core.util.Prefs;

import net.app.core.tracking.ItemTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends BaseFragment implements QuizDelegate.QuizDelegateListener {

    /**
     * Returns the QuizFragment_ subclass, because only that subclass assigns quizDelegate and the
     * three controllers before onCreate; a plain QuizFragment would reach attachPresenters with
     * null fields.
     */
    public static QuizFragment newInstance() {
        QuizFragment fragment = new QuizFragment_();
        return fragment;
    }

    //
    // Members
    //

    QuizDelegate quizDelegate;

    /**
     * Assigned by QuizFragment_ before onCreate, like quizViews, hintController and quizDelegate,
     * so none of them may be used earlier.
     */
    QuizActionBarController actionBarController;

    QuizViews quizViews;

    QuizHintController hintController;

    //
    // Data
    //

    private View fragmentView;

    /**
     * Replaced on every startTimer; cancelTimer stops it but keeps the reference, so a cancelled
     * Timer stays here until the next start.
     */
    private Timer timer;

    String emptyText = "";

    /**
     * Reset to emptyText when an activity result with code 1001 delivers an item.
     */
    String savedText = null;

    /**
     * Set when a result with code 1002 loads a stored item. Android delivers onActivityResult
     * before onResume, so the following restoreLastItem sees the flag, keeps that item at learn
     * level 5 instead of calling showFirstOrLast, and clears it.
     */
    private boolean returnedFromResult;

    String focusWord = "";

    // the question, its right answer and the short meaning of the current item (set by QuizHintController)
    String question;

    String correctAnswer;

    String conciseMeaning;

    /**
     * Last item shown. Only updateContent assigns it, and only for non-TALK items, so it stays
     * null until one has been displayed.
     */
    private CategoryItem currentItem;

    /**
     * =====================================================================================
     * Lifecycle
     * =====================================================================================
     */


    public QuizFragment() {

        // Each observable pairs an emitter with an error action: initial re-emits the model's
        // current item, and the others move it or load one with retry. prev and next start as the
        // plain move pair, but reloadQuiz, run on every resume, replaces them with the level pair
        // or the random one.
        initialObservable = createObservable(
                this::emitCurrentItem,
                QuizFragment::logObject
        );

        prevObservable = createObservable(
                this::emitPrev,
                this::onFirstError
        );

        nextObservable = createObservable(
                this::emitNext,
                this::onLastError
        );

        prevLevelObservable = createObservable(
                this::emitPrevLevel,
                this::onRandomError
        );

        nextLevelObservable = createObservable(
                this::emitLevelNext,
                this::onLevelError
        );

        randomObservable = createObservable(
                this::emitRandom,
                QuizFragment::ignoreError
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after QuizFragment_ has injected the collaborators, so each of them can be handed
        // this fragment here.
        attachPresenters();
    }

    private void attachPresenters() {
        quizDelegate.setListener(this);
        quizViews.attachFragment(this);
        actionBarController.attachFragment(this);
        hintController.attachFragment(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_quiz, container, false);

        return fragmentView;
    }


    /**
     * Called from QuizFragment_.onViewChanged after onViewCreated, so the view exists when the
     * controllers initialise; the guide prompt is offered only after that.
     */
    @Override
    public void afterViews() {
        super.afterViews();

        actionBarController.init();

        quizViews.init();

        hintController.init();

        // Check if we need to show the initial dialog for new UX.
        showGuideDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This timer is cancelled and restarted by reloadQuiz a few steps later. Bookmarks, wrong
        // answers and learn level are loaded first because restoreLastItem reads the delegate's
        // learn level.
        startTimer();

        quizDelegate.loadBookmarks();

        quizDelegate.loadWrongAnswers();

        quizDelegate.applyLearnLevel();

        reloadQuiz();

        restoreLastItem();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops the title refresh so no TimerTask posts to the activity while paused, then
        // releases the delegate's model; onResume rebuilds both.
        cancelTimer();

        quizDelegate.releaseModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes: 1002 reloads the item stored for the learn level, 1003 asks the views for
        // the next item, and 1001 shows the CategoryItem under the "result" extra, so data must
        // then be non-null. A cancel rebuilds the quiz only while AppPrefs still flags quiz mode.
        if (resultCode == 1002) {
            loadStoredItem();

            returnedFromResult = true;

        } else if (resultCode == 1003) {
            quizViews.loadNextItem(true);

        } else if (resultCode == 1001) {
            savedText = emptyText;


            updateContent((CategoryItem) data.getParcelableExtra("result"));

        } else if (resultCode == Activity.RESULT_CANCELED && AppPrefs.isQuiz()) {
            reloadQuiz();
        }
    }


    /**
     * =====================================================================================
     * Private, reset settings and actionbar, timer and new items highly related with studying.
     * =====================================================================================
     */

    private void reloadQuiz() {
        // Re-applies the theme first, then routes next and prev by the order setting; in random
        // order both directions draw from randomObservable.
        resetViews();

        if (isRandomOrder()) {
            nextObservable = randomObservable;
            prevObservable = randomObservable;
        } else {
            nextObservable = nextLevelObservable;
            prevObservable = prevLevelObservable;
        }

        // The title is refreshed once now instead of waiting for the first tick, then the timer is
        // restarted so it keeps ticking every second.
        updateStreakWithRetry();

        cancelTimer();

        startTimer();

        // The action bar shows unless the setting was explicitly turned off.
        boolean isShowActionBar = Prefs.getBoolean("setting_is_show_actionbar", true);

        quizViews.setActionBarVisible(isShowActionBar);

    }

    private void showGuideDialog() {

        // A pref value of 0 shows the prompt. Skip stores 1 so it never appears again, while Show
        // opens the guide and finishes the activity without storing anything here.
        try {
            // 0: default value

            // 1: will not show again for all days.
            if (AppPrefs.getGuideNewUiShow() == 0) {
                final NGDialogTextView dialog = new NGDialogTextView();
                dialog.setShowsDialog(false);
                dialog.callback = new NGDialogTextView.Callback() {

                    @Override
                    public boolean isButtonHidden() {
                        return false;
                    }

                    @Override
                    public void setupViews(LinearLayout layoutButton, TextView title, ImageView imageView,
                                       TextView content, TextView textButtonLeft, TextView textButtonRight) {
                        dialog.titleBar.setVisibility(View.GONE);

                        content.setText(R.string.text_dialog_guide_newui_content);

                        dialog.contentContainer.setBackgroundColor(getResources().getColor(R.color.cell_background_color_light));

                        textButtonLeft.setText(R.string.text_dialog_guide_newui_skip);
                        textButtonRight.setText(R.string.text_dialog_guide_newui_show);

                        textButtonLeft.setBackgroundResource(R.drawable.selector_button_dialog_action_left_light);
                        textButtonRight.setBackgroundResource(R.drawable.selector_button_dialog_action_right_light);
                    }

                    @Override
                    public void onButtonClicked(boolean isYes) {

                        if (isYes) {
                            openGuideAndFinish();
                        } else {
                            // 1 will not show again for all days.
                            AppPrefs.setGuideNewUiShow(1);
                        }
                    }
                };

                dialog.show(getFragmentManager(), "dialog_guide_new_ui_confirm");
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and ignored, so the quiz
            // still loads.
            e.printStackTrace();
        }
    }

    /**
     * Needs an attached activity; finishing the host closes the quiz as the guide opens.
     */
    public void openGuideAndFinish() {
        Navigator.openGuide(getActivity());
        getActivity().finish();
    }


    void loadStoredItem() {
        // Picks the item after the stored position in the current level's cached list, or a random
        // one in random order, and displays it.
        int index = AppSettings.getLearnLevel();

        // Learn level 5 bypasses the cached list and advances through nextObservable.
        if (index == 5) {
            nextObservable.subscribe();
        } else {
            int cacheLevel = AppSettings.toCacheLevel(index);

            WordDatabase.loadCachedItems(getActivity(), cacheLevel, array -> {
                if (array.length() == 0) {
                    // Show alert
                    showInfoDialog(
                            R.string.common_text_no_items_in_table,
                            R.string.dialog_content_info_no_item_in_category_learnlevel_please_select_other_category
                    );

                } else {
                    // -1 means no stored position and is kept as is; any other value is clamped
                    // into [0, length-1], so a stored 15 with 10 items becomes 9.
                    long pos = AppSettings.getLearnLevelItemIndex();
                    CategoryItem item;
                    if (pos != -1L) {
                        // Avoid exception.
                        int total = array.length() - 1;
                        if (pos > total) {
                            pos = total;
                        }
                        if (pos < 0) {
                            pos = 0;
                        }
                    }

                    // In order mode the position moves one step. With 10 items, pos -1 gives 0 and
                    // pos 4 gives 5, while pos 9 stays 9, shows the last-item dialog and displays
                    // that item again. Random order ignores the stored position.
                    if (!isRandomOrder()) {

                        // In this case if the user is at last item, then we should do our best: just show
                        // the Q&A of the last item.
                        if (pos < array.length() - 1) {
                            ++pos;
                        } else {
                            showInfoDialog(R.string.dialog_title_info_last, R.string.dialog_content_info_last);
                        }
                    } else {
                        pos = CommonUtils.pickIndex(array.length());
                    }

                    try {

                        // Each entry is a JSON object with an item_id; the full item comes from
                        // the model, and the index is saved before display. A malformed entry is
                        // printed and the shown item stays unchanged.
                        JSONObject each = (JSONObject) array.get((int) pos);
                        int item_id = each.getInt("item_id");
                        item = quizDelegate.getModel().loadItemById(item_id);
                        AppSettings.setLearnLevelItemIndex(pos);

                        updateContent(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    void showInfoDialog(int titleRes, int msgRes) {
        // The OK button only dismisses; the dialog changes no state.
        new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.main_category_icon_nor)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setPositiveButton(R.string.common_text_ok,
                        (dialog, which) -> {
                            // EMPTY
                        })
                .create().show();
    }

    void showTitleDialog(int titleRes) {
        new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.main_category_icon_nor)
                .setTitle(titleRes)
                .setPositiveButton(R.string.common_text_ok,
                        (dialog, which) -> {
                            // EMPTY
                        })
                .create().show();
    }


    /**
     * Runs on termination of every observable from createObservable, on the main thread.
     */
    void setSubmitEnabled() {
        this.quizViews.setLoadingVisible(false);
    }

    /**
     * Each field holds a cold observable: every subscribe() runs its emitter again, so each
     * subscription makes one new model call.
     */
    public Observable<CategoryItem> initialObservable;

    Observable<CategoryItem> prevObservable;
    Observable<CategoryItem> nextObservable;

    Observable<CategoryItem> prevLevelObservable;
    Observable<CategoryItem> nextLevelObservable;

    Observable<CategoryItem> randomObservable;

    Observable<CategoryItem> createObservable(Observable.OnSubscribe<CategoryItem> subscribe,
                                         Action1<Throwable> throwable) {
        // subscribeOn(io) runs the emitter, and so the model call, off the main thread.
        // observeOn(mainThread) delivers the item, the terminate action and the error action on
        // the main thread, where updateContent touches views. onErrorResumeNext(empty) swallows
        // the error after its action runs, so the bare subscribe() calls in this class never
        // receive it.
        return Observable.create(
                subscribe
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(this::updateContent)
                .doOnNext(item -> {
                    onItemLoaded(item);
                })
                .doOnTerminate(this::setSubmitEnabled)
                .doOnError(throwable)
                .onErrorResumeNext(Observable.empty());
    }

    private void onItemLoaded(CategoryItem item) {
        // Runs after updateContent for each emitted item and refreshes the delegate's model.
        quizDelegate.getModel().refresh();
    }

    /**
     * =========== Observable Callbacks.
     */

    /* Init */
    private static void logObject(Object obj) {
        Logger.logError(obj);
    }

    private void emitCurrentItem(Subscriber<? super CategoryItem> emitter) {
        emitter.onNext(quizDelegate.getModel().getCurrentItem());
    }

    /* Prev */
    private void emitPrev(Subscriber<? super CategoryItem> emitter) {
        emitter.onNext(quizDelegate.getModel().movePrev());
    }

    /**
     * Error action of the plain prev observable: logs, then shows the first-item title.
     */
    private void onFirstError(Throwable throwable) {
        Logger.logError(throwable);
        showTitleDialog(R.string.dialog_title_info_first);
    }

    /* Next */
    private void emitNext(Subscriber<? super CategoryItem> emitter) {
        emitter.onNext(quizDelegate.getModel().moveNext());
    }

    /**
     * After the last-item dialog, re-subscribes initialObservable so the model's current item is
     * shown again.
     */
    private void onLastError(Throwable throwable) {
        Logger.logError(throwable);
        showInfoDialog(R.string.dialog_title_info_last, R.string.dialog_content_info_last);
        initialObservable.subscribe();
    }

    /* PrevLevel */
    private void emitPrevLevel(Subscriber<? super CategoryItem> emitter) {
        emitter.onNext(quizDelegate.getModel().movePrev());
    }

    /**
     * Error action of prevLevelObservable; it shows the same first-item title as onFirstError.
     */
    private void onRandomError(Throwable throwable) {
        Logger.logError(throwable);
        showTitleDialog(R.string.dialog_title_info_first);
    }

    /* NextLevel */
    private void emitLevelNext(Subscriber<? super CategoryItem> emitter) {
        emitter.onNext(quizDelegate.getModel().moveNext());
    }

    /**
     * Same handling as onLastError, for the level pair.
     */
    private void onLevelError(Throwable throwable) {
        Logger.logError(throwable);
        showInfoDialog(R.string.dialog_title_info_last, R.string.dialog_content_info_last);
        initialObservable.subscribe();
    }

    /* Random */
    private void emitRandom(Subscriber<? super CategoryItem> emitter) {
        // The result of loadWithRetry is cast to CategoryNavigator, and its current item is
        // emitted.
        emitter.onNext(((CategoryNavigator) quizDelegate.getModel().loadWithRetry()).getCurrentItem());
    }

    /**
     * Errors from randomObservable get no dialog and no log.
     */
    private static void ignoreError(Throwable throwable) {
        // Do nothing. Ignore
    }

    /**
     * Requires an item to have been shown, since currentItem is null before that.
     */
    Item currentWord() {
        return currentItem.item;
    }

    public CategoryItem getCurrentItem() {
        return this.currentItem;
    }


    //
    // Restore last items on Init
    //

    private void restoreLastItem() {
        // Learn level 5 relies on the model's own position; any other level restores the stored
        // index into that level's cached list.
        final int order = quizDelegate.getLearnLevel();

        if (order == 5) {
            if (!returnedFromResult) {
                showFirstOrLast();
            }
            // Cleared every time, so the flag covers only one resume.
            returnedFromResult = false;
        } else {
            int cacheLevel = AppSettings.toCacheLevel(order);

            WordDatabase.loadCachedItems(getActivity(), cacheLevel, array -> {
                long pos = AppSettings.getLearnLevelItemIndex();

                // The index is clamped into [0, total-1], so a stored 12 with 10 items gives 9.
                // With no items pos becomes -1, array.get throws JSONException, and the catch
                // resets the index to 0 and shows the model's current item.
                if (pos < 0) {
                    pos = 0;
                }

                int total = array.length();

                if (pos >= total) {
                    pos = total - 1;
                }

                try {

                    JSONObject each = (JSONObject) array.get((int) pos);
                    int item_id = each.getInt("item_id");
                    CategoryItem newItem = quizDelegate.getModel().loadItemById(item_id);

                    AppSettings.setLearnLevelItemIndex(pos);

                    updateContent(newItem);

                } catch (JSONException e) {
                    AppSettings.setLearnLevelItemIndex(0);
                    CategoryItem categoryItem = quizDelegate.getModel().getCurrentItem();
                    updateContent(categoryItem);
                    e.printStackTrace();
                }
            });
        }
    }


    private void showFirstOrLast() {
        // With no item shown yet, or quiz mode off, this loads an item by the order setting.
        // Otherwise it re-displays the item kept in memory and clears quiz mode, so the second
        // branch runs once per quiz.
        if (currentItem == null || !AppPrefs.isQuiz()) {
            if (this.isRandomOrder()) {
                randomObservable.subscribe();
            } else {
                initialObservable.subscribe();
            }
        } else {
            updateContent(currentItem);
            AppPrefs.setQuiz(false);
        }
    }


    boolean isRandomOrder() {
        // Exact match against AppSettings.modeRandom; any other order value counts as sequential.
        return AppSettings.getOnscreenShowOrder().contentEquals(AppSettings.modeRandom);
    }


    /**
     * Quiz Settings
     */

    private void resetViews() {
        // Called at the start of reloadQuiz, so theme changes apply before the next item is shown.
        actionBarController.resetActionBar();
        quizViews.applyTheme();
        hintController.applyHintTheme();
    }

    public void updateContent(CategoryItem item) {
        // TALK items are not displayed: they trigger another move and return, leaving currentItem
        // unchanged. item and item.item must be non-null.
        if (item.item.itemType() == Item.ItemType.TALK) {
            CategoryNavigator model = quizDelegate.getModel();
            // In the default category the model moves forward while it can; at the end, the last
            // entry of the model's quiz array is loaded by item_id and passed back into this
            // method.
            if (item.category_id == CategoryNavigator.defaultCategoryId) {
                if (model.hasNext()) {
                    nextObservable.subscribe();
                } else {
                    JSONArray outputResult = model.getQuizArray();
                    JSONObject next = outputResult.optJSONObject(outputResult.length() - 1);
                    if (next != null) {
                        updateContent(model.loadItem(CategoryNavigator.defaultCategoryId, next.optInt("item_id")));
                    }
                }
            } else {
                // In other categories the step goes forward, otherwise back; with neither
                // available nothing new is shown.
                Logger.logError(" updateContent TALK title:  " + item.category.title);
                if (model.hasNext()) {
                    nextObservable.subscribe();
                } else if (model.hasPrev()) {
                    prevObservable.subscribe();
                }
            }
            return;
        }

        // A displayable item is stored and tracked first, then the action bar, bookmark, streak
        // and hint views are updated from it. The hint count is reset before prepareQuestion sets
        // up the new question.
        hintController.setHintVisible(true);

        currentItem = item;

        ItemTracker.track(currentItem);

        actionBarController.updateCategoryTitle(item);

        quizViews.updateBookmarkState(item);

        quizViews.updateStreakCount();

        hintController.resetHintCount();

        hintController.prepareQuestion(item);

        quizViews.setLoadingVisible(false);

    }


    public void shareImage() {
        View view = fragmentView.findViewById(R.id.wd_content_container);

        // The root of the window hierarchy that holds the content container is passed, not the
        // container itself.
        View rootView = view.getRootView();

        ImageSharer.shareWordImage(getActivity(), rootView, currentItem);
    }


    /**
     * Handle Timer (for header)
     */

    public void setTimer(Timer t) {
        this.timer = t;
    }

    public Timer getTimer() {
        return this.timer;
    }

    protected void cancelTimer() {
        // A cancelled java.util.Timer cannot take new tasks, which is why startTimer always
        // creates a fresh one.
        if (getTimer() != null) {
            getTimer().cancel();
            getTimer().purge();
        }
    }

    public void updateStreakWithRetry() {
        // Tries showActionBarTitle up to four times. Failures with retry at 1, 2 and 3 loop again;
        // the fourth failure, with retry at 4, hides the title, ignoring any error from that, and
        // stops. A success on any attempt ends the loop.
        int retry = 0;
        while (true) {
            try {
                retry++;
                actionBarController.showActionBarTitle();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                if (retry > 3) {
                    try {
                        actionBarController.hideActionBarTitle();
                    } catch (Exception f) {
                        // ignore it
                    }

                    break;
                }
            }
        }
    }

    protected void startTimer() {
        // Update the Action Bar at the first time then the task run at fixed interval.
        this.setTimer(new Timer());

        // First run after 50 ms, then every 1000 ms. run() executes on the Timer thread, so the
        // update is posted to the UI thread through the activity.
        getTimer().schedule(new TimerTask() {

            private void updateStreak() {
                updateStreakWithRetry();
            }

            @Override
            public void run() {
                getActivity().runOnUiThread(
                        () -> updateStreak()
                );

            }
        }, 50, 1000);
    }

}
