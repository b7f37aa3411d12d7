/*
 * Inflates the bubble layout into this LinearLayout, exposes its child views through a public
 * holder, and recolours the today count label from the current theme. init must run before
 * updateTheme or any use of views, because the holder is only created there.
 */
package alib.wordcommon.common;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WLLayoutBubbleOnSlideOff extends LinearLayout {
    private Context context;
    private View contentView;
    public BubbleViews views;

    public WLLayoutBubbleOnSlideOff(Context context) {
        this(context, null);
    }

    public WLLayoutBubbleOnSlideOff(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutBubbleOnSlideOff(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context.getApplicationContext());
        // Inflating with no parent leaves the root without layout params, so the next lines supply
        // them; LayoutParams here resolves to LinearLayout's, matching this container.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_bubble_on_slide_off, null, false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        contentView = view;
        this.addView(contentView);
        
        views = new BubbleViews(contentView);
    }
    
    /**
     * Reads the colour from ThemeHelper on each call, so call it again after the theme changes.
     */
    public void updateTheme() {
    	views.todayCountLabel.setTextColor(ThemeHelper.getMainButtonColor());
    }

    public class BubbleViews {

        public RelativeLayout container;
        public LinearLayout todayCountLayout;
        public TextView todayLabel;
        public TextView todayCountLabel;

        /**
         * Each lookup searches the inflated bubble root; an id absent from it leaves that field
         * null.
         */
        BubbleViews(View view) {
            container = (RelativeLayout) view.findViewById(R.id.container);
            todayCountLayout = (LinearLayout) view.findViewById(R.id.bubble_today_count);
            todayLabel = (TextView) view.findViewById(R.id.textview_bubble_today);
            todayCountLabel = (TextView) view.findViewById(R.id.textview_bubble_today_count);
        }
    }

}
