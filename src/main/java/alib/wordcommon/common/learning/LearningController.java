/*
 * Final LearningActionController that can be built only through create, which keeps the given
 * context.
 */
package alib.wordcommon.common.learning;

import android.content.Context;

public final class LearningController extends LearningActionController {


    private Context appContext;

    private LearningController(Context context) {
        this.appContext = context;
        init();
    }

    public static LearningController create(Context context) {
        return new LearningController(context);
    }

    private void init() {

    }

}
