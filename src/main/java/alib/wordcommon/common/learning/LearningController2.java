/*
 * Keeps learning state outside the views: a session model fetched on first use, the learn level
 * copied from AppSettings into IntStore, and a launch counter in Prefs. Bookmark and wrong-answer
 * loads go straight to the model, and LearningBackgroundController overrides them to run off the
 * calling thread.
 */
package alib.wordcommon.common.learning;

import alib.wordcommon.common.IntStore;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.CategoryNavigator;

import lib.core.util.Prefs;

public class LearningController2 {

    // ---------------Listener---------------
    public interface LearningListener {

    }

    private LearningListener listener;

    public void setListener(LearningListener listener) {
        this.listener = listener;
    }

    private CategoryNavigator model;

    /**
     * Fetches the session from Navigator.host on first use and keeps it until releaseModel clears
     * it; the next call after that fetches it again.
     */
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

    // ---------------Model---------------
    void loadBookmarks() {
        getModel().loadBookmarks();
    }

    void loadWrongAnswers() {
        getModel().loadWrongAnswers();
    }

    // ---------------Data---------------
    void applyLearnLevel() {
        // Copies the settings level into IntStore, which LearningView reads to choose how to move
        // between items.
        int value = AppSettings.getLearnLevel();
        IntStore.setValue(value);
    }

    int getLearnLevel() {
        return IntStore.getValue();
    }

    private final String launchCountKey = "word_fragment_launch_count";

    /**
     * Reads, adds one and writes back, with a default of 0, so the first call stores 1.
     */
    void incrementLaunchCount() {
        Prefs.putInt(launchCountKey, Prefs.getInt(launchCountKey, 0) + 1);
    }

    int getLaunchCount() {
        return Prefs.getInt(launchCountKey, 0);
    }

}
