package com.pridebex.ngslider.slidetounlock;

/** Events of a {@link SlideLayout} under other names: grabbed, let go (unlocked = slid to the end), moved (0..1). */
public interface SlideChangeListener {
    void onSlideStart(SlideLayout slideLayout);

    void onSlideFinished(SlideLayout slideLayout, boolean unlocked);

    void onSlideChanged(SlideLayout slideLayout, float pos);
}
