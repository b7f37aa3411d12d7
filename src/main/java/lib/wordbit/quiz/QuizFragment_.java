/*
 * Extends QuizFragment with the AndroidAnnotations view-binding lifecycle. onCreate installs this
 * fragment's own notifier, registers the fragment as its view-changed listener, then restores the
 * notifier that was there before. The root view returned by the superclass is kept from
 * onCreateView until onDestroyView, and internalFindViewById only finds views inside that window.
 * After onViewCreated the notifier calls onViewChanged, which runs initView. Instances come from
 * builder(), which puts the collected arguments on a new fragment.
 */
package lib.wordbit.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizFragment_ extends QuizFragment
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so the registration lands on onViewChangedNotifier_ rather than
        // on whatever notifier was active; restoring it afterwards leaves any outer notifier as it
        // was.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the
        // reference.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed hierarchy is not held and later lookups return null.
        contentView_ = null;
    }

    // Inner class to help instantiating fragment without using constructor
    public static class QuizFragmentBuilder extends FragmentBuilder<QuizFragmentBuilder, QuizFragment> {
        @Override
        public QuizFragment build() {
            QuizFragment_ fragment_ = new QuizFragment_();
            // args is the Bundle filled by the builder's setters; it becomes the fragment's
            // arguments before the fragment is attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public static QuizFragmentBuilder builder() {
        return new QuizFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the superclass has handled the new view, so initView can reach the
        // inflated hierarchy through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
