/*
 * Builds the header of the settings screen: three study counters and three learn-level rows, each
 * showing a word count and opening its word list when tapped. initView must run first. It inflates
 * the layout, caches its views in a TopAreaHolder, applies theme fonts and colors, and attaches
 * the row click listeners. updateStats then fills in the numbers from AppSettings, from
 * StudyLogManager for the current date, from two WordDatabase loads delivered through callbacks,
 * and from Navigator's learned-word list.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.learnlevel.LearnLevel;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.StudyLogManager;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.WordDatabase;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.AutoResizeTextView;
import com.pridebex.base.FontHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class WLLayoutSettingTopArea extends LinearLayout
{
    /**
     * Context given to initView; applyTheme and updateStats both use it, so neither may run before
     * initView.
     */
    private Context context;
    /**
     * Holder for the inflated views; it is null until initView runs, and every other public method
     * reaches views through it.
     */
    private TopAreaHolder viewHolder;

    private View contentView;

    public WLLayoutSettingTopArea(Context context)
    {
        this(context, null);
    }

    public WLLayoutSettingTopArea(Context context, AttributeSet set)
    {
        this(context, set, 0);
    }

    /**
     * The constructors only chain to LinearLayout and add no children.
     */
    public WLLayoutSettingTopArea(Context context, AttributeSet set, int defStyle)
    {
        super(context, set, defStyle);
    }

    public void initView(Context context)
    {
        this.context = context;

        // Inflated with the application context and no parent, so match-parent params are set
        // explicitly before the view is added.
        LinearLayout contentView = (LinearLayout)LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.layout_setting_top, null, false);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.contentView = contentView;
        addView(this.contentView);

        // The holder must exist before applyTheme and setupListeners, because both reach views
        // through it.
        viewHolder = new TopAreaHolder(this.contentView);

        applyTheme();
        setupListeners();
    }

    /**
     * Sets the three titles again from string resources, then writes each counter with
     * FontHelper.setGroupedNumberText.
     */
    public void updateStats()
    {
        viewHolder.totalTitle.setText(R.string.setting_top_title_for_total);
        viewHolder.todayTitle.setText(R.string.setting_top_title_for_today);
        viewHolder.maxComboTitle.setText(R.string.setting_top_title_for_maxcombo);

        FontHelper.setGroupedNumberText(viewHolder.totalValue, getStudyTotal().longValue());
        FontHelper.setGroupedNumberText(viewHolder.todayValue, getStudyToday().longValue());
        FontHelper.setGroupedNumberText(viewHolder.maxComboValue, getTMaxCombo().longValue());

        // The don't-know and confused counts come from WordDatabase lists 1 and 2 and are written
        // when each callback fires; only the length of the result array is used.
        WordDatabase.loadItems(context, 1, new WordDatabase.OnItemsLoaded() {
            @Override
            public void onItemsLoaded(boolean success, JSONArray result)
            {
                FontHelper.setGroupedNumberText(viewHolder.dontKnowLabel, result.length());
            }
        });

        WordDatabase.loadItems(context, 2, new WordDatabase.OnItemsLoaded() {
            @Override
            public void onItemsLoaded(boolean success, JSONArray result) {
                FontHelper.setGroupedNumberText(viewHolder.confusedLabel, result.length());
            }
        });

        // The learned words are returned directly, so this count is set during the call.
        JSONArray learnedWords = Navigator.loadLearnLevelWords(context);
        FontHelper.setGroupedNumberText(viewHolder.learnedLabel, learnedWords.length());
    }

    /**
     * Wraps the stored total in a Long so updateStats can call longValue on all three counters the
     * same way.
     */
    private Long getStudyTotal()
    {
        return new Long(AppSettings.getTotalStudyCount());
    }

    /**
     * Formats the current date as zero-padded year-month-day in the device's default time zone and
     * asks StudyLogManager for that day's count, so the key changes at local midnight.
     */
    private Long getStudyToday()
    {
        String todayDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return new Long(StudyLogManager.getInstance().getNextCount(todayDateString));
    }

    private Long getTMaxCombo()
    {
        return new Long(AppSettings.getMaxComboCount());
    }

    /**
     * Each row passes a fixed code of 1, 2 or 3 to openLearnLevelList; the first two match the
     * list numbers that updateStats loads for the same rows.
     */
    private void setupListeners()
    {
        viewHolder.dontKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLearnLevelList(1);
            }
        });

        viewHolder.confusedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLearnLevelList(2);
            }
        });

        viewHolder.learnedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLearnLevelList(3);
            }
        });
    }

    /**
     * Turns the row code into a LearnLevel constant: 1 becomes LEVEL_UNKNOWN, 2 becomes
     * LEVEL_UNCERTAIN and 3 becomes LEVEL_LEARNED. Any other code leaves type at -1, and nothing
     * opens. For example, tapping the learned row passes 3, so the bundle carries LEVEL_LEARNED
     * under "type_list".
     */
    private void openLearnLevelList(int level)
    {
        int type = -1;

        if (level == 1) {
            type = LearnLevel.LEVEL_UNKNOWN;
        } else if (level == 2) {
            type = LearnLevel.LEVEL_UNCERTAIN;
        } else if (level == 3) {
            type = LearnLevel.LEVEL_LEARNED;
        }

        if (type != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_list", type);

            // The list is opened from the activity Navigator reports as current, not from this
            // view's context.
            Navigator.openLearnLevelList(Navigator.getCurrentActivity(), bundle);
        }

    }

    /**
     * Title fonts and the container color are set the same way in both themes. The borders, row
     * backgrounds, arrows, label colors and icons switch between dark and light resources. The
     * container background comes from ThemeHelper.getMainButtonColor in either case.
     */
    public void applyTheme()
    {
        FontHelper.setFontFromAsset(context, this.viewHolder.totalTitle, "font/Quicksand-Medium.ttf");
        FontHelper.setFontFromAsset(context, this.viewHolder.todayTitle, "font/Quicksand-Medium.ttf");
        FontHelper.setFontFromAsset(context, this.viewHolder.maxComboTitle, "font/Quicksand-Medium.ttf");

        if (ThemeHelper.isDarkTheme()) {
            this.viewHolder.bottomLeftBorder.setBackgroundColor(Color.parseColor("#545454"));
            this.viewHolder.bottomRightBorder.setBackgroundColor(Color.parseColor("#545454"));

            this.viewHolder.dontKnowButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black);
            this.viewHolder.confusedButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black);
            this.viewHolder.learnedButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_black);

            this.viewHolder.dontKnowArrow.setImageResource(R.drawable.setting_chevron_bk);
            this.viewHolder.confusedArrow.setImageResource(R.drawable.setting_chevron_bk);
            this.viewHolder.learnedArrow.setImageResource(R.drawable.setting_chevron_bk);

            this.viewHolder.dontKnowLabel.setTextColor(Color.parseColor("#ffffff"));
            this.viewHolder.confusedLabel.setTextColor(Color.parseColor("#ffffff"));
            this.viewHolder.learnedLabel.setTextColor(Color.parseColor("#ffffff"));

            this.viewHolder.dontKnowIcon.setImageResource(R.drawable.record_dontknow_icon_bk);
            this.viewHolder.confusedIcon.setImageResource(R.drawable.record_confused_icon_bk);
            this.viewHolder.learnedIcon.setImageResource(R.drawable.record_learned_icon_bk);
        } else {
            this.viewHolder.bottomLeftBorder.setBackgroundColor(Color.parseColor("#cdcdcd"));
            this.viewHolder.bottomRightBorder.setBackgroundColor(Color.parseColor("#cdcdcd"));

            this.viewHolder.dontKnowButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light);
            this.viewHolder.confusedButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light);
            this.viewHolder.learnedButton.setBackgroundResource(R.drawable.selector_setting_top_background_learnlevel_ntheme_light);

            this.viewHolder.dontKnowArrow.setImageResource(R.drawable.setting_chevron_lit);
            this.viewHolder.confusedArrow.setImageResource(R.drawable.setting_chevron_lit);
            this.viewHolder.learnedArrow.setImageResource(R.drawable.setting_chevron_lit);

            this.viewHolder.dontKnowLabel.setTextColor(Color.parseColor("#4a4a4a"));
            this.viewHolder.confusedLabel.setTextColor(Color.parseColor("#4a4a4a"));
            this.viewHolder.learnedLabel.setTextColor(Color.parseColor("#4a4a4a"));

            this.viewHolder.dontKnowIcon.setImageResource(R.drawable.record_dontknow_icon);
            this.viewHolder.confusedIcon.setImageResource(R.drawable.record_confused_icon);
            this.viewHolder.learnedIcon.setImageResource(R.drawable.record_learned_icon);
        }

        this.viewHolder.container.setBackgroundColor(ThemeHelper.getMainButtonColor());
    }

    /**
     * Looks up every header view once from the inflated layout, so the other methods can reach
     * them through fields.
     */
    class TopAreaHolder
    {
        public LinearLayout container;
        public AutoResizeTextView totalTitle;
        public AutoResizeTextView todayTitle;
        public AutoResizeTextView maxComboTitle;
        public TextView totalValue;
        public TextView todayValue;
        public TextView maxComboValue;

        public LinearLayout bottomContainer;
        public FrameLayout bottomLeftBorder;
        public FrameLayout bottomRightBorder;

        public LinearLayout dontKnowButton;
        public LinearLayout confusedButton;
        public LinearLayout learnedButton;

        public AutoResizeTextView dontKnowLabel;
        public AutoResizeTextView confusedLabel;
        public AutoResizeTextView learnedLabel;

        public ImageView dontKnowArrow;
        public ImageView confusedArrow;
        public ImageView learnedArrow;

        public ImageView dontKnowIcon;
        public ImageView confusedIcon;
        public ImageView learnedIcon;

        public TopAreaHolder(View v)
        {
            container = (LinearLayout)v.findViewById(R.id.container_setting_top_top);
            totalTitle = (AutoResizeTextView)v.findViewById(R.id.textview_setting_top_total_title);
            todayTitle = (AutoResizeTextView)v.findViewById(R.id.textview_setting_top_today_title);
            maxComboTitle = (AutoResizeTextView)v.findViewById(R.id.textview_setting_top_maxcombo_title);
            totalValue = (TextView)v.findViewById(R.id.textview_setting_top_total_value);
            todayValue = (TextView)v.findViewById(R.id.textview_setting_top_today_value);
            maxComboValue = (TextView)v.findViewById(R.id.textview_setting_top_maxcombo_value);

            bottomContainer = (LinearLayout)v.findViewById(R.id.container_setting_top_bottom);
            bottomLeftBorder = (FrameLayout)v.findViewById(R.id.border_setting_top_bottom_left);
            bottomRightBorder = (FrameLayout)v.findViewById(R.id.border_setting_top_bottom_right);
            dontKnowButton = (LinearLayout)v.findViewById(R.id.button_learnlevel_dontknow);
            confusedButton = (LinearLayout)v.findViewById(R.id.button_learnlevel_confused);
            learnedButton = (LinearLayout)v.findViewById(R.id.button_learnlevel_learned);

            dontKnowLabel = (AutoResizeTextView)v.findViewById(R.id.textview_learnlevel_dontknow);
            confusedLabel = (AutoResizeTextView)v.findViewById(R.id.textview_learnlevel_confused);
            learnedLabel = (AutoResizeTextView)v.findViewById(R.id.textview_learnlevel_learned);

            dontKnowArrow = (ImageView)v.findViewById(R.id.imageview_arrow_dontknow);
            confusedArrow = (ImageView)v.findViewById(R.id.imageview_arrow_confused);
            learnedArrow = (ImageView)v.findViewById(R.id.imageview_arrow_learnd);

            dontKnowIcon = (ImageView)v.findViewById(R.id.imageview_icon_learnlevel_unknown);
            confusedIcon = (ImageView)v.findViewById(R.id.imageview_icon_learnlevel_uncertain);
            learnedIcon = (ImageView)v.findViewById(R.id.imageview_icon_learnlevel_learned);
        }
    }
}
