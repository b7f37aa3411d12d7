/*
 * Two static view helpers: one sets a new linear gradient as a view's background, choosing the
 * setter by API level, and one scales a view around its measured center.
 */
package com.pridebex.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewUtils {
    public static void setGradientBackground(View view, GradientDrawable.Orientation orientation, int[] colors){

        GradientDrawable gradient = new GradientDrawable(orientation, colors);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from Jelly Bean on; older versions have only
            // setBackgroundDrawable.
            view.setBackground(gradient);
        }else{
            //deprecated, used on older versions
            view.setBackgroundDrawable(gradient);
        }

    }
    //----------------------------------------------------------------------------------------------------

    //scales the view around its center
    public static void animateScale (final Context context, final View target, float from_x, float from_y, float to_x, float to_y, long startoffset, long duration, boolean fill_after_transition){
        // The pivot comes from the measured size, so an unmeasured view, with size 0, scales about
        // its top-left corner; a 200x100 view pivots at (100, 50).
        Animation anim = new ScaleAnimation(from_x, to_x , from_y, to_y, Animation.ABSOLUTE, target.getMeasuredWidth() * 0.5f, Animation.ABSOLUTE, target.getMeasuredHeight() * 0.5f);
        anim.setStartOffset(startoffset);
        anim.setDuration(duration);
        anim.setFillAfter(fill_after_transition);
        target.startAnimation(anim);
    }



}
