/*
 * Keeps one line of text within the view's width by lowering the text size in 1 px steps from a
 * remembered maximum down to 8 sp. The maximum is the size at construction or from any outside
 * setTextSize call. fitText sets its smaller sizes with resizing raised so they are not taken as a
 * new maximum. Fitting runs on text changes, width changes and every layout.
 */
package com.pridebex.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size (down to a minimum) until the text fits its width on one line.
 * The size set in XML or by setTextSize is the largest size used.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            maxTextSize = getTextSize();
            requestLayout();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth is 0, so this returns at once and the layout pass does
        // the fitting.
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fitText(right - left);
        super.onLayout(changed, left, top, right, bottom);
    }

    private void fitText(int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Example: max 48 px and 500 px available, with text 600 px wide at 48 px; the width
        // shrinks with the size, so the loop stops at 40 px, the first size at which the text
        // fits.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            resizing = true;
            // The last step can land below minSize, for example from 21.5 to 20.5, so the size is
            // clamped to the minimum.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
            resizing = false;
        }
    }
}
