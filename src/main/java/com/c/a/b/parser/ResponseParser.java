/*
 * Base of every parser: parse consumes a stream and reports success, and getData returns the model
 * that was built.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public abstract class ResponseParser {
	
	abstract public boolean parse(Context context, InputStream inStream) throws JSONException;
	abstract public Object getData();

	protected  static String  readStream(InputStream inStream){
		int i=-1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			// Reads byte by byte, decoding with the platform default charset. If a read fails
			// after 10 bytes, those 10 are still returned.
			while((i=inStream.read())!= -1){
				outStream.write(i);
			}
		} catch (IOException e) {
			Logger.log(e.getMessage());
		}finally{
			try {
				inStream.close();
			} catch (IOException e) {
				Logger.log(e.getMessage());
			}
		}
		return outStream.toString();
	}
}
