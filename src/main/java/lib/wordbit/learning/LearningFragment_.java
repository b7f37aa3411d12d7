/*
 * Wraps LearningFragment so that initView runs each time the fragment's view is created. The root
 * view returned by the base onCreateView is kept in contentView_ until onDestroyView, and id
 * lookups go through it. onViewCreated fires the notifier, which calls onViewChanged and then
 * initView. FragmentBuilder_ produces instances of this subclass carrying the collected arguments.
 */
package lib.wordbit.learning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.wordbit.learning.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningFragment_ extends LearningFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier replaces the static one only while init_ registers the listener
        // and the base onCreate runs; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, because no root view is held
        // then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be released and makes later
        // lookups return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the base onViewCreated means initView runs once contentView_ holds the
        // created hierarchy.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static LearningFragment_.FragmentBuilder_ builder() {
        return new LearningFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LearningFragment_.FragmentBuilder_, LearningFragment>
    {


        @Override
        public LearningFragment build() {
            // Builds this subclass rather than the base class, so the view hooks above are active
            // in the returned fragment.
            LearningFragment_ fragment_ = new LearningFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
