/*
 * Expandable weight layout that behaves like the library's ExpandableWeightLayout, except that an
 * AssertionError thrown while the parent attaches to a window is swallowed, so attachment carries
 * on instead of crashing.
 */
package lib.wordbit.category;

import android.content.Context;
import android.util.AttributeSet;

import com.github.aakira.expandablelayout.ExpandableWeightLayout;

public class ExpandableWeightLayoutEx extends ExpandableWeightLayout {
    public ExpandableWeightLayoutEx(Context context) {
        super(context);
    }

    public ExpandableWeightLayoutEx(Context context, AttributeSet attrs) {
        // Inflation from XML comes through here and uses no default style attribute (0).
        this(context, attrs, 0);
    }

    public ExpandableWeightLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (AssertionError e) {
            // ExpandableWeightLayout 에서 발생하는 AssertionError 는 무시.
        }

    }
}
