/*
 * Parses an XML video-ad response with a SAX handler into a DataNTMovie. Each opening tag that the
 * handler lists turns its chosen attributes into ParsingData records, and each closing tag of a
 * leaf element turns its trimmed text into one more record. sendXMLInfo logs every record and
 * passes those with a non-empty value to requestParser, which routes each one by element and
 * attribute name into the shared adData or the current tracking entry. At endDocument the
 * collected adData is appended to sspData, which getResult returns once doParser has run.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataMovieAD;
import com.mz.common.network.data.DataNTMovie;
import com.mz.common.network.data.DataTracking;

import java.io.InputStream;
import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ParserSSPMovie extends ParserNTCommonXml  {
	
	/**
	 * Holds the qName of the most recently opened element, so a closing tag matches it only when
	 * no child element opened in between.
	 */
	private String startElement = "";
	private String endElement = "";
	/**
	 * Collects the text of the current element; it is replaced at every opening tag, so it holds
	 * only the text after the last one.
	 */
	private StringBuffer sBuffer = new StringBuffer();
	private DataNTMovie sspData;
	private DataMovieAD adData;
	private DataTracking tracking;
	private DataTracking breakway;
	/**
	 * Set at startDocument and used at endDocument to log the parse time in milliseconds, then
	 * reset to 0.
	 */
	private long startTime = 0;
	
	
	public ParserSSPMovie(){
		
	}
	@Override
	public boolean doParser(Context context, InputStream bodyBytes) {
		if(sspData == null){
			sspData = new DataNTMovie();
		}else{
			sspData.clear();
		}
 		return create(bodyBytes, saxHandler);
	}

	@Override
	public DataNTMovie getResult() {
		return sspData;
	}
	
	
	/**
	 * Holds the SAX callbacks; they share startElement, sBuffer and startTime with the outer
	 * parser.
	 */
	private DefaultHandler saxHandler = new DefaultHandler(){
	
		@Override
		public void startDocument() {
			startTime = Calendar.getInstance().getTimeInMillis();
			sendXMLInfo(new ParsingData("startDocument", "", ""));
		}
		
		@Override
		public void endDocument() {
			sendXMLInfo(new ParsingData("endDocument", "", ""));
		}
		
		@Override
		public void startElement(String namespaceURI, String localName,	String qName, Attributes attributes) {
			
			sBuffer = new StringBuffer();	
			startElement = qName;		
			// A missing attribute gives null from getValue, and sendXMLInfo drops null values, so
			// absent attributes store nothing.
			if("VAST".equals(startElement)){
				String value = attributes.getValue("version");
				sendXMLInfo(new ParsingData(startElement, "version", value));
			}else if("Ad".equals(startElement)){
				String value = attributes.getValue("id");
				sendXMLInfo(new ParsingData(startElement, "id", value));
				value = attributes.getValue("sequence");
				sendXMLInfo(new ParsingData(startElement, "sequence", value));
			}else if("adsystem".equals(startElement)){
				String value = attributes.getValue("version");
				sendXMLInfo(new ParsingData(startElement, "version", value));
			}else if("Creative".equals(startElement)){
				String value = attributes.getValue("id");
				sendXMLInfo(new ParsingData(startElement, "id", value));
				value = attributes.getValue("sequence");
				sendXMLInfo(new ParsingData(startElement, "sequence", value));
			}else if("Linear".equals(startElement)){
				String value = attributes.getValue("skipoffset");
				sendXMLInfo(new ParsingData(startElement, "skipoffset", value));
			}else if("Tracking".equals(startElement)){
				String value = attributes.getValue("event");
				sendXMLInfo(new ParsingData(startElement, "event", value));
				value = attributes.getValue("offset");
				sendXMLInfo(new ParsingData(startElement, "offset", value));
			}else if("MediaFile".equals(startElement)){
				String value = attributes.getValue("delivery");
				sendXMLInfo(new ParsingData(startElement, "delivery", value));
				value = attributes.getValue("type");
				sendXMLInfo(new ParsingData(startElement, "type", value));
				value = attributes.getValue("width");
				sendXMLInfo(new ParsingData(startElement, "width", value));
				value = attributes.getValue("height");
				sendXMLInfo(new ParsingData(startElement, "height", value));
				value = attributes.getValue("bitrate");
				sendXMLInfo(new ParsingData(startElement, "bitrate", value));
			}
		}
		
		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			endElement = qName;
			// For example, <Duration>00:00:15</Duration> sends ("Duration", "", "00:00:15"). At
			// </Linear>, startElement still holds the last child's name, so no text is sent for
			// the container.
			if(startElement.equals(endElement) ) {
				// Skips elements whose text is empty or only whitespace once trimmed.
				if(sBuffer == null || sBuffer.toString().trim().getBytes().length <= 0 
						|| "\n".equals(sBuffer.toString().trim()))return;
				sendXMLInfo(new ParsingData(startElement,"",sBuffer.toString().trim()));
			}
		}
		
		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may deliver one element's text in several chunks, so each chunk is appended
			// instead of replacing the buffer.
			sBuffer.append(getString(ch, start, length));
		}
	};
	
	public void sendXMLInfo(ParsingData pData){
		
		// The startDocument and endDocument markers carry an empty value, so they skip
		// requestParser and only reach the branches below.
		if(pData.value != null && !"".equals(pData.value)) {
			if("".equals(pData.sub)) {
				MzLog.d("☆main : " +pData.main);
			}else{
				MzLog.d("☆main : " + pData.main + " /   sub : " + pData.sub);
			}			
			MzLog.d("Value : " + pData.value);
			requestParser(pData);
		}
		MzLog.d("\n");
		//find case to start/finish
		if("startDocument".equals(pData.main)) {
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("☆☆☆☆☆☆☆☆☆☆☆☆☆Parsing start☆☆☆☆☆☆☆☆☆☆☆☆☆");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
		}else if("endDocument".equals(pData.main)) {
			// Ends the parse: logs the elapsed time and each tracking entry, then adds the current
			// adData to sspData.
			sBuffer = new StringBuffer();
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("☆☆☆☆☆☆☆☆☆☆☆☆☆Parsing end☆☆☆☆☆☆☆☆☆☆☆☆☆");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("☆endDocument☆ GAP: " + (Calendar.getInstance().getTimeInMillis() - startTime) );
			MzLog.d("\n");
			MzLog.d("\n");
			MzLog.d("\n");	
			startTime = 0;
			MzLog.d("\n");	
			MzLog.d("\n");
			MzLog.d("\n");	
			MzLog.d("\n");
			if(adData!= null && adData.trackingSize()>0){
				for (int i = 0; i < adData.trackingSize(); i++) {
					MzLog.d(adData.getTrack(i).toString() + "\n");
				}
			}
			sspData.addAdList(adData);
			MzLog.d(sspData.toString());
		}
	}
	/**
	 * Creates adData lazily. Only Ad id and Error call this, so those are the elements expected
	 * before any other branch writes to adData.
	 */
	private void createDataMovieAD(){
		if(adData == null){
			adData = new DataMovieAD();
		}
	}
	/**
	 * store one parsed item into the result data
	 * 
	 * @param pData parsed element, attribute and value
	 * */
	private void requestParser(ParsingData pData){
		// Elements are matched by exact case-sensitive qName. An empty sub means the value is
		// element text, and a non-empty sub names the attribute it came from.
		String value =pData.value;
		if("VAST".equals(pData.main)) {
			if("version".equals(pData.sub)){ sspData.setVersion(value);			}

		}else if("Ad".equals(pData.main)){
			if("id".equals(pData.sub)){
				createDataMovieAD();
				adData.setId(value);
			}else if("sequence".equals(pData.sub)){
				adData.setSequence(value);
			}
		}else if("adsystem".equals(pData.main)) {
			if(pData.sub != null && !"".equals(pData.sub)){
				if("version".equals(pData.sub)){
					adData.setAdsystem_version(value);
				}
			}
		}else if("AdTitle".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setAdtitle(value);
			}
		}else if("requestID".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setRequestid(value);
			}
		}else if("Error".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				createDataMovieAD();
				adData.setError(value);
			}
		}else if("Impression".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.getImpression().add(value);
			}
		}else if("Creative".equals(pData.main)) {
			if("id".equals(pData.sub)){
				adData.setCreative_id(value);
			}else if("sequence".equals(pData.sub)){
				adData.setCreative_sequence(value);
			}
		}else if("Linear".equals(pData.main)) {
			if("skipoffset".equals(pData.sub)){
				adData.setSkipoffset(value);
			}
		}else if("Duration".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setDuration(value);
			}
		}else if("Tracking".equals(pData.main)) {
			// A Tracking element is built in three steps in document order. The event attribute
			// starts a new entry, the offset attribute fills it, and the element text at its
			// closing tag completes it and adds it to adData. For example, event="start" gives
			// check true, and event="SKIP" gives check false.
			if("event".equals(pData.sub)){
				tracking = new DataTracking();
				if(!"skip".equalsIgnoreCase(value)) {
					tracking.setCheck(true);
				} else {
					tracking.setCheck(false);
				}
				tracking.setSend(false);
				tracking.setEvent(value);
				MzLog.d("trackingSize : " + adData.trackingSize());
			}else if("offset".equals(pData.sub)){
				tracking.setOffset(value);
			}else if(pData.sub == null || "".equals(pData.sub)){
				tracking.setEvent_traking(value);
				adData.addTrack(tracking);
			}
		}else if("Breakaway".equals(pData.main)) {
			// Each Breakaway text creates its own entry with check and send false, so several
			// Breakaway elements all accumulate in the list.
			if(pData.sub == null || "".equals(pData.sub)){
				breakway = new DataTracking();
				breakway.setEvent_traking(value);
				breakway.setCheck(false);
				breakway.setSend(false);
				adData.getBreakaway().add(breakway);
			}
		}else if("ClickThrough".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setClickthrough(value);
			}
		}else if("LinearType".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setLinearType(value);
			}
		}else if("ClickTracking".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.getClicktracking().add(value);
			}
		}else if("Offset".equals(pData.main)) {
			if(pData.sub == null || "".equals(pData.sub)){
				adData.setOffset(value);
			}
		}else if("MediaFile".equals(pData.main)) {
			// The attributes arrive at the opening tag and the URL text at the closing tag. A
			// later MediaFile calls the same setters again on the single adData.
			if("delivery".equals(pData.sub)){
				adData.setDelivery(value);
			}else if("type".equals(pData.sub)){
				adData.setType(value);
			}else if("width".equals(pData.sub)){
				adData.setWidth(value);
			}else if("height".equals(pData.sub)){
				adData.setHeight(value);
			}else if("bitrate".equals(pData.sub)){
				adData.setBitrate(value);
			}else if(pData.sub == null || "".equals(pData.sub)){
				adData.setMediafile_src(value);
			}
		}
	}
	
	/**
	 * class data save
	 * */
	public class ParsingData {
		/**
		 * Holds the element name, while value holds the attribute value or the element text.
		 */
		public String main;
		public String sub; //attribute name, empty for element text
		public String value;
		
		public ParsingData(String main, String sub, String value){
			this.main = main;
			this.sub = sub;
			this.value = value;
		}
	}

	
}
