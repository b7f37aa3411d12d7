/*
 * Drives the quiz screen's action bar. After attachFragment binds the QuizFragment and caches the
 * session's CategoryNavigator, init finds and inflates the action bar view once and wires its five
 * buttons. Some buttons navigate elsewhere, to settings or the learn-level list. The category
 * button opens a CategorySelectDialog whose listener writes the chosen level and categories into
 * AppSettings, IntStore, the WordDatabase caches and the model, then asks the fragment to reload.
 * updateCategoryTitle reads the same IntStore value to pick the subtitle, and attachFragment must
 * run before init because init reads the fragment's view.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.common.IntStore;
import alib.wordcommon.common.WLLayoutMainActionBar;
import alib.wordcommon.dialog.CategorySelectDialog;
import alib.wordcommon.learnlevel.LearnLevel;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import alib.appsetup.StoragePermission;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import java.util.Locale;
import java.util.Set;

import lib.core.app.BaseApplication;

import org.json.JSONArray;

public class QuizActionBarController {
    QuizFragment quizFragment;
    private CategoryNavigator model;
    WLLayoutMainActionBar actionBar;

    /**
     * The cast is unchecked, so anything other than a QuizFragment throws ClassCastException;
     * calling getModel here fills the model field early.
     */
    public void attachFragment(Fragment fragment){
        this.quizFragment = (QuizFragment)fragment;
        // prepare model
        getModel();
    }


    /**
     * Needs the fragment's view to exist already. The null check means the view lookup and
     * inflateLayout happen only on the first call, while the listeners are rebound on every call.
     */
    public void init(){
        if(actionBar == null) {
            actionBar = (WLLayoutMainActionBar) quizFragment.getView().findViewById(R.id.wl_actionbar);
            actionBar.inflateLayout(BaseApplication.getContext(), 2);
        }

        // bind user events on ActionBar
        bindActionBarListeners();
    }


    void bindActionBarListeners(){
        actionBar.searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Only sets the host flag on Navigator; nothing is opened from here.
                Navigator.setHostFlag(true);
            }
        });
        actionBar.settingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Records that settings were opened from the quiz before navigating, then finishes
                // the hosting activity.
                AppPrefs.setQuiz(true);
                Navigator.openSettings(quizFragment.getActivity());
                quizFragment.getActivity().finish();
            }
        });

        actionBar.wrongListButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onLearnLevelClick(view);
            }
        });
        actionBar.categoryButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showCategoryDialog(view);
            }
        });
        actionBar.shareButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The image is shared only when requestStoragePermission returns true; otherwise
                // this click does nothing more.
                if( StoragePermission.requestStoragePermission(quizFragment) ){
                    quizFragment.shareImage();
                }
            }
        });
    }

    // Learn level
    private void onLearnLevelClick(View view){
        Bundle bundle = new Bundle();
        // The list screen receives the LEVEL_WRONG list type under the "type_list" key.
        bundle.putInt("type_list", LearnLevel.LEVEL_WRONG);
        Navigator.openLearnLevelList(quizFragment.getActivity(), bundle);
    }

    void showCategoryDialog(View view){

        CategorySelectDialog.SelectionListener listener = new CategorySelectDialog.SelectionListener(){
            @Override
            public void onCategoriesConfirmed(int which, int level, Set<Category> categories) {
                // A which of 0 or a null set leaves settings and model untouched.
                if( which == 0 || categories == null ) return;

                // dirty is true when the chosen set differs from the stored one. The model is
                // reloaded when dirty or when the stored level is anything but 5, so a level-5
                // user who confirms the same categories causes no reload.
                boolean dirty = !getModel().loadCategorySet().equals(categories);
                int learnLevel = IntStore.getValue();
                if( dirty || learnLevel != 5 ) {
                    AppSettings.setLearnLevel(level);
                    getModel().setSelectedCategories(categories);
                    getModel().refresh();
                    CategoryItem item = getModel().getCurrentItem();
                    quizFragment.updateContent(item);
                }
            }

            @Override
            public void onLevelSelected(int value){
                // Move to first item position
                AppSettings.setLearnLevelItemIndex(-1);
                AppSettings.setLearnLevel(value);

                // Clears the caches for levels 4, 1, 2 and 3, which are the cache levels
                // updateCategoryTitle can request, before storing the new level in IntStore and
                // reloading.
                WordDatabase.clearCache(4);
                WordDatabase.clearCache(1);
                WordDatabase.clearCache(2);
                WordDatabase.clearCache(3);
                IntStore.setValue(value);


                // Reloading goes through the fragment's loadStoredItem.
                refreshContent();
            }
        };
        CategorySelectDialog categoryDialog = new CategorySelectDialog();
        categoryDialog.callback = listener;

        // The dialog is shown only while the fragment has an activity, and it uses that activity's
        // framework FragmentManager.
        if( quizFragment.getActivity() != null ){
            categoryDialog.show(quizFragment.getActivity().getFragmentManager(), "dialog_category");
        }
    }

    private void refreshContent() {
        quizFragment.loadStoredItem();
    }

    // Update title
    void updateCategoryTitle(CategoryItem latestItem) {
        int learnLevel = IntStore.getValue();
        // At level 5, position and total come from the item's category; every other level counts
        // over a cached list instead.
        if( learnLevel == 5 ){

            Category category = latestItem.category;
            // position_abc_in_category is shown unless study mode is PLANNED, in which case
            // position_in_category is used.
            int currentIndex = latestItem.position_abc_in_category;
            if( getModel().getStudyMode() == CategoryNavigator.StudyMode.PLANNED ){
                currentIndex = latestItem.position_in_category;
            }

            int totalItem = category.item_count;

            // For the favorite and wrong categories, the total is taken from the live arrays and
            // written back into the category, so later reads see the same count.
            if( category.id == CategoryNavigator.favoriteCategoryId ){
                totalItem = getModel().getFavoriteArray().length();
                category.item_count = totalItem;
            }

            if( category.id == CategoryNavigator.wrongCategoryId ){
                totalItem = getModel().getWrongArray().length();
                category.item_count = totalItem;
            }
            // Item 3 of a 20-item category gives "(3/20)"; Locale.US keeps the digits ASCII
            // whatever the device locale.
            String subtleTitle = String.format(Locale.US, "(%d/%d)", currentIndex, totalItem);
            setTitleAndSubtitle(category.title, subtleTitle);


            return;
        }

        String title = null;
        int cacheLevel = -1;
        Resources res = BaseApplication.getContext().getResources();
        // Levels 2 and 3 share a title but map to cache levels 1 and 2, level 1 maps to 4 and
        // level 4 maps to 3. Any other level leaves cacheLevel at -1, so no title is set.
        if( learnLevel == 2 ){
            title = res.getString( R.string.dialog_category_toplevel_unknown_title );
            cacheLevel = 1;
        } else if( learnLevel == 3 ){
            title = res.getString( R.string.dialog_category_toplevel_unknown_title );
            cacheLevel = 2;
        } else if( learnLevel == 1 ) {
            title = res.getString( R.string.dialog_category_toplevel_unknown_uncertain_title );
            cacheLevel = 4;
        } else if( learnLevel == 4 ){
            title = res.getString( R.string.dialog_category_toplevel_learned_title );
            cacheLevel = 3;
        }

        if( cacheLevel != -1 ) {
            final String finalTitle = title;
            // The title is set in the callback, so it appears only once the cached items have
            // loaded.
            WordDatabase.loadCachedItems(quizFragment.getActivity(), cacheLevel, new WordDatabase.OnItemsCached() {
                @Override
                public void onItemsCached(JSONArray array) {
                    // The stored index is zero-based and -1 when no position is set, so index 0 of
                    // 12 items shows "(1/12)" and -1 shows "(0/12)". The 1L makes the sum a long
                    // for %d.
                    String container = String.format(Locale.US, "(%d/%d)",
                            AppSettings.getLearnLevelItemIndex() + 1L, array.length());

                    setTitleAndSubtitle(finalTitle, container);
                }
            });
        }
    }


    // Simple controller methods
    public void setActionBarVisible(boolean visible){
        actionBar.setActionBarVisible(visible);
    }



    // Change theme
    public void resetActionBar(){
        actionBar.applyTheme();
    }


    // Current category
    public void setTitleAndSubtitle(String title, String subtitle){
        actionBar.setCategory(title, subtitle);
    }

    public void showActionBarTitle(){
        // Showing the title means refreshing the action bar clock; hiding it hides the clock.
        actionBar.updateClock();
    }

    public void hideActionBarTitle(){
        actionBar.hideClock();
    }


    /**
     * Fetches the session from Navigator.host on first use and keeps that reference for all later
     * calls.
     */
    public CategoryNavigator getModel(){
        if( model == null ){
            model = Navigator.host.getSession();
        }
        return model;
    }

}
