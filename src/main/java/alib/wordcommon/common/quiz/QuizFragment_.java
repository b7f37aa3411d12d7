/*
 * Subclass that supplies QuizFragment's collaborators and view hooks through the
 * AndroidAnnotations view API. Its onCreate assigns the delegate and the three controllers before
 * the parent's onCreate attaches them. onViewCreated notifies this instance's listener, so
 * afterViews runs once the view exists. It keeps its own reference to the created view for
 * internalFindViewById.
 */
package alib.wordcommon.common.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class QuizFragment_ extends QuizFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's helper so the registration in
        // injectFields lands on it, then restored after the parent's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    private View fragmentView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return this.fragmentView == null ? null : this.fragmentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.fragmentView = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        // Each collaborator is built from the host activity, which is attached by the time
        // onCreate runs.
        this.quizDelegate = QuizDelegateImpl.create(this.getActivity());
        this.actionBarController = QuizActionBarControllerImpl.create(this.getActivity());
        this.quizViews = QuizViewsImpl.create(this.getActivity());
        this.hintController = QuizHintControllerImpl.create(this.getActivity());
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // Triggers onViewChanged, and so afterViews, after the parent has handled the new view.
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.afterViews();
    }

}
