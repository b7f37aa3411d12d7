package lib.wordbit;

import alib.wordcommon.navigation.ChatProvider;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.store.BaseSettings;
import alib.wordcommon.store.CategoryNavigator;
import lib.core.app.BaseApplication;

/** The program's start: the Application that the manifest names. */
public class WordBitApplication extends BaseApplication {

    private CategoryNavigator session;
    private BaseSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();

        // the search history's provider (the manifest names the same authority)
        ChatProvider.authorityProvider = new ChatProvider.AuthorityProvider() {
            @Override
            public String getAuthority() {
                return getPackageName() + ".provider";
            }
        };
        ChatProvider.initUris();

        // alib's screens reach the study session and the settings through Navigator
        Navigator.host = new Navigator.NavigationHost() {
            @Override
            public CategoryNavigator getSession() {
                if (session == null) {
                    session = new CategoryNavigator(WordBitApplication.this);
                }
                return session;
            }

            @Override
            public BaseSettings getProgress() {
                if (settings == null) {
                    settings = new WordBitSettings();
                }
                return settings;
            }

            @Override
            public void setHostFlag(boolean flag) {
                // the action bar's search button: open or close the main screen's search drawer
                AppSettings.setDrawerOpen(flag);
            }

            @Override
            public Class getMainActivityClass() {
                return MainActivity2.class;
            }
        };
    }
}
