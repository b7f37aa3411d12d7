/*
 * Builds a JSONObject from {key, value} pairs; each pair's first element must be a String, and a
 * repeated key keeps the last value.
 */
package lib.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");

	public static JSONObject toJsonObject(Object[][] data) throws JSONException{
		JSONObject result= new JSONObject();
		for (Object[] item: data){
			result.put((String)item[0], item[1]);
		}
		return result;
	}

}
