/*
 * Styles the empty-list message area after inflation. The constructors only chain to the
 * three-argument LinearLayout constructor. The hosting activity calls init, which gives each
 * TextView child the Quicksand Medium font and the theme's secondary cell text color.
 */
package alib.wordcommon.learnlevel;

import alib.wordcommon.navigation.ThemeHelper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

/**
 * The "no items" area of the word lists (declared in layout_learnlevellist_content); init() styles its texts for the theme.
 */
public class WLLayoutLearnLevelListNoItems extends LinearLayout {
    public WLLayoutLearnLevelListNoItems(Context context) {
        this(context, null);
    }

    public WLLayoutLearnLevelListNoItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutLearnLevelListNoItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Activity activity) {
        // Only direct children are visited, so a TextView nested inside another group keeps its
        // own font and color.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                FontHelper.setFontFromAsset(activity, (TextView) child, "font/Quicksand-Medium.ttf");
                ((TextView) child).setTextColor(ThemeHelper.getCellTextColorSub());
            }
        }
    }
}
