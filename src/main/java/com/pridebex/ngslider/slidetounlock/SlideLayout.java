/*
 * Turns a drag on the first child into a horizontal slide along the track and reports it to up to
 * three listeners. A down on the handle starts a slide, each move sets the handle's translation
 * and a 0..1 offset, and an up or cancel animates the handle back and reports whether the unlock
 * threshold was reached. The sliding flag, downX and offset carry state between these events, so
 * moves and releases only count after a down that landed on the handle.
 */
package com.pridebex.ngslider.slidetounlock;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The slide-to-unlock track: its first child is the handle, which the user drags from the left end to the
 * right end. Let go before the end, the handle goes back; at the end, the slide is finished "unlocked".
 * Two listeners may be set (the two names callers use), besides the owner's listener given at creation.
 */
public class SlideLayout extends RelativeLayout {

    /** How far (0..1 of the track) the handle must be dragged to unlock. */
    private static final float UNLOCK_OFFSET = 0.9f;

    /**
     * Fixed at construction; it hears start, progress and finish but not the pressed state.
     */
    private final SlideChangeListener ownerListener;
    private OnSlideListener slideListener;
    private SlideChangeListener slideChangeListener;

    /**
     * True from a down on the handle until the next up or cancel.
     */
    private boolean sliding;
    /**
     * downX is the touch x at the down; offset is the last reported fraction of the range, read
     * again on release.
     */
    private float downX;
    private float offset;

    public SlideLayout(Context context, SlideChangeListener ownerListener) {
        super(context);
        this.ownerListener = ownerListener;
    }

    public void setSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setSlideChangeListener(SlideChangeListener listener) {
        this.slideChangeListener = listener;
    }

    private View getHandle() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Pixels the handle can travel, e.g. a 500 px track with 20 px padding on each side and a 60
     * px handle gives 400; zero without a handle.
     */
    private int getSlideRange() {
        View handle = getHandle();
        return handle == null ? 0 : getWidth() - getPaddingLeft() - getPaddingRight() - handle.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the gesture from the children only when it begins on the handle, so touches
        // elsewhere still reach them.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnHandle(event);
    }

    private boolean isOnHandle(MotionEvent event) {
        View handle = getHandle();
        // Uses the laid-out edges shifted by the current translation, so a handle that is still
        // moving is hit where it is drawn; only x is checked.
        return handle != null && event.getX() >= handle.getLeft() + handle.getTranslationX()
                && event.getX() <= handle.getRight() + handle.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View handle = getHandle();
        if (handle == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnHandle(event)) {
                    return false;
                }
                sliding = true;
                downX = event.getX();
                offset = 0f;
                // Stops a return animation still running, so the new drag starts from where the
                // handle is.
                handle.animate().cancel();
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyStarted();
                notifyStateChanged(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (sliding) {
                    int range = getSlideRange();
                    // Distance is clamped to 0..range: with range 400, a finger 450 px right of
                    // downX puts the handle at 400, and a finger left of downX puts it at 0.
                    float dx = Math.max(0f, Math.min(event.getX() - downX, range));
                    handle.setTranslationX(dx);
                    // E.g. 360 / 400 = 0.9, which just reaches UNLOCK_OFFSET.
                    offset = range > 0 ? dx / range : 0f;
                    notifyProgress(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Only a real lift can unlock; a cancel never does, even at the end of the
                    // track. offset is read here before it is reset below.
                    boolean unlocked = event.getActionMasked() == MotionEvent.ACTION_UP && offset >= UNLOCK_OFFSET;
                    handle.animate().translationX(0f).setDuration(200).start();
                    offset = 0f;
                    // Listeners see progress drop to 0 and the release before the finish event.
                    notifyProgress(0f);
                    notifyStateChanged(false);
                    notifyFinished(unlocked);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyStarted() {
        if (ownerListener != null) ownerListener.onSlideStart(this);
        if (slideListener != null) slideListener.onSlideStarted(this);
        if (slideChangeListener != null) slideChangeListener.onSlideStart(this);
    }

    private void notifyProgress(float value) {
        if (ownerListener != null) ownerListener.onSlideChanged(this, value);
        if (slideListener != null) slideListener.onSlideProgress(this, value);
        if (slideChangeListener != null) slideChangeListener.onSlideChanged(this, value);
    }

    private void notifyStateChanged(boolean state) {
        if (slideListener != null) slideListener.onSlideStateChanged(this, state);
    }

    /** Let go: unlocked when the handle reached the end of the track. */
    private void notifyFinished(boolean unlocked) {
        // slideChangeListener hears the finish before the owner.
        if (slideChangeListener != null) slideChangeListener.onSlideFinished(this, unlocked);
        if (ownerListener != null) ownerListener.onSlideFinished(this, unlocked);
    }
}
