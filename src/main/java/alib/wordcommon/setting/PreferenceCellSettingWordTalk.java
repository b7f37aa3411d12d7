/*
 * Settings row that shows its title and optional summary as one CheckedTextView with the check
 * mark removed. On each bind, a ViewHolder looks up the row's views and the text is built from
 * color spans. The holder background, base text color and underline color are then set for the
 * dark or light theme.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.preference.Preference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PreferenceCellSettingWordTalk extends Preference {

    public PreferenceCellSettingWordTalk(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCellSettingWordTalk(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ViewHolder viewHolder = new ViewHolder(view);

        String title = (String) getTitle();
        String summary = (String) getSummary();

        // With a summary, the title and summary are joined by a newline, each with its own color
        // span: the main cell color for the title and the sub color for the summary.
        if (summary != null) {
            SpannableString spannableTitle = new SpannableString(title);
            SpannableString spannableSummary = new SpannableString((summary != null) ? summary : "");

            spannableTitle.setSpan(
                    new ForegroundColorSpan(ThemeHelper.getCellTextColorMain()),
                    0,
                    spannableTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannableSummary.setSpan(
                    new ForegroundColorSpan(ThemeHelper.getCellTextColorSub()),
                    0,
                    spannableSummary.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            viewHolder.checkedText.setText(TextUtils.concat(spannableTitle, "\n", spannableSummary));
        } else {
            // Without a summary, only the colored title is shown, so no empty second line appears.
            SpannableString spannableTitle = new SpannableString(title);
            spannableTitle.setSpan(
                    new ForegroundColorSpan(ThemeHelper.getCellTextColorMain()),
                    0,
                    spannableTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            viewHolder.checkedText.setText(TextUtils.concat(spannableTitle));
        }

        // Removes the check mark so the CheckedTextView works as plain text.
        viewHolder.checkedText.setCheckMarkDrawable(null);

        if (ThemeHelper.isDarkTheme()) {
            viewHolder.holder.setBackgroundResource(R.drawable.selector_cell_background_black);
            // The base text color set here applies only to text outside the spans, which is the
            // newline; the spanned title and summary keep their span colors.
            viewHolder.checkedText.setTextColor(
                    getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_black));
            viewHolder.underline.setBackgroundColor(
                    getContext().getResources().getColor(R.color.dialog_cell_underline_black));

        } else {
            viewHolder.holder.setBackgroundResource(R.drawable.selector_cell_background_light);
            viewHolder.checkedText.setTextColor(
                    getContext().getResources().getColor(R.color.ntheme_setting_text_color_title_light));
            viewHolder.underline.setBackgroundColor(
                    getContext().getResources().getColor(R.color.dialog_cell_underline_light));
        }
    }

    /**
     * Collects the row views by id on each bind; holder, checkbox and underline are used in
     * onBindView, so the row layout must contain them.
     */
    class ViewHolder {
        public LinearLayout holder;
        public ImageView icon;
        public CheckedTextView checkedText;
        public LinearLayout underline;

        ViewHolder(View view) {
            holder = (LinearLayout) view.findViewById(R.id.holder);
            icon = (ImageView) view.findViewById(R.id.imageview_icon);
            checkedText = (CheckedTextView) view.findViewById(android.R.id.checkbox);
            underline = (LinearLayout) view.findViewById(R.id.underline);
        }
    }
}
