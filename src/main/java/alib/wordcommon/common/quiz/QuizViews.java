/*
 * Owns the quiz screen's main views apart from the hint area. init sets fonts and binds the slider
 * and submit handlers. Submitting compares the selected option with the fragment's correctAnswer,
 * saves a wrong answer as a bookmark and opens the result screen with a ResultData. Completing the
 * slide calls loadNextItem, which picks the next item from the session model or from the cached
 * list for the learn level, stores it in AppSettings and the model, and finishes the activity.
 * Views must be assigned and attachFragment called before init.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutBubbleOnSlideOff;
import alib.wordcommon.common.WLLayoutLoading;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.util.FontStyler;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.StudyLogManager;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.content.res.Resources;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import lib.core.app.BaseApplication;
import lib.core.util.Logger;
import lib.core.util.Prefs;
import lib.core.util.ToastUtils;

import com.pridebex.base.FontHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizViews {
    QuizFragment quizFragment;
    private CategoryNavigator model;

    LinearLayout actionBarLayout;
    WLLayoutLoading loadingLayout;
    RelativeLayout contentContainer;

    ImageButton simpleActionButton;
    ImageButton bookmarkButton;

    WLLayoutBubbleOnSlideOff bubbleLayout;
    LinearLayout navigatorLayout;

    WLLayoutSliderQuizOff sliderLayout;
    LinearLayout submitButton;
    TextView submitTextView;

    /**
     * Casts to QuizFragment and fills the model field, which the bookmark callback reads directly
     * without going through getModel.
     */
    public void attachFragment(Fragment fragment){
        this.quizFragment = (QuizFragment)fragment;
        // prepare model
        getModel();

    }

    public void init(){
        initFontsAndViews();

        bindListeners();
    }


    // Bookmark
    void onBookmarkClick(View view){
        FontStyler.playClickFeedback(quizFragment.getActivity(), bookmarkButton);

        Navigator.toggleBookmark(quizFragment.getActivity(), quizFragment.getCurrentItem().item, new Navigator.BookmarkCallback() {
            @Override
            public void onBookmarkResult(boolean success, Navigator.BookmarkResult result) {
                // Only ADDED and DELETED change the button and show a toast; bookmarks are
                // reloaded whatever the result.
                if( result == Navigator.BookmarkResult.ADDED ){
                    bookmarkButton.setSelected(true);
                    ToastUtils.showTopToast(quizFragment.getActivity(), R.string.bookmark_saved);
                } else if( result == Navigator.BookmarkResult.DELETED ){
                    ToastUtils.showTopToast(quizFragment.getActivity(), R.string.bookmark_delete);
                    bookmarkButton.setSelected(false);
                }
                model.loadBookmarks();
            }
        });
    }

    // setting
    void onSimpleActionClick(View view){
        // Defaults to true, so the bar shows until the first toggle; each click flips the stored
        // flag and saves it.
        boolean visible = Prefs.getBoolean("setting_is_show_actionbar", true);

        // save to disk
        Prefs.putBoolean("setting_is_show_actionbar", !visible);

        // Do UI change
        setActionBarVisible(!visible);
    }

    public void setActionBarVisible(boolean visible) {
        // The button is selected while the action bar is hidden.
        simpleActionButton.setSelected(!visible);
        quizFragment.actionBarController.setActionBarVisible(visible);
    }

    void bindListeners(){
        sliderLayout.bind(quizFragment.getActivity(), new WLLayoutSliderQuizOff.SliderListener(){
            @Override
            public void onSlideComplete(){
                loadNextItem(false);
            }

            @Override
            public void onSlideChanged(boolean didChange){
                // The bubble is visible only while the slider reports a change.
                bubbleLayout.setVisibility( didChange ? View.VISIBLE : View.GONE );
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                String userAnswer = quizFragment.hintController.getSelectedText();
                boolean isCorrect = isAnswerCorrect();
                String correctExplain = quizFragment.correctAnswer.trim();
                // Result code is 1 for a correct answer and 0 otherwise; the correct answer is
                // passed trimmed and the user's answer untrimmed.
                ResultData result = new ResultData(isCorrect ? 1 : 0,
                        quizFragment.getCurrentItem(), quizFragment.question, userAnswer, correctExplain);

                if( !isCorrect ){
                    // Only wrong answers are saved, and the save happens before the result screen
                    // opens.
                    saveWrongAnswer(quizFragment.getCurrentItem().item);
                }

                Navigator.openQuizResult(quizFragment, result);
            }
        });
    }


    // Load next item when swipe left
    void loadNextItem(boolean isRandom){
        // With isRandom, the session model moves on (nextOrNull at level 5, otherwise its current
        // item) and is refreshed when an item comes back. Otherwise the cached list for the level
        // is walked.
        int learnLevel = AppSettings.getLearnLevel();
        if( isRandom ) {
            CategoryItem item = (learnLevel == 5)
                    ? getModel().nextOrNull()
                    : getModel().getCurrentItem();
            if (item != null) {
                getModel().refresh();
            }

            ThemeHelper.lastRandomTheme = null;
        }
        else {
            // toCacheLevel maps the learn level to the WordDatabase cache that is read.
            int cacheLevel = AppSettings.toCacheLevel(learnLevel);

            // Load cached
            WordDatabase.loadCachedItems(quizFragment.getActivity(), cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray array) {
                    // An empty list ends the screen without selecting anything.
                    if (array.length() == 0) {
                        ThemeHelper.lastRandomTheme = null;
                        quizFragment.getActivity().finish();
                        return;
                    }

                    long item_index = AppSettings.getLearnLevelItemIndex();
                    // -1 means no position yet and is left unclamped
                    if (item_index != -1L) {
                        // Clamps a stored index into 0..length-1, so 15 with 10 items becomes 9.
                        if (item_index >= array.length()) {
                            item_index = array.length() - 1;
                        }
                        if (item_index < 0) {
                            item_index = 0;
                        }
                    }

                    // Notice: item_index++
                    if (!quizFragment.isRandomOrder()) {
                        // In order mode the index advances unless it is already last: -1 becomes
                        // 0, 4 of 10 becomes 5, and 9 of 10 stays 9. Random order ignores the
                        // stored index.
                        if (item_index < (array.length() - 1)) {
                            item_index++;
                        }
                    } else {
                        item_index = ClockHelper.randomIndex(array.length());
                    }

                    // The long index is narrowed for JSONArray.get, and the record's item_id is
                    // then used to load the item from the model.
                    int intIndex = (int) item_index;
                    try {
                        JSONObject record = (JSONObject) array.get(intIndex);
                        int item_id = record.getInt("item_id");
                        CategoryItem item = getModel().loadItemById(item_id);

                        // Index and current item are saved only after the record parses; a
                        // JSONException leaves both unchanged, but the activity still finishes.
                        AppSettings.setLearnLevelItemIndex(item_index);
                        getModel().setCurrentItem(item);

                        ThemeHelper.lastRandomTheme = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    quizFragment.getActivity().finish();
                }
            });
        }

        // Runs in both branches and does not wait for the cached-items callback.
        quizFragment.getActivity().finish();
    }

    // Answer: check correct
    private boolean isAnswerCorrect(){
        // Both strings are trimmed, so leading or trailing whitespace does not make an answer
        // wrong.
        return ( quizFragment.hintController.getSelectedText().trim().contentEquals( quizFragment.correctAnswer.trim() ) );
    }

    // Save wrong question
    private void saveWrongAnswer(Item currentItem){
        // Wrong answers are stored as bookmarks in BookmarkDatabase3's favorite folder, labelled
        // by key or, when the key is blank, by display text.
        BookmarkDatabase3 books = BookmarkDatabase3.getInstance();
        try{
            books.addBookmark(books.getFavoriteFolderId(),
                    currentItem.key.trim().length() > 0 ? currentItem.key : currentItem.display,
                    currentItem.id,
                    currentItem.item_type);
            ToastUtils.showTopToast(quizFragment.getActivity(), R.string.wrong_saved);
        } catch( Exception ex){
            Logger.logError("saveWrongAnswer=>" + ex.getLocalizedMessage());
        } finally{
            // All cases, refresh
            getModel().loadWrongAnswers();
        }
    }

    // Change theme
    void applyTheme(){
        loadingLayout.updateTheme();
        bubbleLayout.updateTheme();
        bookmarkButton.setImageResource(ThemeHelper.getBookmarkClipBackground());
        sliderLayout.applyTheme();
        submitButton.setBackgroundResource(ThemeHelper.getBottomDoneBackground());
        // Dark and light themes each set the action bar, content container and navigator
        // backgrounds.
        boolean isDark = ThemeHelper.isDarkTheme();
        Resources res = BaseApplication.getContext().getResources();
        if( isDark ){
            actionBarLayout.setBackgroundColor(res.getColor(R.color.ntheme_background_main_navigation_actionbar_dark));
            contentContainer.setBackgroundResource(R.drawable.selector_quiz_content_container_background_ntheme_black);
            navigatorLayout.setBackgroundColor(res.getColor(R.color.ntheme_background_main_content_dark));
        } else {
            actionBarLayout.setBackgroundColor(res.getColor(R.color.ntheme_background_main_navigation_actionbar_light));
            contentContainer.setBackgroundResource(R.drawable.selector_quiz_content_container_background_ntheme_light);
            navigatorLayout.setBackgroundColor(res.getColor(R.color.ntheme_background_main_content_light));
        }
    }


    void updateBookmarkState( CategoryItem latestItem ){

        // The button is hidden only for the favorite category's entry whose id equals
        // BookmarkDatabase's favoriteId; its selected state is refreshed either way.
        boolean isBookmarkType = latestItem.category.id == CategoryNavigator.favoriteCategoryId
                && latestItem.item.id == BookmarkDatabase.getInstance().favoriteId;

        bookmarkButton.setVisibility(isBookmarkType ? View.GONE : View.VISIBLE);
        // refresh selected state
        boolean isAdded = Navigator.isBookmarked(quizFragment.getActivity(), latestItem.item.id);
        bookmarkButton.setSelected(isAdded);

    }

    void updateStreakCount(){
        StudyLogManager manager = StudyLogManager.getInstance();
        // Today's date as a yyyy-MM-dd string is the key for the count shown in the bubble.
        int nextCount = manager.getNextCount( this.currentDateString() );

        bubbleLayout.views.todayCountLabel.setText(String.valueOf(nextCount));
    }

    private String currentDateString(){
        String DATE_FORMAT = "yyyy-MM-dd";
        // Uses the default locale and time zone, so the date string changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(new Date());
    }

    void setLoadingVisible(boolean loading){
        loadingLayout.setVisibility( loading ? View.VISIBLE : View.GONE );
    }


    private void initFontsAndViews(){
        String fontStyle = "font/Quicksand-Bold.ttf";

        FontHelper.setFontFromAsset(BaseApplication.getContext(), submitTextView, fontStyle);
        loadingLayout.init(quizFragment.getActivity());
        bubbleLayout.init(quizFragment.getActivity());
    }


    /**
     * Caches the session navigator on first use; attachFragment makes that first call.
     */
    public CategoryNavigator getModel(){
        if( model == null ){
            model = Navigator.host.getSession();
        }
        return model;
    }

}
