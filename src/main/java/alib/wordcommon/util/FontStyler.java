package alib.wordcommon.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pridebex.base.ViewUtils;

import lib.core.util.Prefs;

/** Font sizes chosen in the settings, and the press feedback of the card's buttons. */
public class FontStyler {
    /** Sets the text size (sp) stored under the setting key, or the default string resource's value. */
    public static void applyFontSize(TextView view, String key, int defaultValueRes) {
        // The default is a string resource that holds a number, in the same form as the stored
        // setting.
        apply(view, key, view.getContext().getString(defaultValueRes));
    }

    /** Sets the text size (sp) stored under the setting key, or the default value. */
    public static void apply(TextView view, String key, String defaultValue) {
        // The stored value must parse as a float, for example "18" gives 18 sp; anything else
        // throws NumberFormatException.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(Prefs.getString(key, defaultValue)));
    }

    /** A short scale pulse on a pressed button. */
    public static void playClickFeedback(Context context, View view) {
        ViewUtils.animateScale(context, view, 0.8f, 0.8f, 1f, 1f, 0, 200, false);
    }
}
