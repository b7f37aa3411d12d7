/*
 * Builds a two-button dialog from the dialog_common2_button2 layout. onCreateView puts it on a
 * transparent, untitled window that is at least as large as the activity's visible area.
 * onActivityCreated then looks up the header, dividers, buttons and drag-sort list. Only after
 * those lookups does it call dialogCallback.onCreateContent, so the callback must be assigned
 * before the dialog is shown, and it can then use the public fields. Button taps go to
 * onButtonClick with 0 or 1, and the dialog closes only when that returns true; it also closes
 * whenever it is paused.
 */
package com.pridebex.base;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.pridebex.R;

public class BaseDialogFragment extends DialogFragment {
    protected View rootView;
    protected LinearLayout contentContainer;

    protected LinearLayout headerView;
    protected TextView titleView;
    protected ImageView navigatorIcon;
    protected FrameLayout titleUnderline;

    protected FrameLayout bottomDivider;
    protected FrameLayout buttonDivider;
    public DragSortListView listView;

    public TextView leftButton;
    public TextView rightButton;

    //-----------------------------------------------------------------------------------------------------
    public interface DialogCallback{
        public void onCreateContent(); //called when everything was set up. Use this to setup UI
        public boolean onButtonClick(int button); //return true to dismiss the dialog when the left (0) or right (1) button is clicked
    }

    public DialogCallback dialogCallback;

    //----------------------------------------------------------------------------------------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Comes first because a window feature must be requested before the dialog's content view
        // is set, and that happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        // Fills displayRectangle with the visible area of the host activity's window; its width
        // and height become the root view's minimum size below.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        //make background view transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //romove the frame
        rootView = inflater.inflate(R.layout.dialog_common2_button2, container, false);

        contentContainer = (LinearLayout) rootView.findViewById(R.id.container_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentContainer.setClipToOutline(true); //clips the content to the outline of the LinearLayout
        }

        rootView.setBackgroundColor(Color.TRANSPARENT);
        // With its minimum size set to the visible frame, the transparent root covers the whole
        // visible area and not just its content.
        rootView.setMinimumWidth(displayRectangle.width());
        rootView.setMinimumHeight(displayRectangle.height());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);

        // rootView was assigned in onCreateView, which runs before onActivityCreated, so these
        // lookups can rely on it.
        headerView = (LinearLayout) rootView.findViewById(R.id.container_navigator);
        titleView = (TextView) rootView.findViewById(R.id.textview_navigator_title);
        navigatorIcon = (ImageView) rootView.findViewById(R.id.imageview_navigator_icon);
        titleUnderline = (FrameLayout) rootView.findViewById(R.id.divider_navigator_bottom);

        bottomDivider = (FrameLayout) rootView.findViewById(R.id.divider_bottom_area_top);
        buttonDivider = (FrameLayout) rootView.findViewById(R.id.divider_bottom_between_button);

        leftButton = (TextView) rootView.findViewById(R.id.textview_bottom_1);
        rightButton = (TextView) rootView.findViewById(R.id.textview_bottom_2);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCallback != null){
                    // 0 marks the left button, and returning false keeps the dialog open; with no
                    // callback the tap does nothing.
                    if (dialogCallback.onButtonClick(0)) {
                        getDialog().dismiss();
                    }
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCallback != null){
                    if (dialogCallback.onButtonClick(1)) {
                        getDialog().dismiss();
                    }
                }
            }
        });


        // listView is public but assigned only here, so callers can use it from onCreateContent
        // onward, not earlier.
        listView = (DragSortListView) rootView.findViewById(R.id.list_view_dragsort);

        if (dialogCallback != null){
            dialogCallback.onCreateContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog on every pause; the state-loss variant does not throw if the
        // activity's state has already been saved.
        dismissAllowingStateLoss();
    }
}
