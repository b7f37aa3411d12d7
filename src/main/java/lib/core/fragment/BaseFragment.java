package lib.core.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the library's fragments. The generated subclasses (LearningFragment_, QuizFragment_) call
 * onViewsReady() / afterViews() once the fragment's views are created and injected.
 */
public class BaseFragment extends Fragment {

    /** Called when the views are created and bound; subclasses set up their views here. */
    public void onViewsReady() {
    }

    /** Called when the views are created and bound; subclasses set up their views here. */
    public void afterViews() {
    }
}
