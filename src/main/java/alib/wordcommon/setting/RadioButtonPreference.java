/*
 * Check box preference restyled as a themed row. On bind, it shrinks the title font for long
 * titles, colors the title and summary for the dark or light theme, and uses the themed check box
 * drawable. Binding the row keyed setting_is_word_position_abc also calls a static listener shared
 * by every instance.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

public class RadioButtonPreference extends CheckBoxPreference {

    private Context context;

    public interface PositionListener {
        void onPositionChanged();
    }

    /**
     * Static, so one listener is shared by all instances and stays set until it is replaced.
     */
    public static PositionListener positionListener;

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Only this constructor sets the btn_check layout; the other two keep the inherited
        // layout.
        setLayoutResource(R.layout.btn_check);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RadioButtonPreference(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View checkboxView = view.findViewById(android.R.id.checkbox);
        // Styling runs only when the row has a Checkable checkbox view.
        if (checkboxView != null && checkboxView instanceof Checkable) {
            TextView textView = (TextView) view.findViewById(android.R.id.title);
            float titleTextSize = textView.getTextSize();

            // Size steps by title length: up to 25 characters gives 16 dip, 26 to 30 gives 14, 31
            // to 35 gives 12, and above 35 gives 10. A 32-character title passes the first two
            // checks and ends at 12.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (getTitle().length() > 25) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            if (getTitle().length() > 30) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            if (getTitle().length() > 35) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }

            TextView summaryTextView = (TextView) view.findViewById(android.R.id.summary);


            if (ThemeHelper.isDarkTheme()) {
                textView.setTextColor(getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black));
                summaryTextView.setTextColor(getContext().getResources().getColor(R.color.ntheme_setting_text_color_summary_black));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light));
                summaryTextView.setTextColor(getContext().getResources().getColor(R.color.ntheme_setting_text_color_summary_light));
            }

            ((CheckBox) checkboxView).setButtonDrawable(ThemeHelper.getCustomCheckboxBackground());
        }

        // Fires on every bind of that row, not only when its value changes.
        if (getKey().contentEquals("setting_is_word_position_abc")) {
            if (positionListener != null)
                positionListener.onPositionChanged();
        }
    }

}
