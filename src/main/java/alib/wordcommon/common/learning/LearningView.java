/*
 * Drives the learning screen's shared controls. It handles the bookmark, actionbar and navigator
 * taps, moves between items, switches between study and cover modes and applies the current theme.
 * How it moves depends on the learn level in IntStore: level 5 hands off to the fragment's
 * loaders, and any other level steps through a cached JSON list of item IDs using an index kept in
 * AppSettings. In cover mode coverLayout acts as a bottom sheet, and the sheet's slide position
 * decides which navigator is shown. attachFragment must run first, because almost every method
 * reads the fragment.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.common.IntStore;
import alib.wordcommon.common.WLLayoutBubbleOnSlideOff;
import alib.wordcommon.common.WLLayoutLearnLevelButton;
import alib.wordcommon.common.WLLayoutLoading;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.StudyLogManager;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.util.FontStyler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import lib.core.app.BaseApplication;
import lib.core.util.Prefs;
import lib.core.util.ToastUtils;
import lib.core.widget.DeepScrollView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningView {
    /**
     * Set by attachFragment; it supplies the activity, the current category, the loaders and the
     * sibling controllers.
     */
    LearningFragment fragment;

    LinearLayout bgLayout;

    WLLayoutLoading loadingLayout;

    RelativeLayout contentLayout;

    DeepScrollView contentScroll;

    LinearLayout wordItemContainer;

    LinearLayout talkItemContainer;

    /**
     * Shown in study mode; switchMode and the bottom sheet's slide position swap it with
     * coverNavigator.
     */
    WLLayoutSlideMain studyNavigator;

    /**
     * Shown in cover mode; it gets the same prev, next and unlock behaviour as studyNavigator.
     */
    WLLayoutSlideMain coverNavigator;

    ImageButton simpleActionbarButton;

    ImageButton bookmarkButton;

    WLLayoutLearnLevelButton learnLevelButtons;

    /**
     * Its visibility follows the navigators' slide state, and its label shows today's count from
     * updateCountBadge.
     */
    WLLayoutBubbleOnSlideOff bubbleOnSlideOff;

    /**
     * Becomes the bottom sheet in cover mode, and expandCover resizes its height.
     */
    RelativeLayout coverLayout;

    LinearLayout coverGuideLayout;

    ImageView triangleImage;

    RelativeLayout descriptionBubble;

    /**
     * Created by setUpBottomSheet and null until cover mode has been entered, so expandCover
     * depends on that call having run.
     */
    BottomSheetBehavior<RelativeLayout> bottomSheetBehavior;

    /**
     * The cast means any other Fragment type throws ClassCastException here. Loading the model now
     * sets the model field before onBookmarkClick reads it directly.
     */
    public void attachFragment(Fragment fragment) {
        this.fragment = (LearningFragment) fragment;
        // 初始化数据模型
        getModel();
    }

    /**
     * The custom sub-layouts are set up before the navigators, and both need the fragment's
     * activity.
     */
    public void setUp() {
        initSubViews();
        setUpNavigators();
    }

    /**
     * Plays click feedback, then toggles the bookmark for the fragment's current item. The
     * callback changes the button's selected state and shows a toast only for ADDED or DELETED,
     * but it reloads the bookmark list for every result.
     */
    void onBookmarkClick(View button) {
        FontStyler.playClickFeedback(fragment.getActivity(), bookmarkButton);
        Navigator.toggleBookmark(fragment.getActivity(), fragment.getItem(),
                new Navigator.BookmarkCallback() {
                    @Override
                    public void onBookmarkResult(boolean big, Navigator.BookmarkResult result) {
                        if (result == Navigator.BookmarkResult.ADDED) {
                            bookmarkButton.setSelected(true);
                            // 显示收藏成功
                            ToastUtils.showTopToast(fragment.getActivity(),
                                    R.string.bookmark_saved);
                        } else if (result == Navigator.BookmarkResult.DELETED) {
                            // 提示删除收藏
                            ToastUtils.showTopToast(fragment.getActivity(),
                                    R.string.bookmark_delete);
                            bookmarkButton.setSelected(false);
                        }
                        // 刷新书签
                        model.loadBookmarks();
                    }
                });
    }

    void onActionbarButtonClick(View button) {
        // The preference defaults to true, so the first tap stores false and hides the actionbar.
        boolean isSimplified = Prefs.getBoolean("setting_is_show_actionbar", true);
        // 点击便为相反状态
        Prefs.putBoolean("setting_is_show_actionbar", !isSimplified);
        setActionbarVisible(!isSimplified);
    }

    /**
     * A selected button marks the hidden state, and the content manager allows sliding only while
     * the actionbar is shown.
     */
    void setActionbarVisible(boolean isShow) {
        // 切换状态
        simpleActionbarButton.setSelected(!isShow);
        fragment.contentManager.setSlideEnabled(isShow);
    }

    /**
     * Both navigators behave the same: prev and next move one item, unlocking the slide finishes
     * the level, and the slide-off bubble is visible only while the slide reports itself shown.
     */
    void setUpNavigators() {
        studyNavigator.setup(fragment.getActivity(), 1, new WLLayoutSlideMain.SlideListener() {
            @Override
            public void onPrevClicked() {
                moveToPrevious();
            }

            @Override
            public void onSlideUnlocked() {
                finishLevel();
            }

            @Override
            public void onNextClicked() {
                moveToNext();
            }

            @Override
            public void onSlideStateChanged(boolean isShow) {
                if (isShow) {
                    bubbleOnSlideOff.setVisibility(View.VISIBLE);
                } else {
                    bubbleOnSlideOff.setVisibility(View.GONE);
                }
            }
        });
        coverNavigator.setup(fragment.getActivity(), 2, new WLLayoutSlideMain.SlideListener() {
            @Override
            public void onPrevClicked() {
                moveToPrevious();
            }

            @Override
            public void onSlideUnlocked() {
                finishLevel();
            }

            @Override
            public void onNextClicked() {
                moveToNext();
            }

            @Override
            public void onSlideStateChanged(boolean isShow) {
                if (isShow) {
                    bubbleOnSlideOff.setVisibility(View.VISIBLE);
                } else {
                    bubbleOnSlideOff.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * STUDY shows the study controls. COVER shows the cover and, on every call, registers a new
     * bottom-sheet callback. Any other mode changes only the badge, which is refreshed in every
     * case.
     */
    void onModeChanged(LearningFragment.Mode mode) {
        if (mode == LearningFragment.Mode.STUDY) {
            switchMode(false);
        } else if (mode == LearningFragment.Mode.COVER) {
            switchMode(true);
            setUpBottomSheet();
        }
        updateCountBadge();
    }

    /**
     * Logs today's study of the current item, then advances. At level 5 the fragment's random or
     * next loader fetches the item. At other levels the item comes from that level's cached list,
     * and its position is saved to AppSettings only after the item has loaded.
     */
    public void moveToNext() {
        CategoryItem category = fragment.getCategory();
        if (category != null) {
            // 日志
            StudyLogManager.getInstance().logStudy(
                    getTodayDate(), 1, category.item.id);
        }

        // At level 5 this also adds one to the recent history and marks the move as made by the
        // user, which lets TalkSectionView auto-play sound.
        int learningLevelValue = IntStore.getValue();
        if (learningLevelValue == 5) {
            // 历史记录
            AppPrefs.setRecentHistory(AppPrefs.getRecentHistory() + 1);
            if (isRandomOrder()) {
                fragment.randomLoader.subscribe();
            } else {
                // 顺序
                fragment.nextLoader.subscribe();
            }
            fragment.setMovedByUser(true);
        } else {
            int cacheLevel = AppSettings.toCacheLevel(learningLevelValue);
            // The cache is read through a callback, and all index work happens inside it.
            WordDatabase.loadCachedItems(fragment.getActivity(), cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray array) {
                    // 库内没有数据
                    if (array.length() == 0) {
                        // With an empty cache nothing is opened and the stored index is left
                        // unchanged.
                        showInfoDialog(R.string.common_text_no_items_in_table,
                                R.string.dialog_content_info_no_item_in_category_learnlevel_please_select_other_category);
                    } else {
                        // A stored -1 means nothing has been read yet and is kept, so the ordered
                        // step below turns it into 0. Any other value is clamped into range; for
                        // example, a stored 9 with 6 items becomes 5.
                        long index = AppSettings.getLearnLevelItemIndex();
                        // -1代表还没有读过，其余的设定不越界
                        if (index != -1) {
                            if (index >= array.length()) {
                                index = array.length() - 1;
                            }
                            // 再附加防止崩溃的保护
                            if (index < 0) {
                                index = 0;
                            }
                        }
                        // In order, the index moves forward by one unless it is already last; then
                        // the dialog shows and the same item is reopened. Example: with 6 items,
                        // index 5 stays 5. In random order the index comes from
                        // ClockHelper.randomIndex over the array length.
                        if (!isRandomOrder()) {
                            // 非随机按顺序获取下一条
                            if (index < array.length() - 1) {
                                index += 1;
                            } else {
                                // 最后提示，不动
                                showInfoDialog(R.string.dialog_title_info_last, R.string.dialog_content_info_last);
                            }
                        } else {
                            // 随机打散
                            index = ClockHelper.randomIndex(array.length());
                        }
                        // If reading item_id throws a JSONException, the index is not saved and no
                        // item is opened.
                        int i = (int) index;
                        try {
                            // 获取下一条记录的ID
                            int itemIdGot = ((JSONObject) array.get(i)).getInt("item_id");
                            CategoryItem item = getModel().loadItemById(itemIdGot);
                            // Saving before openCategory keeps the stored index in step with the
                            // item now shown.
                            AppSettings.setLearnLevelItemIndex(index);
                            fragment.openCategory(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Ends the session. It logs the current item, records progress according to the level, clears
     * the remembered random theme and closes the activity with result code -999.
     */
    private void finishLevel() {
        CategoryItem category = fragment.getCategory();
        if (category != null) {
            StudyLogManager.getInstance().logStudy(
                    getTodayDate(), 1, category.item.id);
        }
        // Level 5 sets the next flag and adds one to the history count; other levels move the
        // saved cache index forward by one.
        if (IntStore.getValue() == 5) {
            AppPrefs.setNext(true);
            AppPrefs.setRecentHistory(AppPrefs.getRecentHistory() + 1);
        } else {
            AppSettings.setLearnLevelItemIndex(
                    AppSettings.getLearnLevelItemIndex() + 1);
        }
        ThemeHelper.lastRandomTheme = null;
        fragment.getActivity().setResult(-999);
        fragment.getActivity().finish();
    }

    /**
     * Works like moveToNext but steps backward, and at level 5 it does not add to the history
     * count.
     */
    private void moveToPrevious() {
        CategoryItem category = fragment.getCategory();
        if (category != null) {
            StudyLogManager.getInstance().logStudy(
                    getTodayDate(), 1, category.item.id);
        }

        int levelValue = IntStore.getValue();
        if (levelValue == 5) {
            fragment.setMovedByUser(true);
            if (isRandomOrder()) {
                fragment.randomLoader.subscribe();
            } else {
                fragment.prevLoader.subscribe();
            }
        } else {
            int cacheLevel = AppSettings.toCacheLevel(levelValue);
            WordDatabase.loadCachedItems(fragment.getActivity(), cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray array) {
                    if (array.length() == 0) {
                        showInfoDialog(R.string.common_text_no_items_in_table,
                                R.string.dialog_content_info_no_item_in_category_learnlevel_please_select_other_category);
                    } else {
                        // Unlike moveToNext, -1 is not kept here: the index is always clamped into
                        // 0..length-1 first. Example: a stored 7 with 5 items becomes 4, then 3
                        // after the step below.
                        long index = AppSettings.getLearnLevelItemIndex();
                        if (index >= array.length()) {
                            index = array.length() - 1;
                        }
                        if (index < 0) {
                            index = 0;
                        }
                        // At index 0 the first-item dialog shows and item 0 is reopened. Random
                        // order picks any index instead.
                        if (!isRandomOrder()) {
                            if (index > 0) {
                                // 从大到小
                                index -= 1;
                            } else {
                                showDialog(R.string.dialog_title_info_first);
                            }
                        } else {
                            index = ClockHelper.randomIndex(array.length());
                        }
                        int i = (int) index;
                        try {
                            int itemIdGot = ((JSONObject) array.get(i)).getInt("item_id");
                            CategoryItem item = getModel().loadItemById(itemIdGot);
                            AppSettings.setLearnLevelItemIndex(index);
                            fragment.openCategory(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the default time zone and a new formatter on each call. This day string is the key for
     * the study log entries and for the count badge.
     */
    private String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Compares the setting's content with AppSettings.modeRandom; any other value counts as
     * ordered.
     */
    boolean isRandomOrder() {
        String mode = AppSettings.getOnscreenShowOrder();
        return mode.contentEquals(AppSettings.modeRandom);
    }

    void scrollToTop() {
        contentScroll.scrollTo(0, 0);
    }

    /**
     * Pushes ThemeHelper's current choices into every themed view. The dark/light branch only
     * picks between paired drawables, so an asset added to one branch needs a match in the other.
     */
    public void applyTheme() {
        // cover layout background
        coverLayout.setBackgroundResource(ThemeHelper.getHideLayoutBackground());
        // onSlideOff changes
        learnLevelButtons.applyIcons();
        bubbleOnSlideOff.updateTheme();
        studyNavigator.applyTheme();
        coverNavigator.applyBoardTheme();
        // loading & background
        loadingLayout.updateTheme();
        // bookmark theme clip image
        bookmarkButton.setImageResource(ThemeHelper.getBookmarkClipBackground());
        // theme
        boolean isDarkTheme = ThemeHelper.isDarkTheme();
        BaseApplication.getContext().getResources();
        if (isDarkTheme) {
            // black
            contentLayout.setBackgroundResource(R.drawable.selector_word_content_container_background_ntheme_black);
            simpleActionbarButton.setImageResource(R.drawable.selector_button_simple_actionbar_black);
            triangleImage.setImageResource(R.drawable.triangle_bk);
            descriptionBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_black);
        } else {
            contentLayout.setBackgroundResource(R.drawable.selector_word_content_container_background_ntheme_light);
            simpleActionbarButton.setImageResource(R.drawable.selector_button_simple_actionbar_light);
            triangleImage.setImageResource(R.drawable.triangle_lit);
            descriptionBubble.setBackgroundResource(R.drawable.selector_word_board_description_bubble_light);
        }
    }

    void showLearnLevel(CategoryItem category) {
        learnLevelButtons.updateSelection(category);
    }

    void refreshLearnLevel() {
        learnLevelButtons.refreshLabels();
    }

    /**
     * The button is hidden only for the favorites category's special item whose id equals
     * BookmarkDatabase's favoriteId. isFavorited equals isBookMarkDB, since that value already
     * includes isBookMark. Otherwise the selected state follows Navigator.isBookmarked.
     */
    void updateBookmark(CategoryItem category) {
        // Is bookmark or category favorite
        boolean isBookMark = category.category.id == CategoryNavigator.favoriteCategoryId;
        boolean isBookMarkDB = isBookMark && category.item.id == BookmarkDatabase.getInstance().favoriteId;
        boolean isFavorited = isBookMark && isBookMarkDB;
        bookmarkButton.setVisibility(isFavorited ? View.GONE : View.VISIBLE);
        bookmarkButton.setSelected(Navigator.isBookmarked(fragment.getActivity(), category.item.id));
    }

    /**
     * Replaces the loading layout with the background once content is ready.
     */
    void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The guide is shown for the first ten launches: a count from 0 to 9 shows it, and 10 or more
     * hides it.
     */
    void updateCoverGuide() {
        boolean shouldShow = fragment.studyController.getLaunchCount() < 10;
        coverGuideLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the cover panel and its navigator and hides the study controls; false does the
     * reverse. Only cover mode refreshes the guide.
     */
    void switchMode(boolean isHideCover) {
        if (isHideCover) {
            // 封面模式
            coverLayout.setVisibility(View.VISIBLE);
            coverNavigator.setVisibility(View.VISIBLE);
            studyNavigator.setVisibility(View.GONE);
            learnLevelButtons.setVisibility(View.GONE);
            updateCoverGuide();
        } else {
            coverLayout.setVisibility(View.GONE);
            coverNavigator.setVisibility(View.GONE);
            studyNavigator.setVisibility(View.VISIBLE);
            learnLevelButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts StudyLogManager's count for today's date string into the slide-off bubble.
     */
    void updateCountBadge() {
        int nextCount = StudyLogManager.getInstance().getNextCount(getTodayDate());
        bubbleOnSlideOff.views.todayCountLabel.setText(String.valueOf(nextCount));
    }

    /**
     * Shows the word container for WORD items and the talk container for TALK items; any other
     * type hides both. A current category is required.
     */
    void updateItemType() {
        Item.ItemType type = this.fragment.getCategory().item.itemType();
        this.wordItemContainer.setVisibility(type == Item.ItemType.WORD ?
                View.VISIBLE : View.GONE);
        this.talkItemContainer.setVisibility(type == Item.ItemType.TALK ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Makes coverLayout a bottom sheet that cannot be hidden and registers a callback; each call
     * replaces the previous callback.
     */
    void setUpBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(coverLayout);
        bottomSheetBehavior.setHideable(false);
        BottomSheetBehavior.BottomSheetCallback sheetChangedListener = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // No state gets its own handling: every case breaks out to the relayout that is
                // posted for any state change.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    default:
                        break;
                }
                // Posting runs the relayout after the current state change has been dispatched.
                view.post(() -> relayout(view));
            }

            private void relayout(View view) {
                // 触发绘制流程 measure-layout-paint
                view.requestLayout();
                // requestLayout runs measure and layout again and invalidate forces a redraw, so
                // the sheet is painted at its new size and position.
                view.invalidate();
            }

            @Override
            public void onSlide(View view, float slideOffset) {
                // Runs on every drag frame. It compares the sheet's top Y with the study
                // navigator's top: while the sheet is below it, the study navigator and level
                // buttons show; otherwise the cover navigator shows. Example: a sheet Y of 900
                // against a navigator top of 800 shows the study controls.
                updateNavigatorVisibility(view);
            }
        };
        bottomSheetBehavior.setBottomSheetCallback(sheetChangedListener);
    }

    /**
     * @param sheet 底部表单
     */
    private void updateNavigatorVisibility(View sheet) {
        // 底部表单的Y坐标 比较 学习导航栏的顶部
        if (sheet.getY() > studyNavigator.getTop()) {
            studyNavigator.setVisibility(View.VISIBLE);
            learnLevelButtons.setVisibility(View.VISIBLE);
            coverNavigator.setVisibility(View.GONE);
        } else {
            studyNavigator.setVisibility(View.GONE);
            learnLevelButtons.setVisibility(View.GONE);
            coverNavigator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only COVER reacts. The expansion is posted to coverLayout so the navigator and containers
     * already have laid-out positions when they are measured.
     */
    void onModeChangedForItem(LearningFragment.Mode mode, CategoryItem item) {
        // 显示出来底部布局
        if (mode == LearningFragment.Mode.COVER) {
            coverLayout.post(() -> expandCover(item));
        }
    }

    /**
     * Relies on setUpBottomSheet having created bottomSheetBehavior. Sizes the cover to run from
     * the bottom of the shown word or talk container to the bottom of the content, then collapses
     * the sheet at that height.
     */
    private void expandCover(CategoryItem item) {
        bottomSheetBehavior.setHideable(true);
        int top = coverNavigator.getTop();
        int sheetBottom = item.item.itemType() == Item.ItemType.WORD ?
                fragment.wordController.wordContainer.getBottom() :
                fragment.talkController.talkContainer.getBottom();
        // The terms reduce to content height minus sheetBottom. Example: a content height of 1200
        // and a container bottom of 500 give a 700 px cover.
        int offset = contentLayout.getHeight() - top + (top - sheetBottom);
        // Changing the params object in place takes effect on the next layout. The peek height is
        // then set to the same value, so the collapsed sheet shows the whole cover.
        coverLayout.getLayoutParams().height = offset;
        // 已经调整了高度
        bottomSheetBehavior.setPeekHeight(coverLayout.getLayoutParams().height);
        // BottomSheetBehavior.from returns the behaviour attached to coverLayout, which is the one
        // held in bottomSheetBehavior.
        BottomSheetBehavior.from(coverLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The level buttons read the model and current category through the data source at the time
     * they ask, so they always see the category the fragment holds then.
     */
    void initSubViews() {
        loadingLayout.init(fragment.getActivity());
        bubbleOnSlideOff.init(fragment.getActivity());
        learnLevelButtons.setUp(fragment.getActivity(), new WLLayoutLearnLevelButton.LearnLevelDataSource() {
            @Override
            public CategoryNavigator getWordBook() {
                return LearningView.this.getModel();
            }

            @Override
            public CategoryItem getCategory() {
                return LearningView.this.fragment.getCategory();
            }
        });
    }

    // ---------------MVC--Model---------------
    private CategoryNavigator model;

    /**
     * Takes the session from Navigator.host once and then keeps it. LearningController2 keeps its
     * own field, filled the same way.
     */
    public CategoryNavigator getModel() {
        if (model == null) {
            model = Navigator.host.getSession();
        }
        return model;
    }

    // ---------------Dialog--UI---------------

    void showInfoDialog(int title, int message) {
        // Info dialogs always use the light icon, whatever the theme. OK only closes the dialog,
        // because its handler does nothing.
        new AlertDialog.Builder(fragment.getActivity()).setIcon(
                R.drawable.main_category_icon_nor)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_text_ok,
                        (dialog, which) -> onInfoDialogOk(dialog, which))
                .create().show();
    }

    private static void onInfoDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * A dialog with a title only, whose icon follows the theme. Both OK handlers are empty, so OK
     * just dismisses it.
     */
    void showDialog(int value) {
        if (ThemeHelper.isDarkTheme()) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setIcon(R.drawable.main_category_icon_nor_bk)
                    .setTitle(value)
                    .setPositiveButton(R.string.common_text_ok,
                            (dialog, which) -> onDarkDialogOk(dialog, which))
                    .create().show();
        } else {
            new AlertDialog.Builder(fragment.getActivity())
                    .setIcon(R.drawable.main_category_icon_nor)
                    .setTitle(value)
                    .setPositiveButton(R.string.common_text_ok,
                            (dialog, which) -> onDefaultDialogOk(dialog, which))
                    .create().show();
        }
    }

    private static void onDefaultDialogOk(DialogInterface dialog, int which) {
    }

    private static void onDarkDialogOk(DialogInterface dialog, int which) {
    }
}
