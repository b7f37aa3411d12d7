/*
 * Fragment built on TutorialFragment2 that finds its tutorial image and its start, skip and end
 * buttons and routes their clicks to the parent's handlers. onCreate registers the fragment with
 * its own notifier in the same swap-and-restore way as the tutorial activity. onCreateView keeps
 * the parent's view so internalFindViewById can search it, and onViewCreated fires the notifier,
 * which runs onViewChanged to assign fields, set listeners and call initView. onDestroyView drops
 * the view and every bound field, so lookups return null until a new view is created.
 */
package lib.wordbit.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lib.wordbit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialFragment2_
    extends TutorialFragment2
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the view returned by the parent's onCreateView; it is null before creation and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before being returned, so lookups made later from onViewCreated have a view to
        // search.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the fields are bound only once the view
        // hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops the fragment from holding a destroyed view tree while it
        // stays alive.
        contentView_ = null;
        image_tutorial = null;
        button_start = null;
        button_skip = null;
        button_end = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a content view every lookup yields null, which leaves the fields in
        // onViewChanged null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static TutorialFragment2_.FragmentBuilder builder() {
        return new TutorialFragment2_.FragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image_tutorial = (ImageView) hasViews.internalFindViewById(R.id.image_tutorial);
        button_start = (LinearLayout) hasViews.internalFindViewById(R.id.button_start);
        button_skip = (Button) hasViews.internalFindViewById(R.id.button_skip);
        button_end = (LinearLayout) hasViews.internalFindViewById(R.id.button_end);
        // Each listener is attached only when its view was found, so a layout lacking a button
        // still binds the rest.
        if (button_start!= null) {
            button_start.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorialFragment2_.this.onClickButtonStart();
                }
            });
        }
        if (button_skip!= null) {
            button_skip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorialFragment2_.this.onClickButtonSkip();
                }
            });
        }
        if (button_end!= null) {
            button_end.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorialFragment2_.this.onClickButtonEnd();
                }
            });
        }
        // Called after all four fields are assigned, so initView can use them.
        initView();
    }

    public static class FragmentBuilder
        extends lib.wordbit.tutorial.FragmentBuilder<TutorialFragment2_.FragmentBuilder, TutorialFragment2> {

    }

}
