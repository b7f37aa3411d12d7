package lib.core.activity;

import android.app.Activity;

/**
 * Base of the library's activities (ClosableActivity, QuizResultActivity, SearchResult2Activity).
 * Its subclasses use only the plain Activity API.
 */
public class BaseActivity extends Activity {
}
