/*
 * Runs the model's bookmark and wrong-answer loads off the calling thread. Each override queues a
 * task on AndroidAnnotations' BackgroundExecutor that calls the LearningController2 version, so
 * the caller returns before the load finishes. Any Throwable from the load goes to the default
 * uncaught exception handler on the worker thread.
 */
package alib.wordcommon.common.learning;

import android.content.Context;

public final class LearningBackgroundController extends LearningController2 {

    private Context context;

    private LearningBackgroundController(Context context) {
        super();
        this.context = context;
        this.initialize();
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static LearningBackgroundController create(Context context) {
        return new LearningBackgroundController(context);
    }

    private void initialize() {

    }

    @Override
    void loadBookmarks() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Passing throwables to the default handler makes a failed load surface as an
                // uncaught exception instead of ending silently inside the executor.
                try {
                    LearningBackgroundController.super.loadBookmarks();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void loadWrongAnswers() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearningBackgroundController.super.loadWrongAnswers();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

}
