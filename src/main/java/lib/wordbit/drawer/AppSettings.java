package lib.wordbit.drawer;

import android.os.Bundle;

import alib.wordcommon.navigation.Navigator;
import lib.core.app.BaseApplication;

/**
 * Jobs of the lists and the tutorial: one item (args: item_id, icon, title, ...) opens alib's item screen;
 * when the tutorial is done, the main screen (the tutorial closes itself on stop).
 */
public class AppSettings {

    public static void openItemView(Bundle args) {
        Navigator.openSearchResult(Navigator.getCurrentActivity(), args);
    }

    /** a wrong answer: the same item screen */
    public static void showReviewPopup(Bundle args) {
        Navigator.openSearchResult(Navigator.getCurrentActivity(), args);
    }

    public static void onTutorialDone() {
        Navigator.startMainActivityFromContext(BaseApplication.getContext());
    }
}
