/*
 * Builds a GET search request for words (type 1) or talks (type 2), sends it through
 * AndroidNetworking, and turns the reply into ProductData objects for a ResultListener.
 * performSearch builds the URL. On success, parseResults decodes the body with ResponseDecoder,
 * reads its JSON and refills the shared results list. On a network error the message is logged and
 * onError is called. The same list instance is passed to every onResults call and is cleared when
 * the next reply is parsed.
 */
package alib.wordcommon.search;

import alib.wordcommon.model.ProductData;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.codec.ResponseDecoder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import lib.core.util.Logger;
import lib.core.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequester
{
	private SearchListener listener;
	private List<ProductData> results = new ArrayList<ProductData>();

	public interface SearchListener {
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}
	

	void searchWords(String qs, int page, final ResultListener callback){ performSearch(1, qs, page, callback); }     //type 1 for Word search
	void searchTalks(String qs, int page, final ResultListener callback) { performSearch(2, qs, page, callback); }  //type 2 for Talk search

	private void performSearch(final int type, String qs, int page, final ResultListener callback)
	{
		StringBuffer requestUrl = new StringBuffer();    	

		// The base URL comes from the search_server_url preference, with a built-in default. For
		// type 1, query apple and page 2, the tail is ?package=<current
		// package>&type=1&q=apple&p=2.
		requestUrl.append(Prefs.getString("search_server_url", "http://lookup.vocab-service.example/search/1.php") + "?package=" + Navigator.getProgress().getPackageName() + "&type=" + type + "&q=" + qs );
		// A page of 0 or below leaves the p parameter off.
		if ( page > 0)
		{
			requestUrl.append("&p=" + page);
		}
		AndroidNetworking.get(requestUrl.toString()).setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
			@Override
			public void onResponse(String response) {

				int totalCount = parseResults(response);

				callback.onResults(totalCount, results);
			}

			@Override
			public void onError(ANError anError) {
				Logger.logError( "querySearch error==>" + anError.getLocalizedMessage());
				callback.onError();
			}
		});
	}


	private int parseResults(String jsonStr)
	{
		// Cleared first, so a failed parse gives an empty or partial list and never the previous
		// reply's items.
		results.clear();
		int totalCount = 0;
		try
		{
			ResponseDecoder decoder = new ResponseDecoder();

			String decodes = new String( decoder.decode(jsonStr.trim()) );

			JSONObject jsonObj = new JSONObject( decodes );


			
			// data is required. If it is missing, getJSONArray throws before count is read, so the
			// method returns 0 with an empty list. A missing count alone defaults to 0.
			JSONArray arr = jsonObj.getJSONArray("data");
			totalCount = jsonObj.optInt("count", 0);
			
			if( arr.length() > 0 )
			{
				for( int i = 0; i < arr.length(); i ++ )
				{
					JSONObject obj = arr.getJSONObject(i);
										
					// Missing fields fall back to 0 or an empty string. An element that is not an
					// object throws and ends the loop, which keeps the earlier items and the count
					// already read.
					results.add(new ProductData( obj.optInt("item_id"), obj.optString("category"), obj.optInt("item_type"), obj.optString("example"), obj.optString("concise"), obj.optString("word")));
				}
			}
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}
	    catch ( Exception e )
	    {
	    	e.printStackTrace();    	
	    }

		return totalCount;
	}


	/** lib.wordbit's search drawer (outside this package): type 1 words, 2 talks; the results are copied */
	public interface ResultListener {
		void onResults(int totalCount, List<ProductData> results);

		void onError();
	}

	/**
	 * Takes the type as given, so callers can pass values other than 1 or 2.
	 */
	public void search(int type, String qs, int page, final ResultListener listener) {
		performSearch(type, qs, page, listener);
	}
}
