/*
 * Static helpers that style TextViews. They pick a system sans-serif family and weight from a
 * numeric style code, and they build color state lists so the text color follows the pressed,
 * selected, checked and disabled states. They also load typefaces from the app's assets and print
 * a long with grouped digits. None of the methods keep state; each one acts only on the view
 * passed in.
 */
package com.pridebex.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class FontHelper {

	/**
	 * Same as setTextStyleWithItalic with italic off; for example, style 2 gives sans-serif-light
	 * with NORMAL.
	 */
	public static void setTextStyle(TextView text_view, int style){
		setTextStyleWithItalic(text_view, style, false);
    }

    /**
     * style takes 1 to 9; any other value reaches the default branch and leaves the view's current
     * typeface unchanged.
     */
    public static void setTextStyleWithItalic(TextView text_view, int style, boolean italic){
        switch (style) {
            case 1: // thin
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-thin", Typeface.ITALIC));
                }else{
                    text_view.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                }
                break;


            case 2: // light
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-light", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                }
                break;

            case 3: // regular
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                }

                break;

            // Bold and condensed bold have no family of their own; they reuse sans-serif and
            // sans-serif-condensed with BOLD or BOLD_ITALIC.
            case 4: // bold
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif", Typeface.BOLD_ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                }
                break;

            case 5: // medium
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-medium", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }
                break;

            case 6: // black
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-black", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                }
                break;

            case 7: // condensed light
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed-light", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed-light", Typeface.NORMAL));
                }
                break;

            case 8: // condensed regular
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                }
                break;

            case 9: // condensed bold
                if (italic) {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC));
                } else {
                    text_view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                }
                break;

            default:
                break;
        }
    }

    //----------------------------------------------------------------------------------------------------
    public static void setTextColors(TextView textView, int normal, int pressed, int selected, int disabled){
        // The selected color is passed for both selected and checked, so a checked view looks the
        // same as a selected one.
        setTextColorStates(textView, normal, pressed, selected, selected, disabled);
    }

    public static void setTextColorStates(TextView textView, int normal, int pressed, int selected, int checked, int disabled){

        // ColorStateList takes the first entry whose states all match, so a view that is both
        // pressed and disabled shows the pressed color; the empty set matches anything and must
        // stay last as the fallback.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed }, //first one has priority
                new int[] { android.R.attr.state_selected}, // selected
                new int[] { android.R.attr.state_checked}, // checked
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] { } // default.
        };
        // Colors pair with states by index, so this order must stay in step with the states array.
        int[] colors = new int[] {
                pressed,
                selected,
                checked,
                disabled,
                normal
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        textView.setTextColor(colorStateList);
    }

    public static void setFontFromAsset(Context context, TextView fontView, String font_path){
        // Loads a new Typeface on every call; font_path is relative to the assets folder.
        Typeface font = Typeface.createFromAsset(context.getAssets(), font_path);
        fontView.setTypeface(font);
    }

    public static void setButtonFontFromAsset(Context context, Button fontButton, String font_path){
        Typeface font = Typeface.createFromAsset(context.getAssets(), font_path);
        fontButton.setTypeface(font);
    }

    public static void setGroupedNumberText(TextView which, long value){
        // Locale.US fixes the comma as the group separator on any device locale; for example,
        // 1234567 becomes 1,234,567 and -1000 becomes -1,000.
        which.setText(String.format(Locale.US, "%,d", value));
    }
    //----------------------------------------------------------------------------------------------------
}
