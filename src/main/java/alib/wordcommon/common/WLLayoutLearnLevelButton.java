/*
 * Shows a bar of three learn-level buttons for one word, records a tap as a level through
 * Navigator, and keeps the buttons' selected state, labels, icons and background in step with the
 * settings and theme. setUp inflates the layout, builds the view holder and wires each button to a
 * level; every other method reads views, so setUp must come first. A tap asks the data source for
 * the current word book and item, stores the level, then reselects the buttons and clears the word
 * caches touched by the change. Label visibility depends on a counter kept in preferences and
 * shared by all instances.
 */
package alib.wordcommon.common;

import alib.wordcommon.R;
import alib.wordcommon.util.FontStyler;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WLLayoutLearnLevelButton extends LinearLayout {
    private Context context;
    /**
     * Supplies the word book and item at tap time; when it is null a tap plays feedback but stores
     * nothing.
     */
    private LearnLevelDataSource dataSource;
    private View contentView;
    private LearnLevelViews views;

    public WLLayoutLearnLevelButton(Context context) {
        this(context, null);
    }

    public WLLayoutLearnLevelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutLearnLevelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUp(Context context, LearnLevelDataSource dataSource) {
        this.context =  context;
        this.dataSource = dataSource;
        
        LayoutInflater inflater = LayoutInflater.from(this.context.getApplicationContext());
        // Inflated with no parent, so the root gets explicit params here: full width, and the
        // height of its content.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_learnlevel_button, null, false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        contentView = view;
        this.addView(contentView);

        views = new LearnLevelViews(contentView);

        // learn levels: 1 unknown, 2 uncertain, 3 learned
        views.unknownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Feedback plays before the level is stored, so it runs even when there is no data
            	// source.
            	FontStyler.playClickFeedback(WLLayoutLearnLevelButton.this.context, views.unknownButton);
                onLevelClicked(1);
            }
        });

        views.uncertainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	FontStyler.playClickFeedback(WLLayoutLearnLevelButton.this.context, views.uncertainButton);
                onLevelClicked(2);
            }
        });

        views.learnedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	FontStyler.playClickFeedback(WLLayoutLearnLevelButton.this.context, views.learnedButton);
                onLevelClicked(3);
            }
        });
    }

    /**
     * The level is 1, 2 or 3, from the listeners above. The data source is read on every tap, so
     * it may return a different item each time.
     */
    private void onLevelClicked(int level) {
        if (dataSource != null) {
            CategoryNavigator categoryNavigator = dataSource.getWordBook();
            CategoryItem item = dataSource.getCategory();
            Navigator.addItemToCategory(context, categoryNavigator, item, level, new Navigator.ItemCheckCallback() {
                @Override
                public void onResult(boolean added, int fromLevel, int toLevel) {
                    // Re-queries the item's level through updateSelection instead of using toLevel
                    // directly; this also uses up one of the counted label showings.
                    updateSelection(item);

                    // Each cache is cleared if the old or the new level touches it. Moving from 1
                    // to 3 clears caches 1 and 4, then 3; moving from 2 to 1 clears 1 and 4, then
                    // 2 and 4 again. Cache 4 is cleared whenever level 1 or 2 is involved, and
                    // cache 3 only for level 3.
                    if (fromLevel == 1 || toLevel == 1) {
                        WordDatabase.clearCache(1);
                        WordDatabase.clearCache(4);
                    }

                    if (fromLevel == 2 || toLevel == 2) {
                        WordDatabase.clearCache(2);
                        WordDatabase.clearCache(4);
                    }

                    if (fromLevel == 3 || toLevel == 3) {
                        WordDatabase.clearCache(3);
                    }
                }
            });
        }
    }

    /**
     * At most one button ends up selected: the one matching the level passed back by Navigator.
     * None is selected when that level is outside 1 to 3.
     */
    public void updateSelection(CategoryItem item) {
        Navigator.checkItemAdded(context, item, new Navigator.AddCallback() {
            @Override
            public void onAdded(boolean added, int level) {
                views.unknownButton.setSelected(level == 1);
                views.uncertainButton.setSelected(level == 2);
                views.learnedButton.setSelected(level == 3);
            }
        });

        // One decision covers all three labels, and each call here uses up one of the counted
        // showings.
        boolean showText = shouldShowLearnLevelText();
        views.unknownLabel.setVisibility(showText ? View.VISIBLE : View.GONE);
        views.uncertainLabel.setVisibility(showText ? View.VISIBLE : View.GONE);
        views.learnedLabel.setVisibility(showText ? View.VISIBLE : View.GONE);
    }

    /**
     * Cached counter shared across instances; -1 means it has not yet been read from preferences.
     */
    private static int shownCount = -1;

    // the button labels are shown only for the first 15 calls, counted in preferences
    public static boolean shouldShowLearnLevelText() {
        // Preferences are read once per process; later calls use the cached value and only write
        // back.
        if (shownCount == -1) {
            shownCount = lib.core.util.Prefs.getInt("show_text_for_learnlevel_button", 0);
        }

        // Example: a stored 14 gives true and saves 15; the next call sees 15, returns false and
        // leaves the counter alone, so it stops at 15.
        boolean show = shownCount < 15;
        if (show) {
            shownCount ++;
            lib.core.util.Prefs.putInt("show_text_for_learnlevel_button", shownCount);
        }
        return show;
    }

    /**
     * Switches button visibility, not label text: all three buttons show when the on-screen
     * setting is on, otherwise only the learned button.
     */
    public void refreshLabels() {
        if (AppSettings.isShowLearnLevelButtonOnScreen()) {
            showAllButtons();

        } else {
            showLearnedOnly();
        }
    }

    /**
     * Both themes try a five-colour, top-to-bottom gradient on the container and fall back to the
     * last colour as a solid fill if building the gradient throws.
     */
    public void applyBackground() {
        if (ThemeHelper.isDarkTheme()) {
        	try {
        		int[] colors = new int[5];
    			colors[0] = getResources().getColor(R.color.ntheme_background_main_content_dark_gradient1);
    			colors[1] = getResources().getColor(R.color.ntheme_background_main_content_dark_gradient2);
    			colors[2] = getResources().getColor(R.color.ntheme_background_main_content_dark_gradient3);
    			colors[3] = getResources().getColor(R.color.ntheme_background_main_content_dark_gradient4);
    			colors[4] = getResources().getColor(R.color.ntheme_background_main_content_dark_gradient5);
                com.pridebex.base.ViewUtils.setGradientBackground(views.container, GradientDrawable.Orientation.TOP_BOTTOM, colors);	
			} catch (Exception e) {
				views.container.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark_gradient5));
			}

        	
        } else {
        	// The light branch paints the solid fallback first, so the container already has a
        	// colour before the gradient is attempted.
        	views.container.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light_gradient5));
        	try {
        		int[] colors = new int[5];
    			colors[0] = getResources().getColor(R.color.ntheme_background_main_content_light_gradient1);
    			colors[1] = getResources().getColor(R.color.ntheme_background_main_content_light_gradient2);
    			colors[2] = getResources().getColor(R.color.ntheme_background_main_content_light_gradient3);
    			colors[3] = getResources().getColor(R.color.ntheme_background_main_content_light_gradient4);
    			colors[4] = getResources().getColor(R.color.ntheme_background_main_content_light_gradient5);
                com.pridebex.base.ViewUtils.setGradientBackground(views.container, GradientDrawable.Orientation.TOP_BOTTOM, colors);	
			} catch (Exception e) {
				views.container.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light_gradient5));
			}
        }
    }

    public void applyIcons() {
        // The background is refreshed first, so one call updates both the background and the icons
        // for the current theme.
        applyBackground();

        if (ThemeHelper.isDarkTheme()) {
            views.unknownIcon.setImageResource(R.drawable.selector_main_learnlevel_unknown_black);
            views.uncertainIcon.setImageResource(R.drawable.selector_main_learnlevel_uncertain_black);
            views.learnedIcon.setImageResource(R.drawable.selector_main_learnlevel_learned_black);
        } else {
            views.unknownIcon.setImageResource(R.drawable.selector_main_learnlevel_unknown_light);
            views.uncertainIcon.setImageResource(R.drawable.selector_main_learnlevel_uncertain_light);
            views.learnedIcon.setImageResource(R.drawable.selector_main_learnlevel_learned_light);
        }
    }

    public void showAllButtons() {
        views.unknownButton.setVisibility(View.VISIBLE);
        views.uncertainButton.setVisibility(View.VISIBLE);
        views.learnedButton.setVisibility(View.VISIBLE);
    }

    public void showLearnedOnly() {
        // INVISIBLE rather than GONE keeps the hidden buttons' space, so the learned button stays
        // where it is in the bar.
        views.unknownButton.setVisibility(View.INVISIBLE);
        views.uncertainButton.setVisibility(View.INVISIBLE);
        views.learnedButton.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the container, button, icon and label views found in the inflated layout; a missing id
     * leaves its field null.
     */
    class LearnLevelViews {
        public RelativeLayout container;
        public LinearLayout unknownButton;
        public LinearLayout uncertainButton;
        public LinearLayout learnedButton;

        public ImageView unknownIcon;
        public ImageView uncertainIcon;
        public ImageView learnedIcon;

        public TextView unknownLabel;
        public TextView uncertainLabel;
        public TextView learnedLabel;

        LearnLevelViews(View view) {
            container = (RelativeLayout) view.findViewById(R.id.wd_bottom_action_container);
            unknownButton = (LinearLayout) view.findViewById(R.id.button_learnlevel_unknown);
            uncertainButton = (LinearLayout) view.findViewById(R.id.button_learnlevel_uncertain);
            learnedButton = (LinearLayout) view.findViewById(R.id.button_learnlevel_learned);

            unknownIcon = (ImageView) view.findViewById(R.id.imageview_button_learnlevel_unknown);
            uncertainIcon = (ImageView) view.findViewById(R.id.imageview_button_learnlevel_uncertain);
            learnedIcon = (ImageView) view.findViewById(R.id.imageview_button_learnlevel_learned);

            unknownLabel = (TextView) view.findViewById(R.id.textview_button_learnlevel_unknown);
            uncertainLabel = (TextView) view.findViewById(R.id.textview_button_learnlevel_uncertain);
            learnedLabel = (TextView) view.findViewById(R.id.textview_button_learnlevel_learned);
        }
    }

    /**
     * Implemented by the host to name the word book and the item a tap applies to; both are read
     * at each tap.
     */
    public interface LearnLevelDataSource {
        public CategoryNavigator getWordBook();
        public CategoryItem getCategory();
    }
}
