package com.mz.common.network.data;

import android.os.Parcel;

/**
 * parser 타입 인터페이스
 *
 * <br><br>
 */
public interface IParserData extends IData {
	/**
	 * read Parcel
	 * @param in
	 */
	void readFromParcel(Parcel in);
}
