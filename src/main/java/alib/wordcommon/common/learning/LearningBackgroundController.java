package alib.wordcommon.common.learning;

import android.content.Context;

public final class LearningBackgroundController extends LearningController2 {

    private Context context;

    private LearningBackgroundController(Context context) {
        super();
        this.context = context;
        this.initialize();
    }

    public static LearningBackgroundController create(Context context) {
        return new LearningBackgroundController(context);
    }

    private void initialize() {

    }

    @Override
    void flushModel() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearningBackgroundController.super.flushModel();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void commitModel() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearningBackgroundController.super.commitModel();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

}
