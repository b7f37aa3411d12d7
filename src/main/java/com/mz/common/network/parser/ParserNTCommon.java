package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * Base for all response parsers: doParser fills a result object and getResult hands it out.
 */
public abstract class ParserNTCommon {

	/**
	 * 서버에서 수신된 데이터를 파싱하는 메서드
	 * 
	 * @param context
	 *            Context
	 * @param inputStream
	 *            결과 스트림
	 * @return boolean 성공/실패 여부 반환
	 * @throws JSONException 
	 */
	public abstract boolean doParser(Context context, InputStream inputStream) throws JSONException;

	/**
	 * response에 따른 결과를 반환하는 메서드
	 * 
	 * @return Object 결과 객체 반환
	 */
	public abstract Object getResult();

	/**
	 * 목적 : InputStream을 String으로 전환한다. 파라밭 타입 : InputStream 리턴 타입 : String
	 * 
	 * @param inputStream
	 * @return String
	 */
	protected static String convertStreamToString(InputStream inputStream) {
		// Reads one byte at a time until end of stream. Read errors are only logged, so whatever
		// was read so far is returned, possibly "". The stream is always closed here and must not
		// be reused by the caller.
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		try {
			int b = 0;
			while ((b = inputStream.read()) != -1) {
				bao.write(b);
			}
		} catch (IOException e) {
			MzLog.datalog(e.getMessage());
		} catch (Exception e) {
			MzLog.datalog(e.getMessage());
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				MzLog.datalog(e.getMessage());
			} catch (Exception e) {
				MzLog.datalog(e.getMessage());
			}
		}
		// Decodes the bytes with the platform default charset.
		return bao.toString();
	}
}
