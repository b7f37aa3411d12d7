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

//this is a DialogFragment class using DSLV to create an orderable list
//top, navigator area : title and icon
//middle, content area : dialog content directly goes here. Listview is already set
//bottom, button area : contains single bottom button. When the callback returns true on tap, dialog disappears. On false, dialog remains shown.
public class BaseSingleButtonDialogFragment extends DialogFragment {
    protected View rootView;
    protected LinearLayout contentContainer;

    protected LinearLayout headerView;
    protected TextView titleView;
    protected ImageView navigatorIcon;
    protected FrameLayout titleUnderline;

    protected FrameLayout bottomDivider;

    public LinearLayout contentLayout;
    public DragSortListView listView;
    public View contentView; //the content placed into contentLayout

    public TextView actionButton;

    //-----------------------------------------------------------------------------------------------------
    public interface DialogCallback{
        public void onSetup(); //called when everything was set up. Use this to setup UI
        public boolean onButtonClick(int button); //return true to dismiss the dialog when the bottom button is clicked
    }

    public DialogCallback callback;

    //----------------------------------------------------------------------------------------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        //make background view transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //romove the frame
        rootView = inflater.inflate(R.layout.dialog_common2_button1, container, false);

        contentContainer = (LinearLayout) rootView.findViewById(R.id.container_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentContainer.setClipToOutline(true); //clips the content to the outline of the LinearLayout
        }

        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setMinimumWidth(displayRectangle.width());
        rootView.setMinimumHeight(displayRectangle.height());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);

        headerView = (LinearLayout) rootView.findViewById(R.id.container_navigator);
        titleView = (TextView) rootView.findViewById(R.id.textview_navigator_title);
        navigatorIcon = (ImageView) rootView.findViewById(R.id.imageview_navigator_icon);
        titleUnderline = (FrameLayout) rootView.findViewById(R.id.divider_navigator_bottom);

        bottomDivider = (FrameLayout) rootView.findViewById(R.id.divider_bottom_area_top);
        actionButton = (TextView) rootView.findViewById(R.id.textview_bottom_1);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    if (callback.onButtonClick(0)) {
                        getDialog().dismiss();
                    }
                }
            }
        });

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_area);
        listView = (DragSortListView) rootView.findViewById(R.id.list_view_dragsort);

        if (callback != null){
            callback.onSetup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissAllowingStateLoss();
    }
}
