/*
 * Wires the learning screen's action bar to dialogs and navigation, and keeps its title and
 * subtitle in step with the current study level. attachFragment must run first, since every
 * handler reads the attached fragment. initActionBar must run once the fragment's view exists,
 * because it looks up the bar there and binds the click handlers. Each dialog callback writes the
 * chosen level, categories or item position into the session from getModel, IntStore and
 * AppSettings, then asks the fragment to move on. updateTitle reads that level back from IntStore
 * to pick which counter to show.
 */
package alib.wordcommon.common.learning;

import alib.appsetup.StoragePermission;
import alib.wordcommon.R;
import alib.wordcommon.common.IntStore;
import alib.wordcommon.common.WLLayoutMainActionBar;
import alib.wordcommon.dialog.BookmarkDialog;
import alib.wordcommon.dialog.CategorySelectDialog;
import alib.wordcommon.dialog.WordListDialog;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import java.util.Locale;
import java.util.Set;

import lib.core.app.BaseApplication;

import org.json.JSONArray;

public class LearningActionController {

    /**
     * Found in the fragment's view on the first initActionBar call and reused afterwards; every
     * method below that touches the bar needs that call to have happened.
     */
    WLLayoutMainActionBar actionBar;
    /**
     * Stays null until getModel first runs, so read it through getModel rather than directly.
     */
    private CategoryNavigator model;
    private LearningFragment fragment;

    public void attachFragment(Fragment fragment) {
        // The cast means only a LearningFragment can be attached; any other Fragment type throws
        // ClassCastException here.
        this.fragment = (LearningFragment) fragment;
        // Fetches the session now so it is already cached when a dialog callback asks for it.
        getModel();
    }

    public void initActionBar() {
        // The view lookup happens only once, but inflateLayout runs on every call, and
        // bindListeners follows it each time so the button fields read at that moment get their
        // listeners.
        if (actionBar == null) {
            actionBar = (WLLayoutMainActionBar) fragment.getView().findViewById(R.id.actionbar);
            actionBar.inflateLayout(BaseApplication.getContext(), 1);
        } else {
            actionBar.inflateLayout(BaseApplication.getContext(), 1);
        }
        bindListeners();
    }

