/*
 * Shows the outcome of one quiz answer. It reads a ResultData from the launching intent and hands
 * it to the WLLayoutQuizResult view. On creation it applies the saved locale, lets the window
 * appear over the lock screen, clears quiz mode and themes the background.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.WindowManager;

import lib.core.activity.BaseActivity;
import lib.core.util.ContextUtils;

public class QuizResultActivity extends BaseActivity {

  private ConstraintLayout backgroundLayout;

  private WLLayoutQuizResult resultLayout;

  ResultData resultData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The locale is applied before setContentView so the inflated layout's strings use it.
    ContextUtils.applyLocale(this, Navigator.getProgress().getLocale());

    // Lets the result appear above the keyguard and dismiss it.
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    );

    // QuizFragment reads this flag in onActivityResult and showFirstOrLast.
    AppPrefs.setQuiz(false);

    setContentView(R.layout.activity_quiz_result);

    loadResultData();

    initViews();
  }

  private void loadResultData() {
    // Expects a Bundle extra "bundle" holding the ResultData under "options".
    Bundle args = getIntent().getBundleExtra("bundle");
    resultData = args.getParcelable("options");
  }

  private void initViews() {
    backgroundLayout = (ConstraintLayout)findViewById(R.id.bg_quiz_result);
    // backgroundLayout must be found before applyTheme sets its colour.
    applyTheme();

    resultLayout = (WLLayoutQuizResult)findViewById(R.id.container_quiz_result);
    resultLayout.bind(this, getApplicationContext(), resultData);
  }

  private void applyTheme() {
    ThemeHelper.applyActionBarTheme(this);
    setTheme(alib.appsetup.ThemeHelper.getThemeRes(getBaseContext()));

    if (ThemeHelper.isDarkTheme()) {
      backgroundLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_dark));
    } else {
      backgroundLayout.setBackgroundColor(getResources().getColor(R.color.ntheme_background_main_content_light));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
