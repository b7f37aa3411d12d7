/*
 * A slide-to-close bar that inflates its own layout around an NGLayoutSlider, sizes it in dp and
 * swaps its button drawable between a pressed and a normal look depending on theme and slider
 * state. A client calls bind() first, which creates the views and forwards slide completion and
 * press changes to its SliderListener. applyTheme() then sets the icon and base backgrounds and
 * needs bind() to have run.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.util.ClockHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridebex.ngslider.NGLayoutSlider;
import com.pridebex.ngslider.slidetounlock.OnSlideListener;
import com.pridebex.ngslider.slidetounlock.SlideLayout;

/**
 *  Slide-to-close control shown on the quiz result screen.
 *
 */
public class WLLayoutSliderQuizOff extends LinearLayout {

	private View rootView;
	private Context context;
	/**
	 * Null until bind() runs, so applyTheme or any access before then fails.
	 */
	public SliderViews views;

    /**
     * Holds the slider views.
     */
    class SliderViews {
        NGLayoutSlider slider;
        RelativeLayout container;

        /**
         * Initialises the slider with the view context and then sizes it; the outer context field
         * used by setupSlider must already be set, which bind() does.
         */
        SliderViews(View rootView) {
	        container= (RelativeLayout) rootView.findViewById(R.id.container);
	        slider= (NGLayoutSlider) rootView.findViewById(R.id.button_slide);
	        slider.init(getContext());
	        setupSlider();
		}

        /**
         * Sets up the slider size and backgrounds.
         */
		private void setupSlider() {
			// Gives the button a width of 68 dp and both track and button a height of 48 dp,
			// converting to pixels with ClockHelper.dpToPx.
			int leftSidePadding = 68;
			int barSize = 48;

			int paddingWidthPx = ClockHelper.dpToPx(context, leftSidePadding);
			int heightPx = ClockHelper.dpToPx(context, barSize);
			
			// Normalize the size & height of the slider and button
			slider.views.trackLayout.setMinimumHeight(heightPx);
			// The layout params are edited in place, so requestLayout is needed for the new sizes
			// to take effect.
			slider.views.trackLayout.getLayoutParams().height= heightPx;
			slider.views.buttonLayout.getLayoutParams().width = paddingWidthPx;
			slider.views.buttonLayout.getLayoutParams().height = heightPx;
			slider.requestLayout();

			// Background colour 0 is fully transparent, leaving the look to the drawables set in
			// applyTheme and the slide callback.
			slider.views.slideLayout.setBackgroundColor(0); //Slide layout no background
			slider.views.buttonLayout.setBackgroundColor(0); //Button no background

			//No-op slide callbacks.
			slider.views.slideLayout.setSlideListener(new OnSlideListener(){
				@Override
				public void onSlideStarted(SlideLayout sliderLayout) {}
				@Override
				public void onSlideProgress(SlideLayout sliderLayout, float slideOffset) {}
				@Override
				public void onSlideStateChanged(SlideLayout sliderLayout, boolean state) {}
			});
		}
	}

    //Client binds this listener for slider.
	public interface SliderListener {
		/**
		 * onSlideComplete fires when the slide finishes; onSlideChanged reports whether the slider
		 * is currently held down.
		 */
		void onSlideComplete();
		void onSlideChanged(boolean isSliderDown);
	}
	
	public WLLayoutSliderQuizOff(Context context) {
		this(context, null);
	}

	public WLLayoutSliderQuizOff(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WLLayoutSliderQuizOff(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	}


	/**
	 * Used to bind external events such as SliderListener
	 */
	public void bind(Context context, final SliderListener listener) {
		// Stores the context before creating SliderViews, because its setup reads it; calling bind
		// twice would add a second layout.
		this.context = context;
		rootView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.layout_slider_quiz_off, null, false);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
		addView(rootView);
		views = new SliderViews(rootView);

		//slide events
        views.slider.setSlideEventListener(new NGLayoutSlider.SlideEventListener() {

            @Override
            public void onSlideComplete() {
                // A null listener is allowed; events are then ignored, but the background swap
                // below still runs.
                if (listener != null) {
                    listener.onSlideComplete();
                }
            }

            @Override
            public void onSlideChanged(boolean isSliderDown) {
                if (listener != null) {
                    listener.onSlideChanged(isSliderDown);
                }
        		// Swaps the button to its pressed drawable while held down and back to the normal
        		// one when released, choosing the dark or light set from the current theme.
        		if (ThemeHelper.isDarkTheme()) {
        			if (isSliderDown) {
        				views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_pre_black);
        			} else {
        				views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_black);
        			}  
        		} else {
        			if (isSliderDown) {
        				views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_pre_light);
        			} else {
        				views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_light);
        			}
        		}  
            }
        });
	}
	
	/**
	 * Applies the current theme.
	 */
	public void applyTheme() {
        // Must run after bind(); the close icon is the same in both themes, and only the button
        // and track backgrounds differ.
        views.slider.views.iconView.setImageResource(R.drawable.quiz_close_icon);
		if (ThemeHelper.isDarkTheme()) {
			views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_black);
            views.slider.views.trackLayout.setBackgroundResource(R.drawable.selector_quiz_slide_rounded_background_black);
		} else {
			views.slider.views.buttonLayout.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_light);
            views.slider.views.trackLayout.setBackgroundResource(R.drawable.selector_quiz_slide_rounded_background_light);
		}
	}
}
