package lib.wordbit.data.store;

import alib.wordcommon.store.AppPrefs;

/** First-run flags of the main screen, kept in alib's AppPrefs. */
public class LearningProgress {

    /** the tutorial was seen (alib's "is_first_guide" turned off) */
    public static boolean isGuideShown() {
        return !AppPrefs.isFirstGuide();
    }

    /** the lock-screen popup was answered (the lock screen is in use) */
    public static boolean isLockPopupShown() {
        return AppPrefs.isLockUsed();
    }
}
