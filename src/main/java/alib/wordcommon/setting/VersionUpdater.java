/*
 * Checks a store page for the newest published version and shows it on the settings screen's
 * app-info entry. checkVersion starts a FetchVersionTask, which records the installed version and
 * scrapes the page off the main thread. It then updates the preference on the main thread.
 * setListener must be called with a SettingActivity first, because the result handler casts the
 * listener to that class.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.navigation.Navigator;

import lib.core.app.BaseApplication;
import lib.core.util.Prefs;

import android.os.AsyncTask;
import android.preference.Preference;
import android.text.TextUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import lib.core.util.Prefs;

public class VersionUpdater {
    private VersionUpdateListener listener;

    public interface VersionUpdateListener {
    }

    public void setListener(VersionUpdateListener listener) {
        this.listener = listener;
    }

    public void checkVersion() {
        new FetchVersionTask().execute();
    }

    /**
     * Captures the installed version when the task is built. doInBackground does the network
     * fetch, and onPostExecute hands the result to showVersionUpdate on the main thread.
     */
    class FetchVersionTask extends AsyncTask<Void, Void, String> {
        String currentVersion;

        public FetchVersionTask() {
            this.currentVersion = Navigator.getAppVersion();
        }

        protected String doInBackground(Void... voids) {
            return fetchLatestVersion(voids);
        }

        protected void onPostExecute(String version) {
            showVersionUpdate(version);
        }

        protected String fetchLatestVersion(Void... voids) {
            String newVersion = null;

            try {
                // The URL is the stored store_page_url, or the default details page, followed by
                // "?id=" and the package name.
                Document document =
                    Jsoup.connect(Prefs.getString("store_page_url", "https://play.google.com/store/apps/details") + "?id=" + Navigator.getPackageName2()).get();
                Elements substanceVersion = document.select(".htlgb ");

                // Takes the first element whose entire text fits the pattern of three single
                // digits with one character between each, such as 2.1.0. Later matches are
                // ignored.
                for (int i = 0; i < substanceVersion.size(); i++) {
                    String tempVersion = substanceVersion.get(i).text();
                    if (Pattern.matches("^[0-9]{1}.[0-9]{1}.[0-9]{1}$", tempVersion)) {
                        newVersion = tempVersion;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return newVersion;
        }

        protected void showVersionUpdate(String newVersion) {
            super.onPostExecute(newVersion);
            // A null result leaves the preference untouched. Otherwise the title is reset to the
            // installed version, and a summary naming the newer version is added only when the two
            // strings differ.
            if (newVersion != null) {
                SettingActivity activity = (SettingActivity) listener;
                String latestVersion = newVersion;
                String key = "setting_appinfo";
                Preference appinfo = activity.findPreference(key);
                if (appinfo != null) {
                    appinfo.setTitle(BaseApplication.getContext().getString(R.string.app_name) + " v" + currentVersion);
                    if (!TextUtils.equals(currentVersion, latestVersion)) {
                        appinfo.setSummary(new StringBuffer().append(
                                                      BaseApplication.getContext().getString(R.string.update_string)).append(
                                                      "\n(" + BaseApplication.getContext().getString(R.string.recent_version) + " : ").append(
                                                      latestVersion + ")")
                                                  .toString());
                    }
                }
            }
        }
    }
}
