/*
 * Frame layout that paints a drawable over the system-window inset areas. init reads the drawable
 * from the ScrimInsetsView attributes and starts with drawing turned off. fitSystemWindows stores
 * the insets, turns drawing on only when a drawable exists, schedules a redraw and passes the
 * insets to an optional callback. draw then paints four edge strips on top of the children.
 */
package lib.wordbit.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import lib.wordbit.R;

public class ScrimInsetsFrameLayout extends FrameLayout {

    private Drawable insetForeground;

    private Rect insets;

    /**
     * Reused on every draw so painting the strips allocates nothing.
     */
    private Rect bounds = new Rect();

    private InsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs,
                                  final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {
        final TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle, 0);
        if (attributes == null) {
            return;
        }
        insetForeground = attributes.getDrawable(
                R.styleable.ScrimInsetsView_insetForeground);

        attributes.recycle();

        // Drawing stays off until fitSystemWindows supplies insets.
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // Copied so later changes to the caller's Rect do not alter the stored insets.
        this.insets = new Rect(insets);
        setWillNotDraw(insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(ScrimInsetsFrameLayout.this);
        if (null != insetsCallback) {
            insetsCallback.onInsetsChanged(insets);
        }
        // Returning true consumes the insets, so child views do not receive them.
        return true; // consume insets
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        // Nothing is painted before the first insets arrive or when no insetForeground attribute
        // was set.
        if (insets == null || insetForeground == null) {
            return;
        }

        int sc = canvas.save();
        // Shifts by the scroll offset so the strips stay at the view's visible edges while its
        // content scrolls.
        canvas.translate(getScrollX(), getScrollY());

        // Top
        bounds.set(0, 0, width, insets.top);
        // Example: width 1080, height 1920, top 63 and bottom 126 give a top strip (0,0,1080,63)
        // and a bottom strip (0,1794,1080,1920); the side strips span only y 63 to 1794, so the
        // corners are not painted twice.
        insetForeground.setBounds(bounds);
        insetForeground.draw(canvas);

        // Bottom
        bounds.set(0, height - insets.bottom, width, height);
        insetForeground.setBounds(bounds);
        insetForeground.draw(canvas);

        // Left
        bounds.set(0, insets.top, insets.left, height - insets.bottom);
        insetForeground.setBounds(bounds);
        insetForeground.draw(canvas);

        // Right
        bounds.set(width - insets.right, insets.top, width, height - insets.bottom);
        insetForeground.setBounds(bounds);
        insetForeground.draw(canvas);

        canvas.restoreToCount(sc);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // Lets the drawable's invalidation requests reach this view while it is attached;
            // detaching removes the link.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(InsetsCallback callback) {
        insetsCallback = callback;
    }

    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }

}
