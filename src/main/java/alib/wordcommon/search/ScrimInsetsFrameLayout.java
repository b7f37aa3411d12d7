/*
 * A frame layout that paints a drawable over the system-window inset areas around its children.
 * The drawable is read from the ScrimInsetsView styleable at construction. fitSystemWindows stores
 * a copy of the latest insets, turns drawing on when a drawable exists and forwards the insets to
 * an optional listener. draw then paints the top, bottom, left and right inset strips after the
 * children. The drawable's callback is attached only while the view is in a window.
 */
package alib.wordcommon.search;

import alib.wordcommon.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable insetForeground;
    private Rect lastInsets;
    private Rect scrimRect = new Rect();
    private InsetsListener insetsListener;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    /**
     * Shared by all three constructors. Drawing is switched off here and is only turned back on by
     * fitSystemWindows once insets arrive, so a frame that never gets insets skips its draw pass.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ScrimInsetsView, defStyle, 0
        );
        if (attributes == null) {
            return;
        }

        insetForeground = attributes.getDrawable(R.styleable.ScrimInsetsView_insetForeground);
        attributes.recycle();

        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Keeping a private copy ties the painted strips to the insets as they were at this call.
        this.lastInsets = new Rect(insets);

        setWillNotDraw(insetForeground == null);

        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsListener != null) {
            insetsListener.onInsetsChanged(insets);
        }

        // Returning true reports the insets as consumed by this layout.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1920 view with top 63 and bottom 126 gets a top strip from 0 to 63 and a
        // bottom strip from 1794 to 1920. The side strips span only between those two, so corners
        // are not painted twice. Translating by the scroll offset keeps the strips fixed while the
        // content scrolls.
        if (lastInsets != null && insetForeground != null) {
            int sc = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            scrimRect.set(0, 0, width, lastInsets.top);
            insetForeground.setBounds(scrimRect);
            insetForeground.draw(canvas);
            scrimRect.set(0, height - lastInsets.bottom, width, height);
            insetForeground.setBounds(scrimRect);
            insetForeground.draw(canvas);
            scrimRect.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            insetForeground.setBounds(scrimRect);
            insetForeground.draw(canvas);
            scrimRect.set(width - lastInsets.right, lastInsets.top, width,
                    height - lastInsets.bottom);
            insetForeground.setBounds(scrimRect);
            insetForeground.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) insetForeground.setCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) insetForeground.setCallback(null);
    }

    public void setOnInsetsCallback(InsetsListener insetsCallback) {
        this.insetsListener = insetsCallback;
    }

    public static interface InsetsListener {
        void onInsetsChanged(Rect insets);
    }
}
