package lib.wordbit;

import lib.core.app.BaseApplication;

/** The program's start: the Application that the manifest names. */
public class WordBitApplication extends BaseApplication {
}
