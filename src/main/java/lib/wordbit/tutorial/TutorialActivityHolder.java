package lib.wordbit.tutorial;

import java.lang.ref.WeakReference;

/** The tutorial activity its pages talk to (set when the pages are made). */
public class TutorialActivityHolder {
    private static WeakReference<TutorialActivity2> activity;

    public static TutorialActivity2 get() {
        return activity != null ? activity.get() : null;
    }

    public static void set(TutorialActivity2 tutorialActivity) {
        activity = new WeakReference<>(tutorialActivity);
    }
}
