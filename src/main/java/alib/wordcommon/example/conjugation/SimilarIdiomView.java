/*
 * Shows one text item under a fixed "Similar idiom" caption on a themed background. setContent
 * inflates a layout, appends it to this view and wraps its children in a SimilarIdiomHolder.
 * Unlike ConjugationView it does not colour itself, so a caller applies colours afterwards with
 * applyTheme or setDarkTheme, both of which read the holder and therefore need setContent first.
 */
package alib.wordcommon.example.conjugation;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimilarIdiomView extends LinearLayout {
    private Context context;
    private View rootView;

    public SimilarIdiomHolder holder;


    public SimilarIdiomView(Context context) {
        this(context, null);
    }

    public SimilarIdiomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimilarIdiomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call appends another inflated copy and repoints holder at it.
     */
    public void setContent(Context context, String item) {
        this.context = context;

        rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_eachapp_deen_similar_en, null, false);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);

        this.addView(rootView);

        holder = new SimilarIdiomHolder(rootView);

        holder.subtitle.setText("Similar idiom");
        holder.subcontent.setText(item);
    }

    public void applyTheme() {
        boolean isDarkTheme = ThemeHelper.isDarkTheme();

        setDarkTheme(isDarkTheme);
    }

    /**
     * Picks a background drawable and two text colours together for the chosen theme; the
     * background goes on the container found under R.id.holder, so the selector replaces whatever
     * that view had before.
     */
    public void setDarkTheme(boolean isDarkTheme) {
        int backgroundRes;
        int subtitleColor, subcontentColor;

        if (isDarkTheme) {
            backgroundRes = R.drawable.selector_background_textview_contentheader2_black;
            subtitleColor = Color.parseColor("#565656");
            subcontentColor = Color.parseColor("#cdcdcd");
        } else {
            backgroundRes = R.drawable.selector_background_textview_contentheader2_light;
            subtitleColor = Color.parseColor("#9b9b9b");
            subcontentColor = Color.parseColor("#4a4a4a");
        }

        holder.container.setBackgroundResource(backgroundRes);

        holder.subtitle.setTextColor(subtitleColor);
        holder.subcontent.setTextColor(subcontentColor);
    }


    class SimilarIdiomHolder {
        LinearLayout container;
        TextView subtitle, subcontent;

        public SimilarIdiomHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.holder);
            subtitle = (TextView) view.findViewById(R.id.textview_subtitle);
            subcontent = (TextView) view.findViewById(R.id.textview_subcontent);
        }
    }


}
