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
//bottom, button area : contains single bottom button. When the listener returns true on tap, dialog disappears. On false, dialog remains shown.
public class SingleButtonListDialog extends DialogFragment {
    protected View rootView;
    protected LinearLayout contentContainer;

    protected LinearLayout navigatorContainer;
    protected TextView navigatorTitle;
    protected ImageView navigatorIcon;
    protected FrameLayout navigatorBottomDivider;

    protected FrameLayout bottomAreaDivider;

    public LinearLayout contentArea;
    public DragSortListView listView;

    public TextView bottomButton;

    //-----------------------------------------------------------------------------------------------------
    public interface Listener{
        public void onReady(); //called when everything was set up. Use this to setup UI
        public boolean onBottomButtonClick(int button); //return true to dismiss the dialog when the bottom button is clicked
    }

    public Listener listener;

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

        navigatorContainer = (LinearLayout) rootView.findViewById(R.id.container_navigator);
        navigatorTitle = (TextView) rootView.findViewById(R.id.textview_navigator_title);
        navigatorIcon = (ImageView) rootView.findViewById(R.id.imageview_navigator_icon);
        navigatorBottomDivider = (FrameLayout) rootView.findViewById(R.id.divider_navigator_bottom);

        bottomAreaDivider = (FrameLayout) rootView.findViewById(R.id.divider_bottom_area_top);
        bottomButton = (TextView) rootView.findViewById(R.id.textview_bottom_1);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    if (listener.onBottomButtonClick(0)) {
                        getDialog().dismiss();
                    }
                }
            }
        });

        contentArea = (LinearLayout) rootView.findViewById(R.id.content_area);
        listView = (DragSortListView) rootView.findViewById(R.id.list_view_dragsort);

        if (listener != null){
            listener.onReady();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissAllowingStateLoss();
    }
}
