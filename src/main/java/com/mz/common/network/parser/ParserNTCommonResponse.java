package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.network.data.DataNTCommon;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for parsers whose results extend DataNTCommon and carry the shared version and error_code
 * fields.
 */
public abstract class ParserNTCommonResponse extends ParserNTCommonJson {

	@Override
	public abstract Object getResult();

	@Override
	public abstract boolean doParser(Context context, InputStream inputStream) throws JSONException;

	/**
	 * response 부분을 파싱하여 처리하는 메서드
	 * 
	 * @param response
	 *            response부분의 JSONObject
	 * @param dataRes
	 *            ParserNTCommonResponse를 상속한 파싱 결과 객체
	 * @return boolean response부분의 파싱 성공/실패 여부
	 * @throws JSONException
	 */
	protected boolean getResponse(JSONObject response, DataNTCommon dataRes) throws JSONException {
		// Cleared before the null check, so a null response still resets version and error_code.
		// Returns false only for a null response.
		dataRes.clearResponse();
		if (response != null) {
			dataRes.setVersion(getString(response, "version"));
			dataRes.setError_code(getString(response, "error_code"));
			return true;
		} else {
			// response부분이 없을경우
			return false;
		}
	}
}
