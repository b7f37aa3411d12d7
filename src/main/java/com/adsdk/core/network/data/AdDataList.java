/*
 * Ordered list of AdData items behind the AdItemList interface; toString joins each item's
 * toString inside a DataListAD block.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class AdDataList implements AdItemList{
	
	private ArrayList<AdData> items = new ArrayList<AdData>();
	
	public int size(){
		return items.size();
	}
	
	/**
	 * Any AdItem that is not an AdData throws ClassCastException; the size after adding is
	 * returned, so the new item's index is that value minus one.
	 */
	public int add(AdItem addata){
		items.add((AdData)addata);
		return size();
	}
	
	public AdItem get(int idx){
		return items.get(idx);
	}
	
	@Override
	public String toString(){
		String datalist = "DataListAD {\n";
		if(items!=null){
			AdData data = null;
			for(int i=0; i<size(); i++){
				data = (AdData) get(i);
				datalist+=data.toString();
			}
		}
		datalist+="}\n";
		return datalist;
	}
}
