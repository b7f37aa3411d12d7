/*
 * List of BannerAd items behind AdItemList; add casts its argument, so other AdItem types throw
 * ClassCastException, and it returns the new size.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class BannerAdList implements AdItemList{
	
	private ArrayList<BannerAd> items = new ArrayList<BannerAd>();
	
	/**
	 * After release the list field is null, so size, add and get throw NullPointerException; only
	 * toString still works, printing an empty block.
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
		items.add((BannerAd)addata);
		return size();
	}
	
	public AdItem get(int idx){
		return items.get(idx);
	}
	
	@Override
	public String toString(){
		String datalist = "DataListBannerAD {\n";
		if(items!=null){
			BannerAd data = null;
			for(int i=0; i<size(); i++){
				data = (BannerAd) get(i);
				datalist+=data.toString();
			}
		}
		datalist+="}\n";
		return datalist;
	}
}
