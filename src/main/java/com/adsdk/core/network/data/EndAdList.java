/*
 * List of EndAd items behind AdItemList; add casts to EndAd and returns the new size, and toString
 * wraps the items in a DataListEndAD block.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class EndAdList implements AdItemList{
	
	private ArrayList<EndAd> items = new ArrayList<EndAd>();
	
	/**
	 * After release, size, add and get throw NullPointerException on the nulled list, while
	 * toString still prints an empty block.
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
		items.add((EndAd)addata);
		return size();
	}
	
	public AdItem get(int idx){
		return items.get(idx);
	}
	
	@Override
	public String toString(){
		String datalist = "DataListEndAD {\n";
		if(items!=null){
			EndAd data = null;
			for(int i=0; i<size(); i++){
				data = (EndAd) get(i);
				datalist+=data.toString();
			}
		}
		datalist+="}\n";
		return datalist;
	}
}
