package com.pridebex.ngslider.slidetounlock;

/** Events of a {@link SlideLayout}: the handle was grabbed, moved (0..1 of the track), pressed or let go. */
public interface OnSlideListener {
    void onSlideStarted(SlideLayout slideLayout);

    void onSlideProgress(SlideLayout slideLayout, float slideOffset);

    /** state: true while the handle is held down, false when it is let go. */
    void onSlideStateChanged(SlideLayout slideLayout, boolean state);
}
