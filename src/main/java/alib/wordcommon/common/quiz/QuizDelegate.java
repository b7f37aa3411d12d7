/*
 * Gives the quiz screen access to the session CategoryNavigator and forwards bookmark and
 * wrong-answer loading to it. The navigator is fetched lazily and cached until releaseModel clears
 * it. The delegate also copies the learn level from AppSettings into IntStore and reads it back
 * from there.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.common.IntStore;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.CategoryNavigator;

public class QuizDelegate {
    private QuizDelegateListener listener;
    private CategoryNavigator model;

    public void setListener(QuizDelegateListener listener) {
        this.listener = listener;
    }

    // Model handler

    CategoryNavigator getModel() {
        if (model == null) {
            model = Navigator.host.getSession();
        }

        return model;
    }

    void releaseModel() {
        if (model != null) {
            model = null;
        }
    }

    void loadBookmarks() {
        getModel().loadBookmarks();
    }

    void loadWrongAnswers() {
        getModel().loadWrongAnswers();
    }

    void applyLearnLevel() {
        IntStore.setValue(AppSettings.getLearnLevel());
    }

    int getLearnLevel(){
        return IntStore.getValue();
    }

    /**
     * Declares no methods, so a listener set here receives no calls from this class.
     */
    public interface QuizDelegateListener {
    }

}
