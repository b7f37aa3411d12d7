/*
 * Builds the class-list request URL by appending the key as-is to a fixed endpoint, logging it
 * through Logger first.
 */
package lib.core.url;

import lib.core.util.Logger;

public class ClassListUrl {

	String key;
	
	public ClassListUrl(String key) {
		super();
		this.key = key;
	}
	
	public String buildUrl() {
		Logger.logError("URL => " + String.format("%s%s", "https://api.service.example/app/api/getClassList?key=", key));
		return String.format("%s%s", "https://api.service.example/app/api/getClassList?key=", key);
	}

}
