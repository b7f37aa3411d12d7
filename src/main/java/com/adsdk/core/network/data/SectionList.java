/*
 * List of Section items behind AdItemList; add casts its argument to Section, throws
 * ClassCastException for other AdItem types, and returns the new size.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class SectionList implements AdItemList{
	
	private ArrayList<Section> items = new ArrayList<Section>();
	
	/**
	 * release empties and drops the list; after that only toString can be used, and it prints an
	 * empty DataListSection block.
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
		items.add((Section)addata);
		return size();
	}
	
	public AdItem get(int idx){
		return items.get(idx);
	}
	
	@Override
	public String toString(){
		String datalist = "DataListSection {\n";
		if(items!=null){
			Section data = null;
			for(int i=0; i<size(); i++){
				data = (Section) get(i);
				datalist+=data.toString();
			}
		}
		datalist+="}\n";
		return datalist;
	}
}