    void bindListeners() {
        actionBar.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search only sets Navigator's host flag; this handler opens nothing itself.
                Navigator.setHostFlag(true);
            }
        });

        actionBar.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens first and the current activity is finished right after, so it is
                // removed from the back stack.
                Navigator.openSettings(fragment.getActivity());
                fragment.getActivity().finish();
            }
        });

        actionBar.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog(v);
            }
        });

        actionBar.wordListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog(v);
            }
        });

        actionBar.listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVocabListDialog(v);
            }
        });

        actionBar.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing starts only when the permission call returns true; on false this handler
                // does nothing more.
                boolean hasPermission = StoragePermission.requestStoragePermission(fragment);
                if (hasPermission) {
                    fragment.shareImage();
                }
            }
        });
    }


    void showCategoryDialog(View v) {
        final CategorySelectDialog d = new CategorySelectDialog();
        d.callback = new CategorySelectDialog.SelectionListener() {

            @Override
            public void onCategoriesConfirmed(int which, int level, Set<Category> categories) {
                // A which of 0 or a null set ends the callback with no change.
                if (which == 0 || categories == null) return;
                Set<Category> existCategories = getModel().loadCategorySet();

                boolean newSelected = false;
                // Set equality compares elements, so the same categories in any order count as
                // unchanged.
                if (!existCategories.equals(categories)) {
                    newSelected = true;
                }

                int existLevel = IntStore.getValue();
                // The switch also runs when the categories are unchanged but the level is not 5;
                // e.g. confirming the same set while on level 2 still moves to level 5 and reopens
                // the category.
                if (newSelected || existLevel != 5) {

                    // The selection is stored and the session refreshed before getCurrentItem, so
                    // the item comes from the new selection.
                    getModel().setSelectedCategories(categories);
                    getModel().refresh();

                    CategoryItem selectedCategoryItem = getModel().getCurrentItem();

                    // Both stores get 5, so updateTitle, which reads IntStore, agrees with the
                    // learn level kept in AppSettings.
                    IntStore.setValue(5);
                    AppSettings.setLearnLevel(5);

                    fragment.openCategory(selectedCategoryItem);
                }
            }

            @Override
            public void onLevelSelected(int level) {
                // The item index goes to -1 and all four word caches are cleared before
                // moveToNext, so no cached list from the previous level is reused.
                AppSettings.setLearnLevelItemIndex(-1);
                AppSettings.setLearnLevel(level);

                WordDatabase.clearCache(4);
                WordDatabase.clearCache(1);
                WordDatabase.clearCache(2);
                WordDatabase.clearCache(3);

                IntStore.setValue(level);
                fragment.displayController.moveToNext();
            }

        };
        // Dialogs are shown through the current activity's framework fragment manager, each under
        // its own tag.
        d.show(Navigator.getCurrentActivity()
                .getFragmentManager(), "dialog_category");
    }

    void showListDialog(View v) {
        final WordListDialog d = new WordListDialog();
        d.listener = new WordListDialog.WordSelectListener() {
            @Override
            public void onCategoryItemSelected(int position, int categoryId, int itemId) {

                CategoryItem item = getModel().loadItemInCategory(categoryId, itemId);

                // For the favorite category the item is loaded again with loadItem, replacing the
                // result of loadItemInCategory.
                if (categoryId == CategoryNavigator.favoriteCategoryId) {
                    item = getModel().loadItem(categoryId, itemId);
                }

                // Order here: set the session's current item, start the study loader, close the
                // dialog, then refresh the session.
                getModel().setCurrentItem(item);
                fragment.studyLoader.subscribe();

                // The dialog reference is final so this callback can close it;
                // dismissAllowingStateLoss does not throw if the activity state was already saved.
                d.dismissAllowingStateLoss();
                getModel().refresh();
            }

            @Override
            public void onItemSelected(int mode, int indexInList) {
                d.dismissAllowingStateLoss();

                // The stored index is one below indexInList, the same convention as the -1 written
                // when a level is chosen; e.g. list position 1 stores 0.
                AppSettings.setLearnLevelItemIndex(indexInList - 1);
                fragment.displayController.moveToNext();

            }
        };
        d.show(Navigator.getCurrentActivity()
                .getFragmentManager(), "dialog_list");
    }

    void showVocabListDialog(View v) {
        final BookmarkDialog d = new BookmarkDialog();
        d.listener = new BookmarkDialog.BookmarkListener() {
            @Override
            public void onItemSelected(int listType) {
                Bundle params = new Bundle();
                // The chosen list type reaches the level list screen under the key type_list.
                params.putInt("type_list", listType);
                Navigator.openLearnLevelList(Navigator.getCurrentActivity(), params);
            }
        };
        d.show(Navigator.getCurrentActivity()
                .getFragmentManager(), "dialog_vacablist");
    }

    /**
     * Builds the title and the "(position/count)" subtitle for the shown item, choosing where the
     * counts come from by the level in IntStore.
     */
    void updateTitle(CategoryItem item) {

        // Level 5 shows the selected categories; the other levels show learned or marked words.
        int level = IntStore.getValue();
        if (level == 5) {
            Category category = item.category;
            int index = item.position_abc_in_category;
            // In planned study mode the item's plain position replaces its alphabetical one; e.g.
            // position 3 in a category of 20 shows (3/20).
            if (getModel().getStudyMode() == CategoryNavigator.StudyMode.PLANNED) {
                index = item.position_in_category;
            }

            // For the favorite and wrong categories the count is replaced by the current array
            // length, written into the item's own category object.
            if (category.id == CategoryNavigator.favoriteCategoryId) {
                category.item_count = getModel().getFavoriteArray().length();
            }
            if (category.id == CategoryNavigator.wrongCategoryId) {
                category.item_count = getModel().getWrongArray().length();
            }

            setTitles(category.title, String.format(Locale.US, "(%d/%d)", index, category.item_count));
        } else if (level == 4) {
            String title = BaseApplication.getContext().getResources().getString(R.string.dialog_category_toplevel_learned_title);
            JSONArray array = Navigator.loadLearnLevelWords(fragment.getActivity());
            // The stored index is zero-based, hence the +1: index 0 with 12 learned words gives
            // (1/12).
            setTitles(title, String.format(Locale.US, "(%d/%d)", AppSettings.getLearnLevelItemIndex() + 1, array.length()));

        } else {
            Resources resource = BaseApplication.getContext().getResources();
            String title = null;
            int cacheId = -1;
            // Levels map to caches as 2 to 1, 3 to 2 and 1 to 4; any other level keeps cacheId -1
            // and leaves the title unchanged.
            if (level == 2) {
                title = resource.getString(R.string.dialog_category_toplevel_unknown_title);
                cacheId = 1;
            } else if (level == 3) {
                title = resource.getString(R.string.dialog_category_toplevel_uncertain_title);
                cacheId = 2;
            } else if (level == 1) {
                title = resource.getString(R.string.dialog_category_toplevel_unknown_uncertain_title);
                cacheId = 4;
            }

            if (cacheId == 1 || cacheId == 2 || cacheId == 4) {

                // A copy is needed because title is reassigned above and the anonymous callback
                // can only capture an effectively final local.
                String finalTitle = title;
                // The titles are only set inside the callback, from the list the cache delivers.
                WordDatabase.loadCachedItems(fragment.getActivity(), cacheId, new WordDatabase.OnItemsCached() {
                    @Override
                    public void onItemsCached(JSONArray items) {
                        String text = String.format(Locale.US, "(%d/%d)", AppSettings.getLearnLevelItemIndex() + 1, items
                                .length());
                        setTitles(finalTitle, text);
                    }
                });
            }
        }
    }

    public void clickDone() {
        // Reuses the settings button's handler, so it opens settings and finishes the activity;
        // bindListeners must have run first.
        actionBar.settingButton.performClick();
    }

    public void setSlideEnabled(boolean enabled) {
        actionBar.setActionBarVisible(enabled);
    }

    public void resetSlide() {

        actionBar.applyTheme();
    }

    public void setTitles(String title, String subTitle) {
        actionBar.setCategory(title, subTitle);
    }

    public void showExtraButton() {
        actionBar.listButton.setVisibility(View.VISIBLE);
    }

    public void refreshActionBar() {
        actionBar.updateClock();
    }

    public void updateState() {

        actionBar.hideClock();

    }

    /**
     * The session is taken from Navigator once and kept, so a later change of session is not
     * picked up here.
     */
    public CategoryNavigator getModel() {
        if (model == null) {
            model = Navigator.getSession();
        }
        return model;
    }
}
