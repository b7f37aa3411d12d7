/*
 * Small header view that inflates a title row, keeps its views in a ViewHolder and colors them for
 * the dark or light theme. inflateHeader must run before either theme method, since both use
 * holder, which stays null until then. The ViewHolder also loads the bold title font from assets,
 * using the context stored by inflateHeader.
 */
package alib.wordcommon.common;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

public class WLLayoutTextViewContentHeader extends LinearLayout {

    /**
     * Inflated header layout
     */
    private View rootView;


    /**
     * For inflating xml layout for the content header
     */
    private Context context;

    public ViewHolder holder;


    public WLLayoutTextViewContentHeader(Context context)
    {
        this(context, null, 0);
    }

    public WLLayoutTextViewContentHeader(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WLLayoutTextViewContentHeader(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void inflateHeader(Context context, String headerTitle)
    {
        // The context is stored before the ViewHolder is built because its constructor reads this
        // field to load the font. The inflated row wraps its content in both directions.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        rootView = (LinearLayout) inflater.inflate(R.layout.layout_textview_content_header,null, false);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rootView);

        holder = new ViewHolder(rootView);

        holder.titleText.setText(headerTitle);
    }

    public void applyThemeFromSettings()
    {
        // Reads the global theme flag and delegates; callers that want to force a theme can call
        // applyTheme directly.
        boolean isDarkTheme = ThemeHelper.isDarkTheme();

        applyTheme(isDarkTheme);

    }

    public void applyTheme(boolean setDarkTheme)
    {
        if(setDarkTheme)
        {
            holder.background.setBackgroundResource(R.drawable.selector_background_textview_contentheader_black);

            holder.titleText.setTextColor(Color.parseColor("#9b9b9b"));
        }
        else
        {
            holder.background.setBackgroundResource(R.drawable.selector_background_textview_contentheader_light);

            holder.titleText.setTextColor(Color.parseColor("#4a4a4a"));
        }
    }


    /**
     * Inner, non-static class so it can read the enclosing view's context field when setting the
     * font.
     */
    class ViewHolder
    {
        LinearLayout background;
        TextView titleText;
        public ViewHolder(View v) {
            background = (LinearLayout) v.findViewById(R.id.holder);
            titleText = (TextView) v.findViewById(R.id.textview_content_header_base);
            FontHelper.setFontFromAsset(context, titleText, "font/Quicksand-Bold.ttf");
        }
    }

}
