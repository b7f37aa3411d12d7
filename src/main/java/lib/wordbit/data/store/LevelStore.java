/*
 * Writes the search history through a fresh SearchHistoryStore per call and the tutorial flag
 * through AppPrefs.
 */
package lib.wordbit.data.store;

import alib.wordcommon.search.history.SearchHistoryStore;
import alib.wordcommon.store.AppPrefs;

/** Search history (alib's SearchHistoryStore) and the tutorial flag (alib's AppPrefs). */
public class LevelStore {
    public static final LevelStore INSTANCE = new LevelStore();

    public void addSearchHistory(String word) {
        new SearchHistoryStore().saveQuery(word);
    }

    public void clearSearchHistory() {
        new SearchHistoryStore().clearAll();
    }

    public static class LearningProgress {

        public static void setSawTutorial(boolean saw) {
            // The stored flag is inverted: saw = true stores "first guide" as false.
            AppPrefs.setFirstGuide(!saw);
        }
    }
}
