package alib.wordcommon.learnlevel;

public class LearnLevel {
    public static int LEVEL_ALL = 0;
    public static int LEVEL_NEW = 1;
    public static int LEVEL_UNKNOWN = 2;
    public static int LEVEL_UNCERTAIN = 3;
    public static int LEVEL_LEARNED = 4;

    public static void dispatch(int level, LevelCallback callback) {
        if (callback != null) {
            if (level == LearnLevel.LEVEL_ALL) {
                callback.onAll();
            } else if (level == LearnLevel.LEVEL_NEW) {
                callback.onNew();
            } else if (level == LearnLevel.LEVEL_LEARNED) {
                callback.onLearned();
            }
        }
    }

    public interface LevelCallback {
        void onAll();
        void onNew();
        void onLearned();
    }
}
