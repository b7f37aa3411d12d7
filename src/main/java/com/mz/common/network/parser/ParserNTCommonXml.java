/*
 * Base for SAX-based XML parsers. create reads the whole stream into a string, logs it, and feeds
 * it to a SAXParser together with a subclass's DefaultHandler, which receives the parse callbacks
 * and builds the result.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public abstract class ParserNTCommonXml extends ParserNTCommon {

	protected final static String CDATA = "![CDATA[%s]]";
	protected boolean isCDATA = false;

	@Override
	public abstract boolean doParser(Context context, InputStream inputStream);

	@Override
	public abstract Object getResult();

	/**
	 * External general and parameter entities are turned off before the parser is built, and
	 * parsers that reject those features are ignored. Returns true only if parsing finishes; any
	 * exception, including one thrown by the handler, is swallowed and yields false.
	 */
	protected boolean create(InputStream inputStream, DefaultHandler defaultHandler) {
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features
			}
			final SAXParser parser = factory.newSAXParser();

			String xml = convertStreamToString(inputStream);
			MzLog.d("xml : " + xml);
			StringReader stringReader = new StringReader(xml);

			parser.parse(new InputSource(stringReader), defaultHandler);
			return true;
		} catch (Exception e) {
			if (MzLog.ISLOG)
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds text from the same char array, start and length triple that SAX characters callbacks
	 * supply.
	 */
	protected String getString(char[] ch, int start, int length) {
		return new String(ch, start, length);
	}
}
