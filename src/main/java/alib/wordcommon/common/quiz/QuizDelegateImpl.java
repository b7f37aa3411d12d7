/*
 * Builds a delegate that runs bookmark and wrong-answer loading as BackgroundExecutor tasks
 * instead of on the calling thread. Both methods therefore return before loading finishes. Any
 * Throwable from the inherited loader is passed to the thread's default uncaught-exception handler
 * rather than rethrown out of the task.
 */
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
  void loadBookmarks() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The super call runs the base-class loader inside the task, not this override again.
          QuizDelegateImpl.super.loadBookmarks();
        } catch (Throwable localThrowable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }

  @Override
  void loadWrongAnswers() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          QuizDelegateImpl.super.loadWrongAnswers();
        } catch (Throwable localThrowable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
