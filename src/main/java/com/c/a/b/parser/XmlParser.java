/*
 * Base for SAX-based XML parsers. Subclasses pass their own DefaultHandler to parseXml, which
 * reads the whole stream into a string and drives the handler over it.
 */
package com.c.a.b.parser;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import com.adsdk.core.Logger;

public abstract class XmlParser extends ResponseParser{
	protected boolean parsed = false;	
	
	/**
	 * 
	 * @param inStream XML 입력 스트림
	 * @param dh DefaultHandler타입(업무에 맞게 구현된 핸들러를 인자로 받는다.)
	 */
	protected boolean parseXml(InputStream inStream, DefaultHandler dh) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External entity features are switched off where the platform supports them. A
			// failure here is ignored so that parsing still goes ahead.
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// some platforms do not support these features
			}
			SAXParser sp = spf.newSAXParser();

			String xml = readStream(inStream);
			Logger.logXml("xml : " +xml);
			
			StringReader reader = new StringReader(xml);
			InputSource inputSource = new InputSource(reader);
			sp.parse(inputSource, dh);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Builds the text from the slice that a SAX characters callback supplies.
	 */
	protected String toText(char[] ch, int start, int length) {
		return new String(ch, start, length);
	}
}
