package lib.wordbit;

import alib.wordcommon.common.learning.LearningFragment;
import alib.wordcommon.common.learning.LearningFragment_;
import alib.wordcommon.common.quiz.QuizFragment;
import alib.wordcommon.common.quiz.QuizFragment_;
import lib.wordbit.search.SearchDrawerFragment;
import lib.wordbit.search.SearchDrawerFragment_;

/** What MainActivity2 is made of: its presenter, the study/cover card (alib), the quiz (alib), the search drawer. */
public class ActivityModule {
    private final MainActivity2 activity;

    public ActivityModule(MainActivity2 activity) {
        this.activity = activity;
    }

    MainActivity2 activity() {
        return activity;
    }

    MainActivityPresenter providePresenter() {
        return new MainActivityPresenter(activity);
    }

    /** study and cover mode both: alib's card reads the mode itself */
    LearningFragment provideLearningFragment() {
        return new LearningFragment_();
    }

    QuizFragment provideQuizFragment() {
        return new QuizFragment_();
    }

    SearchDrawerFragment provideSearchDrawer() {
        return SearchDrawerFragment_.builder().build();
    }
}
