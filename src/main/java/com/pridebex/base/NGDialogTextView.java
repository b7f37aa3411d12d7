/*
 * Shows a text dialog from the ngdialog_textview layout, with a title bar, a content text and left
 * and right buttons, using the androidx DialogFragment. onCreateView prepares a transparent,
 * untitled window at least as large as the activity's visible area and paints the inner background
 * white. onActivityCreated finds the views, gives them default texts and wires the buttons, then
 * hands the views to callback.setupViews, which may replace those defaults. Either button reports
 * its side to the callback and dismisses the dialog; pausing also dismisses it.
 */
package com.pridebex.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.R;

public class NGDialogTextView extends DialogFragment {
    //-----------------------------------------------------------------------------------------------------
    public static interface Callback{
        public void setupViews(LinearLayout titlebar, TextView titlebarText, ImageView titlebarImage, TextView contentText, TextView leftButton, TextView rightButton); //set title, set content text, set title icon, etc
        public void onButtonClicked(boolean right); //when left or right button is clicked. if "left" is clicked, value of right = false
        public boolean isButtonHidden(); //true when no buttons are necessary
    }

    //-----------------------------------------------------------------------------------------------------

    private View rootView; //easy reference to views with resource ids.

    public LinearLayout backgroundLayout;

    public LinearLayout titleBar;
    public TextView titleView;
    public ImageView iconView;

    public LinearLayout dividerUnderTop;
    public LinearLayout contentContainer;
    public TextView contentText;

    public LinearLayout dividerAboveButtons;
    public LinearLayout buttonContainer;
    public TextView leftButton;
    public FrameLayout buttonDivider;
    public TextView rightButton;

    //-----------------------------------------------------------------------------------------------------
    public Callback callback;

    //-----------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must come before the dialog's content view is set, and that happens after onCreateView
        // returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        // The frame is read from the host activity's window, not the dialog's, so the minimum size
        // below matches the activity's visible area.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        //make background view transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //romove the frame
        rootView = inflater.inflate(R.layout.ngdialog_textview, container, false);

        final LinearLayout baseContentLayout = (LinearLayout) rootView.findViewById(R.id.layout_base_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setClipToOutline exists only from Lollipop on; on older versions the content is not
            // clipped to the layout's outline.
            baseContentLayout.setClipToOutline(true); //clips the content to the outline of the LinearLayout
        }

        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.layout_base_content_background);
        // backgroundLayout is public, so code holding the fragment can recolor it after this
        // default white.
        backgroundLayout.setBackgroundColor(Color.WHITE);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setMinimumWidth(displayRectangle.width());
        rootView.setMinimumHeight(displayRectangle.height());
        return rootView;

    }

    //-----------------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar = (LinearLayout) rootView.findViewById(R.id.dialog_titlebar);
        titleView = (TextView) rootView.findViewById(R.id.title);
        iconView = (ImageView) rootView.findViewById(R.id.imageViewIcon);

        dividerUnderTop = (LinearLayout) rootView.findViewById(R.id.divider_under_top);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.container_area_content);
        contentText = (TextView) rootView.findViewById(R.id.textViewContent);
        // These defaults are set before setupViews runs, so the callback only needs to change what
        // differs.
        contentText.setText(R.string.empty_string);

        dividerAboveButtons = (LinearLayout) rootView.findViewById(R.id.divider_above_bottom_button_area);
        buttonContainer = (LinearLayout) rootView.findViewById(R.id.dialog2_bottom_button_container);

        leftButton = (TextView) rootView.findViewById(R.id.dialog2_textview_left);
        leftButton.setText(R.string.common_cancel_en);
        rightButton = (TextView) rootView.findViewById(R.id.dialog2_textview_right);
        rightButton.setText(R.string.common_ok_en_capital);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left reports false and right reports true; unlike BaseDialogFragment, the dialog
                // closes whether or not a callback is set and whatever it does.
                if (callback != null){
                    callback.onButtonClicked(false);
                }
                getDialog().dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.onButtonClicked(true);
                }
                getDialog().dismiss();
            }
        });

        buttonDivider = (FrameLayout) rootView.findViewById(R.id.divider_between_button);

        // With no callback the buttons keep their default texts, and both buttons and the divider
        // stay visible.
        if (callback != null){

            //when no buttons are needed, hide the right button and the divider between the buttons.
            rightButton.setVisibility(callback.isButtonHidden()? View.GONE : View.VISIBLE);
            // isButtonHidden is called once for each view, so it should return the same value both
            // times; the left button stays visible either way.
            buttonDivider.setVisibility(callback.isButtonHidden()? View.GONE : View.VISIBLE);

            // Runs last, after the listeners and visibility are set, so changes made here are not
            // overwritten.
            callback.setupViews(titleBar, titleView, iconView, contentText, leftButton, rightButton);
        }
    }
    //-----------------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        // Closes on every pause; the state-loss variant does not throw if the host's state has
        // already been saved.
        dismissAllowingStateLoss();
    }
    //-----------------------------------------------------------------------------------------------------

}
