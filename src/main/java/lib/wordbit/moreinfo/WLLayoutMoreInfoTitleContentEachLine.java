/*
 * One row of the more-info screen, showing a title, an optional irregular marker and a content
 * text, with its layout inflated into this view. prepare_UI binds the child views through
 * ViewHolder, fills them and then applies the theme colours. applyTheme uses holder, so it works
 * only after prepare_UI has run.
 */
package lib.wordbit.moreinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit._deprecate.TextHighlighter;

public class WLLayoutMoreInfoTitleContentEachLine extends ConstraintLayout {

    class ViewHolder {
        LinearLayout root;
        TextView titleView;
        TextView irregularTitleView;
        TextView contentView;

        public ViewHolder(View v) {
            root = v.findViewById(R.id.holder);
            titleView = v.findViewById(R.id.textview_title);
            irregularTitleView = v.findViewById(R.id.textview_title_irregular);
            contentView = v.findViewById(R.id.textview_content);
        }
    }
    /**
     * Null until prepare_UI runs.
     */
    public ViewHolder holder;

    public WLLayoutMoreInfoTitleContentEachLine(Context context) {
        super(context);
        // Attaches the inflated layout as children of this view, so ViewHolder can find the ids
        // starting from this.
        inflate(context, R.layout.layout_moreinfo_title_content_each_line_irregular_mark, this);
    }

    public void prepare_UI(String title, String content, boolean is_irregular) {
        holder = new ViewHolder(this);
        holder.titleView.setText(title);
        holder.irregularTitleView.setVisibility(is_irregular ? View.VISIBLE : View.GONE);
        holder.contentView.setText(content);

        // Runs last because applyTheme rebuilds contentView from its current text.
        applyTheme();
    }

    public void applyTheme() {
        final boolean isDark = Theme.isDarkTheme();

        int contentTextColor = isDark ? Color.parseColor("#cdcdcd") : Color.parseColor("#4a4a4a");

        holder.root.setBackgroundResource(isDark ? R.drawable.selector_background_textview_contentheader2_black : R.drawable.selector_background_textview_contentheader2_light);


        Theme.applyTextColor(holder.titleView);
        Theme.applyTextColor(holder.irregularTitleView);

        // Set after applyTextColor so that the fixed red replaces the theme colour on the marker.
        holder.irregularTitleView.setTextColor(Color.parseColor("#ff6e6e"));


        // Re-renders the current content text through TextHighlighter with "<" as the marker,
        // content colour for normal text and grey for the highlight. It reads the text back, so it
        // must come after setText.
        holder.contentView.setText(TextHighlighter.highlight(holder.contentView.getText().toString(), new String[]{"<"}, contentTextColor, Color.parseColor("#9b9b9b"), false));
    }
}
