/*
 * Factory for the action bar controller that stores the given Context; its setup hook is empty, so
 * all behaviour comes from QuizActionBarController.
 */
package alib.wordcommon.common.quiz;

import android.content.Context;

public final class QuizActionBarControllerImpl extends QuizActionBarController {

  private Context context;

  private QuizActionBarControllerImpl(Context context) {
    this.context = context;
    initController();
  }

  public static QuizActionBarControllerImpl create(Context context) {
    return new QuizActionBarControllerImpl(context);
  }

  private void initController() {
  }
}
