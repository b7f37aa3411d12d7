package lib.core.app;

import org.json.JSONObject;

/**
 * Gives access to the application info JSON and to configuration values read from it.
 */
public interface AppConfig {

	JSONObject getAppInfo();

    void setRefreshEnabled(boolean refreshEnabled);

	/**
	 *
	 * @param key key in the application info
	 * @param defaultId string resource id used when the key is missing
	 * @return configuration value for specified key
	 */
	String getConfigValue(String key, int defaultId);

}
