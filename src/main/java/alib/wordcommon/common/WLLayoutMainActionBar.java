/*
 * Custom LinearLayout for the main screen's top bar. It shows a clock, an AM/PM marker and a date,
 * a category button with a progress label, and a row of action buttons. The constructors do
 * nothing beyond the superclass. inflateLayout must be called first, because it inflates the
 * layout, adds it as a child and fills every view field. applyTheme, updateClock, hideClock,
 * setCategory and setActionBarVisible all dereference those fields. Callers reach the buttons
 * through the public fields to attach listeners.
 */
package alib.wordcommon.common;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.AutoResizeTextView;
import com.pridebex.base.FontHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WLLayoutMainActionBar extends LinearLayout {
    /**
     * The full bar and its collapsed alternative; setActionBarVisible always leaves exactly one of
     * the two visible.
     */
    public LinearLayout mainActionBar;
    public LinearLayout hiddenActionBar;

    /**
     * Date and Time Area
     */
    public TextView ampmText;
    public TextView clockText;
    public TextView dateText;
    private LinearLayout mainActionBarContainer;

    /**
     * Category Button
     */
    public RelativeLayout categoryButton;
    public ImageView categoryExpandIcon;
    public AutoResizeTextView categoryText;
    public TextView categoryProgressText;

    /**
     * Action Buttons
     */
    public ImageButton searchButton;
    public ImageButton settingButton;
    public ImageButton listButton;
    public ImageButton wordListButton;
    public ImageButton shareButton;
    public ImageButton wrongListButton;

    private Context context;

    private View contentView;

    private LinearLayout dateTimeContainer;

    private LinearLayout verticalDateTimeBox;


    public WLLayoutMainActionBar(Context context)
    {

        this(context, null, 0);
    }
    public WLLayoutMainActionBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WLLayoutMainActionBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the context for formatDateAndTime, which passes it to DateUtils. displayMode 1 shows
     * the list and word-list buttons and hides the wrong-list button, and 2 does the reverse. Any
     * other value leaves all three as the layout file declares them.
     */
    public void inflateLayout(Context context, int displayMode)

    {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this.context.getApplicationContext());

        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // next line sets MATCH_PARENT width and WRAP_CONTENT height explicitly.
        contentView = (LinearLayout) inflater.inflate(R.layout.layout_word_content_actionbar, null, false);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Adds Main Action Bar to this whole viewgroup
        addView(contentView);



        /**
         * Action Bar Components
         */

        // Container whose background follows the theme
        mainActionBarContainer = (LinearLayout)contentView.findViewById(R.id.main_action_bar_container);

        // A container to group Clock and Date TextViews
        dateTimeContainer = (LinearLayout)contentView.findViewById(R.id.datetime_container);

        // Vertical date and time box
        verticalDateTimeBox = (LinearLayout)contentView.findViewById(R.id.promoVerticalDateTimeBox);

        ampmText = (TextView)contentView.findViewById(R.id.textview_ampm);

        clockText = (TextView)contentView.findViewById(R.id.textview_clock);

        dateText = (TextView)contentView.findViewById(R.id.textview_date);

        mainActionBar = (LinearLayout)contentView.findViewById(R.id.main_actionbar);

        hiddenActionBar = (LinearLayout)contentView.findViewById(R.id.main_actionbar_hide);

        categoryButton = (RelativeLayout)contentView.findViewById(R.id.category_button);

        categoryExpandIcon = (ImageView)contentView.findViewById(R.id.imageview_category_menu_expand_more);

        categoryText = (AutoResizeTextView)contentView.findViewById(R.id.category_text);

        categoryProgressText = (TextView)contentView.findViewById(R.id.category_text_progress);

        searchButton = (ImageButton)contentView.findViewById(R.id.button_search);

        settingButton = (ImageButton)contentView.findViewById(R.id.button_setting);

        wrongListButton = (ImageButton)contentView.findViewById(R.id.button_wronglist);

        listButton = (ImageButton)contentView.findViewById(R.id.button_list);

        wordListButton = (ImageButton)contentView.findViewById(R.id.button_wordlist);

        shareButton = (ImageButton)contentView.findViewById(R.id.button_share);


        // Handles Action Buttons Visibility in Action Bar (depending on display mode)
        if(displayMode == 1)
        {
            listButton.setVisibility(ImageButton.VISIBLE);
            wordListButton.setVisibility(ImageButton.VISIBLE);
            wrongListButton.setVisibility(ImageButton.GONE);

        }
        else if(displayMode == 2)
        {
            listButton.setVisibility(ImageButton.GONE);
            wordListButton.setVisibility(ImageButton.GONE);
            wrongListButton.setVisibility(ImageButton.VISIBLE);
        }

    }


    /**
     * Sets mainActionBar and hiddenActionBar's visibility
     * according to its boolean parameter (visibility flag)
     * @param actionBarIsVisible - Visibility flag
     */
    public void setActionBarVisible(boolean actionBarIsVisible)
    {
        mainActionBar.setVisibility(actionBarIsVisible ? View.VISIBLE : View.GONE);

        hiddenActionBar.setVisibility(actionBarIsVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats the given time with the given pattern.
     * @param millis time in milliseconds; negative values give an empty string
     * @param pattern SimpleDateFormat pattern
     * @return formatted time
     */
    public static String formatTime(long millis, String pattern)
    {
        if(millis < 0)
            return "";

        SimpleDateFormat digitalClockDateFormat;
        // English locales format with Locale.US rules; all other locales use the device default. A
        // new formatter is built on every call.
        if(Navigator.getProgress().isEnglishLocale())
            digitalClockDateFormat = new SimpleDateFormat(pattern, Locale.US);
        else
            digitalClockDateFormat = new SimpleDateFormat(pattern);

        return digitalClockDateFormat.format(new Date(millis));
    }

    private String formatDateAndTime(long millis)
    {
        // Both strings come from the same instant and the device locale. The English branch below
        // puts the weekday on the first line and the date on the second; other locales swap the
        // two lines.
        String dateText = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE);
        String weekdayText = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY);
        // Language code 1040 gets a capitalized weekday
        boolean useCamelCase = Navigator.getProgress().getLanguageCode() == 1040;
        if (useCamelCase) {
            // Takes the weekday's first character and replaces its first occurrence with the
            // upper-case form, so the weekday ends up starting with a capital letter.
            String fstLetter = weekdayText.substring(0, 1);
            weekdayText = weekdayText.replaceFirst(fstLetter, fstLetter.toUpperCase());
        }
        return Navigator.getProgress().isEnglishLocale() ? String.format("%s\n%s", weekdayText, dateText) : String.format("%s\n%s", dateText, weekdayText);
    }

    public void updateClock()
    {
        // The time is read once and reused for the clock text and the date text, so those two
        // agree. The AM/PM field comes from a separate Calendar instance. Example: at 14:05 the
        // 12-hour branch shows "02:05" with "PM", while the 24-hour branch shows "14:05" and hides
        // the marker. Nothing here reschedules, so callers must call the method again to advance
        // the clock.
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();

        boolean isTwentyFourHour = ClockHelper.isTwentyFourHour();

        // handle AM/PM TextView
        if (isTwentyFourHour) {
            // Don't show AM or PM
            ampmText.setVisibility(TextView.GONE);
        } else {
            // Show AM or PM
            int amPm = calendar.get(Calendar.AM_PM);
            ampmText.setVisibility(TextView.VISIBLE);
            ampmText.setText(amPm == Calendar.AM ? "AM" : "PM");
        }

        // handle Clock TextView
        if (isTwentyFourHour) {
            clockText.setText(formatTime(currentTime, "HH:mm"));
        } else {
            clockText.setText(formatTime(currentTime, "hh:mm"));
        }

        // handle Date and Weekday TextView
        dateText.setText(formatDateAndTime(currentTime));

    }

    /**
     * Hides datetime(which consist of clock and date) display.
     * Time components(clock, am/pm, date) have visibility of View.GONE
     */
    public void hideClock() {
        clockText.setVisibility(View.GONE);
        ampmText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
    }


    /**
     * Applies font sizes and the dark or light theme colors and icons to the action bar.
     */
    public void applyTheme(){

        /**
         * Font Size
         */
        FontHelper.setTextStyle(clockText, 3);
        FontHelper.setTextStyle(ampmText, 8);
        FontHelper.setTextStyle(dateText, 3);

        /**
         * Theming Action Bar
         */

        // Dark Background with Light Text Color
        if(ThemeHelper.isDarkTheme())
        {
            // The dark and light branches set the same thirteen properties: the background, three
            // text colors, two category label colors, six button icons and the expand icon.
            // Switching themes back and forth therefore leaves no view with stale colors or icons.
            mainActionBarContainer.setBackgroundColor(Color.parseColor("#111111"));

            clockText.setTextColor(Color.parseColor("#ffffff"));

            ampmText.setTextColor(Color.parseColor("#9b9b9b"));

            dateText.setTextColor(Color.parseColor("#ffffff"));

            searchButton.setImageResource(R.drawable.selector_button_main_search_bk);

            settingButton.setImageResource(R.drawable.selector_button_main_setting_bk);

            categoryExpandIcon.setImageResource(R.drawable.selector_actionbar_category_black);

            categoryText.setTextColor(Color.parseColor("#cdcdcd"));

            categoryProgressText.setTextColor(Color.parseColor("#7e7e7e"));

            wrongListButton.setImageResource(R.drawable.selector_button_main_wrong_list_bk);

            listButton.setImageResource(R.drawable.selector_button_main_list_bk);

            wordListButton.setImageResource(R.drawable.selector_button_main_wordlist_bk);

            shareButton.setImageResource(R.drawable.selector_button_main_share_bk);
        }
        // Light Background with Dark Text Color
        else
        {
            mainActionBarContainer.setBackgroundColor(Color.parseColor("#e0e0e0"));

            clockText.setTextColor(Color.parseColor("#4a4a4a"));

            ampmText.setTextColor(Color.parseColor("#9b9b9b"));

            dateText.setTextColor(Color.parseColor("#4a4a4a"));

            searchButton.setImageResource(R.drawable.selector_button_main_search_light);

            settingButton.setImageResource(R.drawable.selector_button_main_setting_light);

            categoryExpandIcon.setImageResource(R.drawable.selector_actionbar_category_light);

            categoryText.setTextColor(Color.parseColor("#4a4a4a"));

            categoryProgressText.setTextColor(Color.parseColor("#7e7e7e"));

            wrongListButton.setImageResource(R.drawable.selector_button_main_wrong_list_light);

            listButton.setImageResource(R.drawable.selector_button_main_list_light);

            wordListButton.setImageResource(R.drawable.selector_button_main_wordlist_light);

            shareButton.setImageResource(R.drawable.selector_button_main_share);
        }


        // Language code 1160 needs tighter line spacing and a fixed text size
        if (Navigator.getProgress().getLanguageCode() == 1160) {
            // Converts -3 dp to pixels for the current display density and uses it as extra line
            // spacing, with a multiplier of 1.0. Because this runs after FontHelper, the 13 dp
            // size overrides the style applied above.
            dateText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -3, getResources().getDisplayMetrics()), 1.0f);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    public void setCategory(String curName, String progressString) {
        // Sets both labels, then requests a new layout of the button so its size follows the new
        // text lengths.
        categoryText.setText(curName);
        categoryProgressText.setText(progressString);
        categoryButton.requestLayout();
    }
}
