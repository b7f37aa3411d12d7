// Stand-in for the app's analytics item tracker (an analytics service, not rebuilt): records nothing.
package net.app.core.tracking;

import alib.wordcommon.model.CategoryItem;

public class ItemTracker {
    public static void track(CategoryItem item) {
    }
}
