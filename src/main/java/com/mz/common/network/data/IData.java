/*
 * Contract for data holders that can be reset in place through clear().
 */
package com.mz.common.network.data;

public interface IData {
	/**
	 * clear
	 */
	void clear();

}
