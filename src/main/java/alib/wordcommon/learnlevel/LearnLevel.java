/*
 * Defines integer learn-level codes and a dispatcher that routes a level to the matching callback
 * method. Only the favorites, wrong and learned levels reach the callback; unknown, uncertain, any
 * other value or a null callback do nothing.
 */
package alib.wordcommon.learnlevel;

public class LearnLevel {
    public static int LEVEL_FAVORITES = 0;
    public static int LEVEL_WRONG = 1;
    public static int LEVEL_UNKNOWN = 2;
    public static int LEVEL_UNCERTAIN = 3;
    public static int LEVEL_LEARNED = 4;

    public static void dispatch(int level, LevelCallback callback) {
        if (callback != null) {
            if (level == LearnLevel.LEVEL_FAVORITES) {
                callback.onFavorites();
            } else if (level == LearnLevel.LEVEL_WRONG) {
                callback.onWrong();
            } else if (level == LearnLevel.LEVEL_LEARNED) {
                callback.onLearned();
            }
        }
    }

    public interface LevelCallback {
        void onFavorites();
        void onWrong();
        void onLearned();
    }
}
