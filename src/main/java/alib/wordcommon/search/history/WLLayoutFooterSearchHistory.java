/*
 * A LinearLayout that serves as the footer of the search history list. The constructors do no
 * setup. init stores the context, inflates the footer layout into this view and builds the holder,
 * which fills the header tip and description from string resources. It then applies fixed colours.
 * holder and applyStyle are usable only after init, because holder is created there and
 * FooterViewHolder reads the context field that init sets.
 */
package alib.wordcommon.search.history;

import alib.wordcommon.R;
import alib.wordcommon.common.WLLayoutTextViewContentHeader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 历史搜索FOOTER布局
 *
 */
public class WLLayoutFooterSearchHistory extends LinearLayout {
    private Context context;
    private View footerView;

    public WLLayoutFooterSearchHistory(Context context) {
        this(context, null);
    }

    public WLLayoutFooterSearchHistory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutFooterSearchHistory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context) {
        // Must be assigned before the FooterViewHolder is built, because its constructor uses this
        // field for inflateHeader and getString.
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the XML root's layout parameters are not applied; the params
        // below set wrap-content width and height instead.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_footer_search_history_list, null, false);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        this.footerView = view;

        this.addView(footerView);
        // The holder must exist before applyStyle, which reads its container, description and
        // header.
        holder = new FooterViewHolder(footerView);
        applyStyle();
    }

    /**
     * Null until init runs.
     */
    public FooterViewHolder holder;

    class FooterViewHolder {
        LinearLayout container;
        WLLayoutTextViewContentHeader header;
        TextView description;

        public FooterViewHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.container_content);
            header = (WLLayoutTextViewContentHeader) view.findViewById(R.id.textview_content_header_tip);
            header.inflateHeader(context, context.getString(R.string.text_search_history_list_footer_tip));
            description = (TextView) view.findViewById(R.id.textview_description);
            description.setText(context.getString(R.string.text_search_history_list_footer_content));
        }
    }

    /**
     * Uses fixed hex colours: a light grey background for the container and a dark grey for the
     * description text.
     */
    public void applyStyle() {
        holder.container.setBackgroundColor(Color.parseColor("#e9e9e9"));
        holder.description.setTextColor(Color.parseColor("#4a4a4a"));
        holder.header.applyTheme(false);
    }
}
