/*
 * Shows a titled table of up to six rows, each pairing a fixed German pronoun on the left with
 * HTML-formatted text on the right. setContent inflates a layout, appends it to this view, wraps
 * its child views in a ConjugationHolder, fills the title and rows, then colours everything for
 * the current theme. applyTheme and setDarkTheme work through the holder, so they need setContent
 * to have run first. Each setContent call inflates and appends another copy of the layout and
 * points holder at the newest one.
 */
package alib.wordcommon.example.conjugation;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConjugationView extends LinearLayout {
    private Context context;
    private View rootView;

    /**
     * Child-view lookups into the most recently inflated layout; null until setContent has run.
     */
    public ConjugationHolder holder;


    public ConjugationView(Context context) {
        this(context, null);
    }

    public ConjugationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConjugationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Element i of lines fills row i+1, so a three-element array fills the ich, du and er rows and
     * leaves rows four to six as the layout defines them.
     */
    public void setContent(Context context, String title, String[] lines) {
        this.context = context;

        // The layout is inflated without a parent, which is why its layout params are built by
        // hand before it is added.
        rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_conju_de1, null, false);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);

        this.addView(rootView);

        holder = new ConjugationHolder(rootView);

        TextView tv_left, tv_right;

        holder.title.setText(title);

        // The index picks both the pair of text views and the pronoun written into the left one.
        for (int i = 0; i < lines.length; i++) {
            String one = lines[i];

            switch (i) {
                case 0:
                    tv_left = holder.leftLine1;
                    tv_right = holder.rightLine1;
                    tv_left.setText("ich");
                    break;
                case 1:
                    tv_left = holder.leftLine2;
                    tv_right = holder.rightLine2;
                    tv_left.setText("du");
                    break;
                case 2:
                    tv_left = holder.leftLine3;
                    tv_right = holder.rightLine3;
                    tv_left.setText("er");
                    break;
                case 3:
                    tv_left = holder.leftLine4;
                    tv_right = holder.rightLine4;
                    tv_left.setText("wir");
                    break;
                case 4:
                    tv_left = holder.leftLine5;
                    tv_right = holder.rightLine5;
                    tv_left.setText("ihr");
                    break;
                case 5:
                    tv_left = holder.leftLine6;
                    tv_right = holder.rightLine6;
                    tv_left.setText("sie");
                    break;
                default:
                    tv_left = null;
                    tv_right = null;
                    break;
            }

            // The flag-taking Html.fromHtml overload exists only from API 24 (N); older devices
            // use the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tv_right.setText(Html.fromHtml(one, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_right.setText(Html.fromHtml(one));
            }
        }

        // Colours are applied only after the holder exists, because setDarkTheme reads its views.
        applyTheme();
    }

    /**
     * Reads the current theme setting each time, so it can be called again later to recolour the
     * same views.
     */
    public void applyTheme() {
        boolean isDarkTheme = ThemeHelper.isDarkTheme();

        setDarkTheme(isDarkTheme);
    }

    /**
     * The title and all six right-hand views share one colour, white on dark and #4a4a4a on light,
     * while the divider gets its own background colour; the left pronoun views keep the layout's
     * colour.
     */
    public void setDarkTheme(boolean isDarkTheme) {
        int foregroundColor;

        if (isDarkTheme) {
            foregroundColor = Color.parseColor("#ffffff");
            holder.title.setTextColor(Color.parseColor("#ffffff"));
            holder.divider.setBackgroundColor(Color.parseColor("#2e2e2e"));
        } else {
            foregroundColor = Color.parseColor("#4a4a4a");
            holder.title.setTextColor(Color.parseColor("#4a4a4a"));
            holder.divider.setBackgroundColor(Color.parseColor("#e9e9e9"));
        }

        holder.rightLine1.setTextColor(foregroundColor);
        holder.rightLine2.setTextColor(foregroundColor);
        holder.rightLine3.setTextColor(foregroundColor);
        holder.rightLine4.setTextColor(foregroundColor);
        holder.rightLine5.setTextColor(foregroundColor);
        holder.rightLine6.setTextColor(foregroundColor);
    }

    /**
     * Holds typed references to the views of one inflated layout, looked up by id once so
     * setContent and setDarkTheme need no further lookups.
     */
    class ConjugationHolder {
        LinearLayout container;
        FrameLayout divider;
        TextView title, leftLine1, rightLine1, leftLine2, rightLine2, leftLine3, rightLine3, leftLine4, rightLine4, leftLine5, rightLine5, leftLine6, rightLine6;

        public ConjugationHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.holder);
            divider = (FrameLayout) view.findViewById(R.id.divider);
            title = (TextView) view.findViewById(R.id.textview_title);
            leftLine1 = (TextView) view.findViewById(R.id.textview_line_left1);
            rightLine1 = (TextView) view.findViewById(R.id.textview_line_right1);
            leftLine2 = (TextView) view.findViewById(R.id.textview_line_left2);
            rightLine2 = (TextView) view.findViewById(R.id.textview_line_right2);
            leftLine3 = (TextView) view.findViewById(R.id.textview_line_left3);
            rightLine3 = (TextView) view.findViewById(R.id.textview_line_right3);
            leftLine4 = (TextView) view.findViewById(R.id.textview_line_left4);
            rightLine4 = (TextView) view.findViewById(R.id.textview_line_right4);
            leftLine5 = (TextView) view.findViewById(R.id.textview_line_left5);
            rightLine5 = (TextView) view.findViewById(R.id.textview_line_right5);
            leftLine6 = (TextView) view.findViewById(R.id.textview_line_left6);
            rightLine6 = (TextView) view.findViewById(R.id.textview_line_right6);
        }
    }


}
