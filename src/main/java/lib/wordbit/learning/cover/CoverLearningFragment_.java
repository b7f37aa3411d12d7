/*
 * Subclass of CoverLearningFragment that keeps track of the fragment's root view and calls
 * initView once that view exists, using the androidannotations OnViewChangedNotifier. onCreate
 * briefly installs this instance's notifier so that init_ registers the fragment as its listener.
 * onCreateView stores the view returned by the parent, onViewCreated fires the notifier, and
 * onViewChanged then runs initView. Builder creates instances with the arguments collected on it.
 */
package lib.wordbit.learning.cover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoverLearningFragment_
    extends CoverLearningFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by the parent's onCreateView. It is null before creation and after
     * onDestroyView, so internalFindViewById returns null outside that window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CoverLearningFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ and the parent's onCreate run, then
        // the previous one is restored, so the registration lands on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (this.contentView_ == null)?null:((T) this.contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that lookups after the view is destroyed return null instead of searching a
        // detached view.
        this.contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that initView can find the finished view through
        // internalFindViewById.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CoverLearningFragment_.Builder builder() {
        return new CoverLearningFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }
    
    public static class Builder extends FragmentBuilder<CoverLearningFragment_.Builder, CoverLearningFragment> {
        @Override
        public CoverLearningFragment build() {
            // Builds the subclass rather than CoverLearningFragment itself, so the lifecycle hooks
            // above are active; args are the ones set on the builder.
            CoverLearningFragment_ fragment_ = new CoverLearningFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
