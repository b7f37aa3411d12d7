/*
 * Bottom navigation bar for the learning screen: a previous button, a slide handle labeled OK, and
 * a next button. setup must be called before anything else; it stores the context and mode,
 * inflates the navigator layout into this view and builds a NavigatorHolder, which finds the child
 * views and restyles the slider. User actions go to the SlideListener passed to setup, and the
 * mode chosen there decides how the handle's background follows its held state. applyTheme and
 * applyBoardTheme restyle the same views afterwards for the light, dark or board look.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.util.ClockHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;
import com.pridebex.ngslider.NGLayoutSlider;
import com.pridebex.ngslider.slidetounlock.SlideChangeListener;
import com.pridebex.ngslider.slidetounlock.SlideLayout;

public class WLLayoutSlideMain extends LinearLayout {

    public WLLayoutSlideMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The shorter constructors chain down to the three-argument one with a null attribute set and
     * a default style of 0.
     */
    public WLLayoutSlideMain(Context context) {
        this(context, null);
    }

    public WLLayoutSlideMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View layoutView;
    private Context context;
    /**
     * 1 selects themed handle backgrounds and 2 the board ones; any other value leaves the handle
     * background alone when held.
     */
    private int mode;
    /**
     * Null until setup runs, so applyTheme and applyBoardTheme both need setup to have been
     * called.
     */
    public NavigatorHolder navigator;

    /**
     * Holds the views of the inflated navigator layout; guideImage and okLabel are not in the
     * layout but are created in setupSlider.
     */
    class NavigatorHolder {
        NavigatorHolder(View view) {
            navigatorContainer = (LinearLayout) view.findViewById(R.id.container_navigator);
            prevContainer = (LinearLayout) view.findViewById(R.id.container_button_prev);
            prevButton = (RelativeLayout) view.findViewById(R.id.button_prev);
            prevIcon = (ImageView) view.findViewById(R.id.imageview_button_prev);
            prevRightBuffer = (FrameLayout) view.findViewById(R.id.container_button_prev_right_buffer);
            slider = (NGLayoutSlider) view.findViewById(R.id.button_slide);
            // slider.init runs before setupSlider, which reads and changes slider.views.
            slider.init(getContext());
            nextContainer = (LinearLayout) view.findViewById(R.id.container_button_next);
            nextButton = (RelativeLayout) view.findViewById(R.id.button_next);
            nextIcon = (ImageView) view.findViewById(R.id.imageview_button_next);
            setupSlider();
        }

        ImageView guideImage;
        TextView okLabel;
        LinearLayout navigatorContainer;
        LinearLayout prevContainer;
        RelativeLayout prevButton;
        ImageView prevIcon;
        FrameLayout prevRightBuffer;
        NGLayoutSlider slider;
        LinearLayout nextContainer;
        RelativeLayout nextButton;
        ImageView nextIcon;

        private void setupSlider() {
            // The handle is 120 by 48 dp and the slide area 48 dp tall, each converted to pixels
            // with ClockHelper.dpToPx.
            int slideWidth = ClockHelper.dpToPx(WLLayoutSlideMain.this.context, 120);
            int slideHeight = ClockHelper.dpToPx(WLLayoutSlideMain.this.context, 48);
            slider.views.slideArea.setMinimumHeight(slideHeight);
            slider.views.slideArea.getLayoutParams().height = slideHeight;
            slider.views.handle.getLayoutParams().width = slideWidth;
            slider.views.handle.getLayoutParams().height = slideHeight;
            // Color 0 is fully transparent, so the slide layout and handle start with no visible
            // background.
            slider.views.slideLayout.setBackgroundColor(0);
            slider.views.handle.setBackgroundColor(0);

            // The guide image sits in a full-size layer, vertically centered and pinned 13 dp from
            // the right edge.
            RelativeLayout guideLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            guideLayout.setLayoutParams(lp1);
            guideLayout.setGravity(Gravity.CENTER_VERTICAL);
            guideImage = new ImageView(context);
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            guideParams.rightMargin = ClockHelper.dpToPx(context, 13);
            guideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            guideImage.setLayoutParams(guideParams);
            guideImage.setImageResource(R.drawable.slide_guide_lit);
            guideLayout.addView(guideImage);


            // The OK label fills the handle's height with a 2 dp bottom margin and centered white
            // 16 dp text in the bundled Quicksand Bold font.
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            lp2.bottomMargin = ClockHelper.dpToPx(context, 2);
            okLabel = new TextView(context);
            okLabel.setText("OK");
            okLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            okLabel.setGravity(Gravity.CENTER);
            okLabel.setTextColor(Color.WHITE);
            FontHelper.setFontFromAsset(context, okLabel, "font/Quicksand-Bold.ttf");
            okLabel.setLayoutParams(lp2);
            slider.views.handle.addView(okLabel);
            // Resource id 0 clears the handle's icon, leaving the OK label as its only visible
            // content.
            slider.views.handleIcon.setImageResource(0);
            // Inserting at index 0 makes the guide layer the slide area's first child, so it is
            // drawn beneath the others.
            slider.views.slideArea.addView(guideLayout, 0);

            slider.views.slideLayout.setSlideChangeListener(new SlideChangeListener() {
                // The start and finish callbacks stay empty; completion reaches the SlideListener
                // through the NGLayoutSlider listener registered in setup.
                @Override
                public void onSlideStart(SlideLayout slideLayout) {
                }

                @Override
                public void onSlideFinished(SlideLayout slideLayout, boolean unlocked) {
                }

                // Alpha falls twice as fast as the position: pos 0.25 gives 0.5 and pos 0.5 gives
                // 0.
                @Override
                public void onSlideChanged(SlideLayout slideLayout, float pos) {
                    // Fade the guide out as the handle moves.
                    guideImage.setAlpha(1f - pos * 2);
                }
            });
        }

    }

    /**
     * onSlideStateChanged gets whether the handle is held, onSlideUnlocked fires when a slide
     * completes, and the other two mirror taps on the previous and next containers.
     */
    public interface SlideListener {
        void onSlideStateChanged(boolean unlock);
        void onSlideUnlocked();
        void onPrevClicked();
        void onNextClicked();
    }

    /**
     * main_mode is kept for the held-state styling; listener may be null, and then user actions
     * only change the handle background.
     */
    public void setup(Context context, int main_mode, SlideListener listener) {
        this.context = context;
        this.mode = main_mode;
        // Inflated with the application context and no parent, then given match-parent size and
        // added to this view.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.layout_learning_navigator, null, false);
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutView = layout;
        this.addView(layout);
        // The holder is built after context is stored because setupSlider converts dp with this
        // view's context field.
        navigator = new NavigatorHolder(layoutView);

        navigator.prevContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrevClicked();
                }
            }
        });

        // An empty listener makes the buffer clickable, so taps on it are absorbed and do nothing.
        navigator.prevRightBuffer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        navigator.slider.setOnSlideListener(new NGLayoutSlider.OnSlideListener() {
            @Override
            public void onSlideCompleted() {
                if (listener != null) {
                    listener.onSlideUnlocked();
                }
            }

            @Override
            public void onStateChanged(boolean held) {
                if (listener != null) {
                    listener.onSlideStateChanged(held);
                }

                // Mode 1 follows the app theme, mode 2 uses the board backgrounds.
                if (WLLayoutSlideMain.this.mode == 1)
                {
                    // Held shows the "pre" background and released the normal one; e.g. in mode 2
                    // pressing switches to the pre board selector and letting go switches back.
                    int slideBackground = held ? ThemeHelper.getSlideRoundedPreBackground() : ThemeHelper.getSlideRoundedBackground();
                    navigator.slider.views.handle.setBackgroundResource(slideBackground);
                }
                else if (WLLayoutSlideMain.this.mode == 2)
                {
                    int slideBackground = held ? R.drawable.selector_main_slide_rounded_background_pre_board: R.drawable.selector_main_slide_rounded_background_board;
                    navigator.slider.views.handle.setBackgroundResource(slideBackground);
                }
            }
        });


        navigator.nextContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNextClicked();
                }
            }
        });
    }


    /**
     * Shows the guide again and picks the dark or light slide area, arrow icons and guide art,
     * then resets the handle to the theme's released background; okLabel's color is left
     * unchanged.
     */
    public void applyTheme() {
        navigator.guideImage.setVisibility(View.VISIBLE);

        if (ThemeHelper.isDarkTheme()) {
            navigator.slider.views.slideArea.setBackgroundResource(R.drawable.selector_main_slide_background_area_black);
            navigator.prevIcon.setImageResource(R.drawable.selector_main_bottom_prev_bk);
            navigator.nextIcon.setImageResource(R.drawable.selector_main_bottom_next_bk);
            navigator.guideImage.setImageResource(R.drawable.slide_guide_bk);
        } else {
            navigator.slider.views.slideArea.setBackgroundResource(R.drawable.selector_main_slide_background_area_light);
            navigator.prevIcon.setImageResource(R.drawable.selector_main_bottom_prev);
            navigator.nextIcon.setImageResource(R.drawable.selector_main_bottom_next);
            navigator.guideImage.setImageResource(R.drawable.slide_guide_lit);
        }

        navigator.slider.views.handle.setBackgroundResource(ThemeHelper.getSlideRoundedBackground());
    }

    /**
     * Board look: the guide is hidden, the dark arrow icons are used whatever the theme, and the
     * label takes the theme's main button color.
     */
    public void applyBoardTheme() {

        navigator.guideImage.setVisibility(View.GONE);

        navigator.prevIcon.setImageResource(R.drawable.selector_main_bottom_prev_bk);
        navigator.nextIcon.setImageResource(R.drawable.selector_main_bottom_next_bk);
        navigator.slider.views.slideArea.setBackgroundResource(R.drawable.selector_main_slide_background_area_board);
        navigator.slider.views.handle.setBackgroundResource(R.drawable.selector_main_slide_rounded_background_board);

        navigator.okLabel.setTextColor(ThemeHelper.getMainButtonColor());
    }
}
