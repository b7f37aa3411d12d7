/*
 * Footer view placed under the search history list. Its content is built only by initLayout, not
 * by the constructors, so contentHolder stays null until initLayout runs and applyColors depends
 * on it. initLayout inflates the footer layout, adds it as a child, binds the holder, which sets
 * the footer text, and applies fixed colors.
 */
package lib.wordbit.search.history;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.wordbit.R;

public class WLLayoutFooterSearchHistory extends LinearLayout {

    private Context context;
    private View inflatedView;
    public FooterHolder contentHolder;

    public WLLayoutFooterSearchHistory(Context context) {

        this(context, null);
    }

    public WLLayoutFooterSearchHistory(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * No inflation happens here; callers must call initLayout before using contentHolder or
     * applyColors.
     */
    public WLLayoutFooterSearchHistory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initLayout(Context context) {
        // Stored before FooterHolder is created, because the holder reads it to load the footer
        // string.
        this.context = context;

        // Inflated without a parent and then added, so the wrap-content params set here apply;
        // each further initLayout call adds another copy.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_footer_search_history_list, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        inflatedView = layout;
        addView(inflatedView);

        contentHolder = new FooterHolder(inflatedView);


        applyColors();
    }

    /**
     * Both colors are fixed hex strings parsed on every call, and they override whatever the
     * layout file sets.
     */
    public void applyColors() {

        String bgColor = "#e9e9e9";
        String descriptionColor = "#4a4a4a";

        contentHolder.container.setBackgroundColor(Color.parseColor(bgColor));
        contentHolder.descriptionText.setTextColor(Color.parseColor(descriptionColor));
    }

    class FooterHolder {

        LinearLayout container;
        TextView descriptionText;

        public FooterHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.container_content);
            descriptionText = (TextView) view.findViewById(R.id.textview_description);

            // The footer text comes from a string resource and is set once, when the holder is
            // built.
            descriptionText.setText(context.getString(R.string.text_search_history_list_footer_content));
        }
    }
}
