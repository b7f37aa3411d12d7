package alib.wordcommon.common.quiz;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class QuizDelegateImpl extends QuizDelegate {

  private Context context;

  private QuizDelegateImpl(Context context) {
    this.context = context;
    initialize();
  }

  public static QuizDelegateImpl create(Context context) {
    return new QuizDelegateImpl(context);
  }

  private void initialize() {
  }

  @Override
  void saveModel() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          QuizDelegateImpl.super.saveModel();
        } catch (Throwable localThrowable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  void refreshModel() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          QuizDelegateImpl.super.refreshModel();
        } catch (Throwable localThrowable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
