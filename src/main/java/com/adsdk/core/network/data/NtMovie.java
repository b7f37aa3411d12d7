/*
 * Holds a movie-ad response: version, SSP flag, ad type and an ordered list of MovieAd items. The
 * list is created with the object and never replaced, so count, indexed get and add all work on
 * that one list. clear2 sets the strings to "" and empties the list.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class NtMovie  implements AdData2 {
	private String version;
	private String useSsp;
	private String adType;
	private ArrayList<MovieAd> movies = new ArrayList<MovieAd>();
	
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataNTMovie {\n");
		sBuffer.append("version : " + this.version + "\n");
		sBuffer.append("use_ssp : " + this.useSsp + "\n");
		sBuffer.append("ad_type : " + this.adType + "\n");
		if ( movies != null &&getMovieCount() > 0 ) {
			for ( int i = 0 ; i < getMovieCount(); i++ ) {
				MovieAd object = getMovie(i);
				sBuffer.append(object.toString() + "\n");
			}
		}
		sBuffer.append("}\n");

		return sBuffer.toString();
	}
	
	public int getMovieCount() {
		return getMovies().size();
	}
	/**
	 * Passes the index to ArrayList.get, so any index outside 0 to count-1 throws
	 * IndexOutOfBoundsException.
	 */
	public MovieAd getMovie(int index) {
		return getMovies().get(index);
	}
	/**
	 * Appends to the end and returns the new size, for example 1 after the first add.
	 */
	public int addMovie(MovieAd movie) {
		getMovies().add(movie);
		return getMovieCount();
	}
	
	
	
	public void clear2() {
		setVersion("");
		setUseSsp("");
		setAdType("");
		getMovies().clear();
	}
	
	public ArrayList<MovieAd> getMovies() {
		return movies;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getUseSsp() {
		return useSsp;
	}

	public void setUseSsp(String useSsp) {
		this.useSsp = useSsp;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdType(){
		return this.adType;
	}
}
