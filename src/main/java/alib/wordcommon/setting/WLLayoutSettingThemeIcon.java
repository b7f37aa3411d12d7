/*
 * Displays a two-part circular theme swatch whose drawables are chosen by a theme key. After
 * construction the view is empty. initView must be called first: it inflates the icon layout, adds
 * it as a child and caches its two circles in a ThemeIconHolder. After that, setTheme picks the
 * background and foreground drawables for a key.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WLLayoutSettingThemeIcon extends LinearLayout
{
    /**
     * Context given to initView and used to inflate the icon layout.
     */
    private Context themeContext;

    private ThemeIconHolder iconHolder;

    /**
     * Inflated icon layout added by initView.
     */
    private View iconView;

    /**
     * The constructors only chain to LinearLayout; no child view exists until initView runs.
     */
    public WLLayoutSettingThemeIcon(Context context)
    {
        this(context, null);
    }

    public WLLayoutSettingThemeIcon(Context context, AttributeSet set)
    {
        this(context, set, 0);
    }

    public WLLayoutSettingThemeIcon(Context context, AttributeSet set, int defStyle)
    {
        super(context, set, defStyle);
    }

    public void initView(Context context)
    {
        themeContext = context;

        // Inflating with no parent drops the layout's own size attributes, so wrap-content params
        // are set explicitly before the view is added.
        RelativeLayout contentView = (RelativeLayout)LayoutInflater.from(themeContext).inflate(R.layout.layout_ntheme_icon, null, false);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        iconView = contentView;
        // Each call to initView inflates and adds another copy, and iconHolder is replaced with
        // one for the newest copy.
        addView(iconView);

        iconHolder = new ThemeIconHolder(iconView);
    }

    /**
     * Maps "ntheme_1" through "ntheme_12" to the matching numbered pair of drawables; for example,
     * "ntheme_7" sets the theme7 background and foreground. Matching is exact, so "ntheme_1" does
     * not catch "ntheme_10". Any other key leaves the current drawables as they are. A null key
     * throws on contentEquals, and a call before initView fails because iconHolder is still null.
     */
    public void setTheme(String theme)
    {
        if (theme.contentEquals("ntheme_1")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme1_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme1_foreground);
        } else if (theme.contentEquals("ntheme_2")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme2_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme2_foreground);
        } else if (theme.contentEquals("ntheme_3")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme3_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme3_foreground);
        } else if (theme.contentEquals("ntheme_4")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme4_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme4_foreground);
        } else if (theme.contentEquals("ntheme_5")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme5_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme5_foreground);
        } else if (theme.contentEquals("ntheme_6")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme6_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme6_foreground);
        } else if (theme.contentEquals("ntheme_7")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme7_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme7_foreground);
        } else if (theme.contentEquals("ntheme_8")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme8_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme8_foreground);
        } else if (theme.contentEquals("ntheme_9")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme9_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme9_foreground);
        } else if (theme.contentEquals("ntheme_10")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme10_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme10_foreground);
        } else if (theme.contentEquals("ntheme_11")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme11_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme11_foreground);
        } else if (theme.contentEquals("ntheme_12")) {
            iconHolder.background.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme12_background);
            iconHolder.foreground.setBackgroundResource(R.drawable.setting_colortheme_cell_icon_theme12_foreground);
        }
    }

    /**
     * Caches the left and right circle layouts from the inflated icon, so setTheme does not search
     * the view tree on each call.
     */
    class ThemeIconHolder
    {
        RelativeLayout background;
        RelativeLayout foreground;

        public ThemeIconHolder(View itemView)
        {
            background = (RelativeLayout)itemView.findViewById(R.id.layout_circle_left);
            foreground = (RelativeLayout)itemView.findViewById(R.id.layout_circle_right);
        }
    }

}
