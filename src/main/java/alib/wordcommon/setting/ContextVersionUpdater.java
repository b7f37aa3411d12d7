/*
 * Wraps VersionUpdater with a held Context; create() is the only way to build one, and its init
 * step does nothing.
 */
package alib.wordcommon.setting;

import android.content.Context;

public final class ContextVersionUpdater extends VersionUpdater {
    private Context context;

    private ContextVersionUpdater(Context context) {
        this.context = context;
        init();
    }

    public static ContextVersionUpdater create(Context context) {
        return new ContextVersionUpdater(context);
    }

    private void init() {
        // Do nothing
    }
}
