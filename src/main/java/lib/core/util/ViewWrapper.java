/*
 * Wraps a view, or its host activity, fragment or context, in the com.a.b_2 base to add helpers
 * for text, alpha, visibility and checked state. Setters here return the wrapper for chaining, and
 * type-specific ones ignore views of the wrong type.
 */
package lib.core.util;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.File;

public class ViewWrapper extends com.a.b_2<ViewWrapper> {
    public ViewWrapper(Activity parentActivity) {
        super(parentActivity);
    }

    public ViewWrapper(View view) {
        super(view);
    }

    public ViewWrapper(Context context) {
        super(context);
    }

    public ViewWrapper(Activity parentActivity, View view) {
        super(parentActivity, view);
    }

    /**
     * Uses the fragment's activity and view as they are at construction, so both are null if the
     * fragment is not yet attached or has no view.
     */
    public ViewWrapper(Fragment fragment) {
        super(fragment.getActivity(), fragment.getView());
    }

    public CharSequence text() {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        return null;
    }

    public ViewWrapper alpha(float alpha) {
        if (view != null) {
            ViewAnimator.setViewAlpha(view, alpha);
        }
        return this;
    }

    public ViewWrapper visibleOrGone(boolean visible) {
        if (visible) {
            visible();
        } else {
            gone();
        }
        return this;
    }

    public ViewWrapper visibleOrInvisible(boolean visible) {
        if (visible) {
            visible();
        } else {
            invisible();
        }
        return this;
    }

    static class ViewAnimator {

        /**
         * Alpha 1 clears any animation, restoring full opacity. Other values run a zero-length
         * AlphaAnimation whose fillAfter keeps the view at that alpha, e.g. 0.5 leaves it half
         * transparent.
         */
        static void setViewAlpha(View view, float alpha) {
            if (alpha == 1f) {
                view.clearAnimation();
            } else {
                AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
                anim.setDuration(0);
                anim.setFillAfter(true);
                view.startAnimation(anim);
            }
        }
    }

    /**
     * True when either lookup by url returns non-null.
     */
    public boolean isCachedURL(String url) {
        File cacheFile = com.a.c.a_2.a(getContext(), 1);
        return
                (com.a.b.d_2.b(url, 0) != null
                        || com.a.c.a_2.b(cacheFile, url) != null);
    }

    /**
     * Throws ClassCastException if the wrapped view is not a ViewGroup.
     */
    public ViewGroup getViewGroup() {
        return (ViewGroup) getView();
    }


    @Override
    public ViewWrapper checked(boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return self();
    }

    @Override
    public boolean isChecked() {
        // Non-Checkable views read as unchecked.
        return view instanceof Checkable ? ((Checkable) view).isChecked() : false;
    }
}
