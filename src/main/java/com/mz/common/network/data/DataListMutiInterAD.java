/*
 * Lists DataMutiInterAD entries behind IDataList; toString joins each entry's own text between a
 * header reading "DataListInterAD {" and a closing brace, adding no separator between entries.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

/**
 * @ClassName: DataListMutiInterAD.java
 * @description: 멀티 전면 광고(InterAD) 데이터 모델 리스트
 */
public class DataListMutiInterAD implements IDataList{
	
	private ArrayList<DataMutiInterAD> list = new ArrayList<DataMutiInterAD>();
	
	@Override
	public void clear() {
		// Leaves the list null, not empty, so any call except toString afterwards throws
		// NullPointerException; a new instance is needed to collect again.
		if(list != null) {
			 list.clear();
			 list = null;
		}
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public int add(IData data) {
		list.add((DataMutiInterAD) data);
		return size();
	}

	@Override
	public IData remove(int index) {		
		return list.remove(index);
	}
	
	@Override
	public boolean remove(IData data) {		
		return list.remove(data);
	}

	@Override
	public IData get(int index) {		
		return list.get(index);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("DataListInterAD {\n");
		if(list != null) {
			for(int i=0; i<size(); i++) {
				sb.append(get(i).toString());
			}				
		}
		return sb.append("}\n").toString();
	}

	
}
