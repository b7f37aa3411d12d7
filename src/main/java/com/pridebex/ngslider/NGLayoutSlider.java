package com.pridebex.ngslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridebex.ngslider.slidetounlock.SlideChangeListener;
import com.pridebex.ngslider.slidetounlock.SlideLayout;

/**
 * Slide-to-unlock control: a track with a handle (holding an icon) that the user drags to the right end.
 * init(Context) builds the views; the callers then size and theme them through {@link #views}.
 * Listeners hear when the handle is held / let go and when it reached the end (slide completed).
 */
public class NGLayoutSlider extends FrameLayout {

    /** The slider's parts. Callers use two sets of names for the same views. */
    public static class Views {
        /** The track (background of the whole slide area). */
        public ViewGroup slideArea;
        /**
         * Set to the same view as slideArea by init, so either name reaches one track.
         */
        public ViewGroup trackLayout;
        /** The handle that is dragged. */
        public ViewGroup handle;
        /**
         * Set to the same view as handle.
         */
        public ViewGroup buttonLayout;
        /** The icon on the handle. */
        public ImageView handleIcon;
        /**
         * Set to the same view as handleIcon.
         */
        public ImageView iconView;
        /** The layout in the track that moves the handle. */
        public SlideLayout slideLayout;
    }

    /** onStateChanged(true) while the handle is held down, (false) when let go; onSlideCompleted: it reached the end. */
    public interface OnSlideListener {
        void onSlideCompleted();

        void onStateChanged(boolean held);
    }

    /** The same events under other names. */
    public interface SlideEventListener {
        void onSlideComplete();

        void onSlideChanged(boolean isSliderDown);
    }

    public Views views;

    private OnSlideListener onSlideListener;
    private SlideEventListener slideEventListener;

    public NGLayoutSlider(Context context) {
        this(context, null);
    }

    public NGLayoutSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGLayoutSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the track, the slide layout and the handle with its icon. */
    public void init(Context context) {
        // init can run again. Old children are removed and a new Views replaces the old one, so
        // views taken from an earlier Views are left detached.
        removeAllViews();
        views = new Views();

        RelativeLayout track = new RelativeLayout(context);
        // 48dp high. dp() turns it into pixels for this screen: at density 2.0 that is 96px.
        track.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        track.setBackgroundColor(Color.LTGRAY);

        SlideLayout slideLayout = new SlideLayout(context, new SlideChangeListener() {
            @Override
            public void onSlideStart(SlideLayout layout) {
                notifyStateChanged(true);
            }

            @Override
            public void onSlideFinished(SlideLayout layout, boolean unlocked) {
                // The release is reported before completion, so listeners always hear held=false
                // before onSlideCompleted.
                notifyStateChanged(false);
                if (unlocked) {
                    notifyCompleted();
                }
            }

            // The drag position is ignored; nothing is reported while the handle moves.
            @Override
            public void onSlideChanged(SlideLayout layout, float pos) {
            }
        });
        slideLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slideLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout handle = new RelativeLayout(context);
        // 68x48dp, as tall as the track. ALIGN_PARENT_LEFT puts it at the start of the slide.
        RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(dp(context, 68), dp(context, 48));
        handleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        handleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        handle.setLayoutParams(handleParams);
        handle.setBackgroundColor(Color.GRAY);

        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconParams);

        handle.addView(icon);
        slideLayout.addView(handle);
        track.addView(slideLayout);
        addView(track);

        // Chained assignment: both fields of each pair hold the same object.
        views.slideArea = views.trackLayout = track;
        views.handle = views.buttonLayout = handle;
        views.handleIcon = views.iconView = icon;
        views.slideLayout = slideLayout;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    public void setSlideEventListener(SlideEventListener listener) {
        this.slideEventListener = listener;
    }

    /**
     * Either listener may be unset. Both are told when set, OnSlideListener first.
     */
    private void notifyStateChanged(boolean held) {
        if (onSlideListener != null) onSlideListener.onStateChanged(held);
        if (slideEventListener != null) slideEventListener.onSlideChanged(held);
    }

    private void notifyCompleted() {
        if (onSlideListener != null) onSlideListener.onSlideCompleted();
        if (slideEventListener != null) slideEventListener.onSlideComplete();
    }

    private static int dp(Context context, int value) {
        // The cast drops the fraction: 68dp at density 1.33 gives 90.44, which becomes 90px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
