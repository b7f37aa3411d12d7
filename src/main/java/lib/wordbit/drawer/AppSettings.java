package lib.wordbit.drawer;

import alib.wordcommon.navigation.Navigator;
import lib.core.app.BaseApplication;

/** Jobs of the tutorial: when it is done, the main screen (the tutorial closes itself on stop). */
public class AppSettings {

    public static void onTutorialDone() {
        Navigator.startMainActivityFromContext(BaseApplication.getContext());
    }
}
