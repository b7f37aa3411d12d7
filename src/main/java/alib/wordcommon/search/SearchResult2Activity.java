/*
 * Dialog-style activity that shows one category item in a word content area. onCreate applies the
 * stored locale and styles the window as a dimmed, transparent overlay. It then takes the item id
 * either from a ProductData in the "bundle" extra or from the "item_id" and "type_list" extras,
 * where the list type chooses the title icon and text. The item is loaded through a
 * CategoryNavigator fetched lazily from Navigator. Back and the navigator area close the activity
 * with result code 1020, and pausing also finishes it.
 */
package alib.wordcommon.search;

import alib.wordcommon.R;
import alib.wordcommon.learnlevel.LearnLevel;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.ProductData;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.CategoryNavigator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

import lib.core.activity.BaseActivity;
import lib.core.util.ContextUtils;

public class SearchResult2Activity extends BaseActivity {
    private WLLayoutWordContentArea contentArea;

    private CategoryItem category;
    private String word = null;

    private ProductData product;

    private SearchResult2Activity.DialogViewHolder views;
    private CategoryNavigator repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextUtils.applyLocale(this, Navigator.getProgress().getLocale());
        getWindow().addFlags(4718594);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.65f);

        setContentView(R.layout.activity_search2_show);
        ThemeHelper.applyActionBarTheme(this);

        // The holder finds the title bar, icon, title text, navigator and close label inside the
        // content container, and sets the close label's font.
        views = new SearchResult2Activity.DialogViewHolder(findViewById(R.id.container_content_view));

        views.navigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResult2Activity.this.closeWithResult();
            }
        });

        Intent intent = getIntent();
        Bundle extras = intent.getBundleExtra("bundle");
        // A non-null "bundle" extra selects the search path. Its "options" parcelable is read as
        // ProductData, and this path sets no title icon or text.
        boolean isSearch = extras != null;
        if (isSearch) {
            this.product = extras.getParcelable("options");
            int item_id = product.getItem_id();
            category = getRepository().loadItemById(item_id);
        } else {
            int type = intent.getIntExtra("type_list", -1);
            final int item_id = intent.getIntExtra("item_id", -1);
            // Without an item id there is nothing to show, so the activity finishes before the
            // content area is touched.
            if (item_id == -1) {
                finish();
                return;
            }
            category = getRepository().loadItemById(item_id);

            if (type == LearnLevel.LEVEL_FAVORITES) {
                views.navIcon.setImageResource(R.drawable.menu_bookmark_icon);
                views.progressText.setText(getString(R.string.favorite_text));

            } else if (type == LearnLevel.LEVEL_WRONG) {
                views.navIcon.setImageResource(R.drawable.menu_wronganswers_icon_copy);
                views.progressText.setText(getString(R.string.wrong_text));

            } else if (type == LearnLevel.LEVEL_UNKNOWN) {
                views.navIcon.setImageResource(R.drawable.menu_unknown_icon);
                views.progressText.setText(getString(R.string.dialog_category_toplevel_unknown_title));

            } else if (type == LearnLevel.LEVEL_UNCERTAIN) {
                views.navIcon.setImageResource(R.drawable.menu_uncertain_icon);
                views.progressText.setText(getString(R.string.dialog_category_toplevel_uncertain_title));

            } else if (type == LearnLevel.LEVEL_LEARNED) {
                views.navIcon.setImageResource(R.drawable.menu_learned_icon);
                views.progressText.setText(getString(R.string.dialog_category_toplevel_learned_title));

            } else {
                // Any other list type clears both the icon and the title text.
                views.navIcon.setImageResource(0);
                views.progressText.setText(null);
            }
        }

        contentArea = (WLLayoutWordContentArea) findViewById(R.id.layout_word_content_area);
        // Both paths reach this point with category loaded by id from the repository.
        contentArea.init(this, this, false, category);

        applyThemeColors();
    }

    private void applyThemeColors() {
        // Dark and light themes swap only the navigator background and the close label color. The
        // title bar background comes from ThemeHelper in either case.
        if (ThemeHelper.isDarkTheme()) {
            views.navigator.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_black);
            views.closeButton.setTextColor(getResources().getColor(R.color.dialog_bottom_button_textcolor_black));
        } else {
            views.navigator.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_light);
            views.closeButton.setTextColor(getResources().getColor(R.color.dialog_bottom_button_textcolor_light));
        }

        views.titleBar.setBackgroundResource(ThemeHelper.getDialogTopBackground());
    }

    /**
     * Fetched from Navigator on first use and cached for later calls.
     */
    public CategoryNavigator getRepository() {
        if (this.repository == null) {
            this.repository = Navigator.getSession();
        }

        return this.repository;
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    /**
     * The caller receives result code 1020 whether the user taps the navigator or presses Back.
     */
    private void closeWithResult() {
        setResult(1020);
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause closes the dialog whenever it loses the foreground, so it is never
        // resumed.
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class DialogViewHolder {

        public RelativeLayout titleBar;
        public ImageView navIcon;
        public TextView progressText;
        public LinearLayout navigator;
        public TextView closeButton;

        /**
         * Declared as an inner class so it can call getApplicationContext for the font. The
         * looked-up views must exist inside the given container.
         */
        public DialogViewHolder(View view) {
            this.titleBar = ((RelativeLayout) view.findViewById(R.id.bookmark_dialog_titlebar));
            this.navIcon = ((ImageView) view.findViewById(R.id.imageview_navigation_icon));
            this.progressText = ((TextView) view.findViewById(R.id.progress_text));
            this.navigator = ((LinearLayout) view.findViewById(R.id.wd_navigator));
            this.closeButton = ((TextView) view.findViewById(R.id.close_button));

            FontHelper.setFontFromAsset(getApplicationContext(), this.closeButton, "font/Quicksand-Bold.ttf");
        }
    }
}
