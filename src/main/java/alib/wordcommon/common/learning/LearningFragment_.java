/*
 * Concrete fragment that supplies LearningFragment's collaborators and view lookup through the
 * AndroidAnnotations view-notification API. onCreate swaps in its own OnViewChangedNotifier,
 * creates the five controllers from the activity and registers itself as a listener, then restores
 * the previous notifier. After onViewCreated the notifier calls onViewChanged, which runs
 * onViewsReady once the view exists.
 */
package alib.wordcommon.common.learning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningFragment_
    extends LearningFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousContextAwareClassesNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Injection must come before super.onCreate, because registerControllers there calls
        // methods on these fields.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextAwareClassesNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no view is held.
        if (contentView == null) {
            return null;
        }
        return ((T) contentView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the destroyed hierarchy is not retained and later lookups return
        // null.
        contentView = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        studyController = LearningBackgroundController.create(getActivity());
        contentManager = LearningController.create(getActivity());
        displayController = LearningViewImpl.create(getActivity());
        wordController = WordLearningPanelBinder.create(getActivity());
        talkController = TalkSectionViewImpl.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onViewsReady();
    }

}
