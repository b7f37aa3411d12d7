package lib.core.url;

import lib.core.util.Logger;
import lib.core.util.Prefs;

public class ClassListUrl {

	String key;
	
	public ClassListUrl(String key) {
		super();
		this.key = key;
	}
	
	public String buildUrl() {
		String url = String.format("%s?key=%s", Prefs.getString2("app_info_url", "https://api.service.example/app/api/getClassList"), key);
		Logger.logError("URL => " + url);
		return url;
	}

}
