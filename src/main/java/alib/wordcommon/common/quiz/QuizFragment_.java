package alib.wordcommon.common.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class QuizFragment_ extends QuizFragment
        implements org.a.a.a.a_2, org.a.a.a.b_2 {

    private final org.a.a.a.c_2 injectionHelper = new org.a.a.a.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c_2 previous = org.a.a.a.c_2.a(this.injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c_2.a(previous);
    }

    private View fragmentView;

    @Override
    public <T extends View> T a(int id) {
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
        this.quizDelegate = QuizDelegateImpl.create(this.getActivity());
        this.actionBarController = QuizActionBarControllerImpl.create(this.getActivity());
        this.quizViews = QuizViewsImpl.create(this.getActivity());
        this.hintController = QuizHintControllerImpl.create(this.getActivity());
        org.a.a.a.c_2.a((org.a.a.a.b_2) this);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        this.injectionHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public void a(org.a.a.a.a_2 finder) {
        this.afterViews();
    }

}
