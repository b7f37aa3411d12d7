/*
 * Settings category header that, on every bind, loads its title font from an asset and colors the
 * title and background for the dark or light theme. colorMode chooses between two background
 * shades per theme. applyTheme can be called again later to repaint the views captured during
 * binding.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

public class PreferenceCategoryCustom extends PreferenceCategory {

    /**
     * 1 selects the alternate shade (#212121 dark, #f5f5f5 light); any other value, including the
     * default 0, selects #353535 or #e7e7e7.
     */
    public int colorMode;
    private LinearLayout categoryLayout;
    private TextView titleView;


    public PreferenceCategoryCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreferenceCategoryCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCategoryCustom(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        categoryLayout = (LinearLayout) view.findViewById(R.id.setting_category);
        titleView = (TextView) view.findViewById(android.R.id.title);

        FontHelper.setFontFromAsset(getContext(), titleView, "font/Quicksand-Bold.ttf");

        applyTheme();
    }

    /**
     * Needs onBindView to have run, because it uses the layout and title captured there; the title
     * color depends only on the theme.
     */
    public void applyTheme() {
        if (ThemeHelper.isDarkTheme()) { //black
            titleView.setTextColor(Color.parseColor("#7e7e7e"));

            if (colorMode == 1) {
                categoryLayout.setBackgroundColor(Color.parseColor("#212121"));
            } else {
                categoryLayout.setBackgroundColor(Color.parseColor("#353535"));
            }

        } else {
            titleView.setTextColor(Color.parseColor("#4a4a4a"));

            if (colorMode == 1) {
                categoryLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            } else {
                categoryLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
            }

        }
    }

}
