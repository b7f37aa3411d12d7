package com.adsdk.core.network.data;

/** A parsed list of ad items (the role of com.mz.common's IDataList, without clear()/remove()). */
public interface AdItemList {
	int size();

	int add(AdItem item);

	AdItem get(int index);
}
