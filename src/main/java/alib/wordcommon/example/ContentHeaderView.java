/*
 * Shows up to four header and content text pairs in one inflated row, plus a "more" icon and a
 * bottom text that appear only in quiz mode. bindTexts must run first. It inflates the row,
 * appends it to this view, builds the Holder and fills the texts. refresh and applyTheme then
 * recolour that same Holder, so calling either one before bindTexts finds holder null. A pair is
 * hidden when either its header or its content is null.
 */
package alib.wordcommon.example;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.app.BaseApplication;

public class ContentHeaderView extends LinearLayout {

    /**
     * Set by bindTexts and used there only to get the LayoutInflater.
     */
    private Context context;
    /**
     * Null until bindTexts runs. Each later bindTexts call replaces it with the views of the newly
     * appended row, so earlier rows are no longer reached by applyTheme.
     */
    public Holder holder;
    /**
     * The row inflated by the most recent bindTexts call, from which the Holder is built.
     */
    private View container;


    public ContentHeaderView(Context context) {
        this(context, null);
    }


    public ContentHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ContentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Takes four header/content pairs in order. Every call inflates and appends one more row, so
     * calling it twice on one instance stacks two rows.
     */
    public void bindTexts(Context context, String header1, String content1, String header2, String content2, String header3, String content3, String header4, String content4){
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context) ;
        // Inflating with a null root drops the layout params of the XML root, so match-parent
        // width and wrap-content height are set explicitly below.
        LinearLayout timelineLayout = (LinearLayout)inflater.inflate(R.layout.layout_textview_header_content_oneline, null, false) ;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        // Left, right and top margins are each 10 dp, converted to pixels by ClockHelper.dpToPx
        // with the application context. No bottom margin is set.
        layoutParams.leftMargin = ClockHelper.dpToPx(BaseApplication.getContext(), 10) ;
        layoutParams.rightMargin = ClockHelper.dpToPx(BaseApplication.getContext(), 10) ;
        layoutParams.topMargin = ClockHelper.dpToPx(BaseApplication.getContext(), 10) ;
        timelineLayout.setLayoutParams(layoutParams) ;
        container = timelineLayout;
        this.addView(timelineLayout);

        holder = new Holder(container);
        // Text is set before the visibility checks, so a pair with only one null side still holds
        // its other text, just hidden.
        holder.header1.setText(header1);
        holder.content1.setText(content1);
        holder.header2.setText(header2);
        holder.content2.setText(content2);
        holder.header3.setText(header3);
        holder.content3.setText(content3);
        holder.header4.setText(header4);
        holder.content4.setText(content4);
        // Example: header1 is "Plural" and content1 is null, so both views of pair 1 become GONE
        // while pairs 2 to 4 are judged on their own.
        if(header1 == null || content1 == null) {
            holder.header1.setVisibility(GONE);
            holder.content1.setVisibility(GONE);
        }
        if(header2 == null || content2 == null){
            holder.header2.setVisibility(GONE);
            holder.content2.setVisibility(GONE);
        }
        if(header3 == null || content3 == null){
            holder.header3.setVisibility(GONE);
            holder.content3.setVisibility(GONE);
        }
        if(header4 == null || content4 == null){
            holder.header4.setVisibility(GONE);
            holder.content4.setVisibility(GONE);
        }

        // In quiz mode the more button and bottom text show when content1 or content2 is non-null.
        // The bottom text is hidden again when the abbreviation-count-full setting is on. Outside
        // quiz mode both are always hidden.
        if(Navigator.isQuizMode()) {
            if (content1 == null && content2 == null) {
                holder.moreButton.setVisibility(GONE);
                holder.conjugationBottom.setVisibility(GONE);
            }else {
                holder.moreButton.setVisibility(VISIBLE);
                holder.conjugationBottom.setVisibility(VISIBLE);
                if (AppSettings.isConjugationAbbreviationCountFull()) {
                    holder.conjugationBottom.setVisibility(GONE);
                }
            }
        }else {
            holder.moreButton.setVisibility(GONE);
            holder.conjugationBottom.setVisibility(GONE);
        }

    }


    /**
     * Reads the current theme flag from ThemeHelper and recolours the row bound by the latest
     * bindTexts.
     */
    public void refresh(){
        applyTheme(ThemeHelper.isDarkTheme());
    }


    /**
     * The dark branch uses lighter content text and the black background selector and icon. The
     * light branch uses darker text and the light variants. The bottom text gets dividerColor in
     * both themes.
     */
    public void applyTheme(boolean isDarkTheme){
        // These starting values are overwritten in both branches below.
        int headerTextColor = Color.parseColor("#9b9b9b");
        int backgoundColor = Color.parseColor("#333333");
        int dividerColor = Color.parseColor("#e5e5e5");
        if(isDarkTheme){
            headerTextColor = Color.parseColor("#8c8c8c");
            backgoundColor = Color.parseColor("#e0e0e0");
            holder.holder.setBackgroundResource(R.drawable.selector_background_textview_contentheader2_black);
            holder.moreButton.setImageResource(R.drawable.more_conjugation_icon_bk);
        }else{
            headerTextColor = Color.parseColor("#9b9b9b");
            backgoundColor = Color.parseColor("#333333");
            holder.holder.setBackgroundResource(R.drawable.selector_background_textview_contentheader2_light);
            holder.moreButton.setImageResource(R.drawable.more_conjugation_icon);
        }
        holder.header1.setTextColor(headerTextColor);
        holder.content1.setTextColor(backgoundColor);

        holder.header2.setTextColor(headerTextColor);
        holder.content2.setTextColor(backgoundColor);

        holder.header3.setTextColor(headerTextColor);
        holder.content3.setTextColor(backgoundColor);

        holder.header4.setTextColor(headerTextColor);
        holder.content4.setTextColor(backgoundColor);
        holder.conjugationBottom.setTextColor(dividerColor);
    }


    /**
     * Caches the child views of one inflated row, looked up by id once so theming and binding
     * avoid repeated searches.
     */
    class Holder{
        LinearLayout holder;
        TextView header1;
        TextView content1;
        TextView header2;
        TextView content2;
        TextView header3;
        TextView content3;
        TextView header4;
        TextView content4;
        ImageView moreButton;
        TextView conjugationBottom;

        public Holder(View v){
            holder = (LinearLayout) v.findViewById(R.id.holder);
            header1 = (TextView)v.findViewById(R.id.textview_header1);
            content1 = (TextView)v.findViewById(R.id.textview_content1);
            header2 = (TextView)v.findViewById(R.id.textview_header2);
            content2 = (TextView)v.findViewById(R.id.textview_content2);
            header3 = (TextView)v.findViewById(R.id.textview_header3);
            content3 = (TextView)v.findViewById(R.id.textview_content3);
            header4 = (TextView)v.findViewById(R.id.textview_header4);
            content4 = (TextView)v.findViewById(R.id.textview_content4);
            moreButton = (ImageView)v.findViewById(R.id.imageview_show_more_conju);
            conjugationBottom = (TextView)v.findViewById(R.id.textview_show_conju_bottom);
        }
    }

}
