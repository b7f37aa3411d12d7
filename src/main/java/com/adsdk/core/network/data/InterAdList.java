/*
 * List of InterAd items behind AdItemList; add casts its argument to InterAd, throws
 * ClassCastException for other AdItem types, and returns the new size.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class InterAdList implements AdItemList{
	
	private ArrayList<InterAd> items = new ArrayList<InterAd>();
	
	/**
	 * release empties and drops the list; after that only toString can be used, and it prints an
	 * empty DataListInterAD block.
	 */
	public void release(){
		if(items!=null){
			items.clear();
			items = null;
		}
	}

	public int size(){
		return items.size();
	}
	
	public int add(AdItem addata){
		items.add((InterAd)addata);
		return size();
	}
	
	public AdItem get(int idx){
		return items.get(idx);
	}
	
	@Override
	public String toString(){
		String datalist = "DataListInterAD {\n";
		if(items!=null){
			InterAd data = null;
			for(int i=0; i<size(); i++){
				data = (InterAd) get(i);
				datalist+=data.toString();
			}
		}
		datalist+="}\n";
		return datalist;
	}
}
