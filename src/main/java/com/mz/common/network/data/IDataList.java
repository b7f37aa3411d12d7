package com.mz.common.network.data;

/**
 * A list of IData entries. Clearing the list comes from IData.
 */
public interface IDataList extends IData {

	/**
	 * @return the size
	 */
	int size();

	int add(IData data);

	/**
	 * @param index
	 * @return
	 */
	IData get(int index);

	/**
	 * @param index
	 * @return
	 */
	IData remove(int index);

	boolean remove(IData data);
}
