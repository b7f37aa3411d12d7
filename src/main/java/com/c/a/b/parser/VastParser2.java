/*
 * Turns a VAST-style XML ad response into an NtMovie holding one MovieAd per ad. The SAX handler
 * reports element attributes and leaf element text as ParsedEntry records and passes each to
 * onEntry. onEntry logs the record and, when it has a value, hands it to applyEntry, which writes
 * it into the current ad. The handler, the current ad, the current tracking event and the timing
 * value are shared fields, so one instance parses one stream at a time, and each parse call starts
 * from an emptied model.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.network.data.MovieAd;
import com.adsdk.core.network.data.NtMovie;
import com.adsdk.core.network.data.Tracking;
import com.adsdk.core.Logger;

import java.io.InputStream;
import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class VastParser2 extends XmlParser {

	private static final String FIELD_VAST = "VAST";
	private static final String FIELD_ATTR_VERSION = "version";
	private static final String FIELD_AD = "Ad";
	private static final String FIELD_ATTR_ID = "id";
	private static final String FIELD_ATTR_SEQUENCE = "sequence";
	private static final String FIELD_AD_SYSTEM = "adsystem";
	private static final String FIELD_AD_TITLE = "AdTitle";
	private static final String FIELD_REQUEST_ID = "requestID";
	private static final String FIELD_ERROR = "Error";
	private static final String FIELD_IMPRESSION = "Impression";
	private static final String FIELD_CREATIVE = "Creative";
	private static final String FIELD_LINEAR = "Linear";
	private static final String FIELD_ATTR_SKIP_OFFSET = "skipoffset";
	private static final String FIELD_TRACKING = "Tracking";
	private static final String FIELD_ATTR_EVENT = "event";
	private static final String FIELD_ATTR_OFFSET = "offset";
	private static final String FIELD_DURATION = "Duration";
	private static final String FIELD_ATTR_DELIVERY = "delivery";
	private static final String FIELD_ATTR_TYPE = "type";
	private static final String FIELD_ATTR_HEIGHT = "height";
	private static final String FIELD_ATTR_WIDTH = "width";
	private static final String FIELD_ATTR_BITRATE = "bitrate";
	private static final String FIELD_CLICKTHROUGH = "ClickThrough";
	private static final String FIELD_LINEARTYPE = "LinearType";
	private static final String FIELD_CLICKTRACKING = "ClickTracking";
	private static final String FIELD_OFFSET = "Offset";
	private static final String FIELD_BREAKAWAY = "Breakaway";
	private static final String FIELD_MEDIAFILE = "MediaFile";
	
	/**
	 * Name of the most recently opened element; endElement compares the closing tag to it to
	 * decide whether the text belongs to a leaf.
	 */
	private String elementName = "";
	private String closingName = "";
	/**
	 * Text collected since the last opening tag; startElement replaces it, so only a leaf
	 * element's own text survives to its closing tag.
	 */
	private StringBuffer textBuffer = new StringBuffer("");
	
	private NtMovie vastModel;
	/**
	 * Ad being filled; it is moved into vastModel when the next ad with an id starts or when the
	 * document ends.
	 */
	private MovieAd adData;
	/**
	 * Carries one Tracking element across its event and offset attribute entries and its text
	 * entry, which arrive as separate onEntry calls.
	 */
	private Tracking trackingEvent;
	private Tracking breakawayEvent;
	/**
	 * Set at startDocument and used only to log how long the parse took.
	 */
	private long startTime = 0L;
	
	
	@Override
	public Object getData() {
		return getVastModel();
	}

	/**
	 * The model object is kept and cleared on reuse rather than replaced, and adData is reset so a
	 * new response never appends to the previous response's last ad.
	 */
	@Override
	public boolean parse(Context context, InputStream in) {
		 if (vastModel == null) {
	            vastModel = new NtMovie();
	        } else {
	        	vastModel.clear2();
	        	
	        }
		adData = null;
		return parseXml(in, saxHandler);
	}
	
	public NtMovie getVastModel() {
		return vastModel;
	}

	private DefaultHandler saxHandler = new DefaultHandler() {

		@Override
		public void startDocument() {
			startTime = Calendar.getInstance().getTimeInMillis();
			onEntry(new ParsedEntry("startDocument", "", ""));
		}
		
		@Override
		public void endDocument() {
			onEntry(new ParsedEntry("endDocument", "", ""));
		}
		
		// Attributes are reported in a fixed order per element; for Tracking, event comes before
		// offset, which applyEntry relies on because the event entry creates the Tracking that the
		// offset entry fills in.
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) {
			textBuffer = new StringBuffer();
			elementName = qName;
			if (FIELD_VAST.equals(elementName)) {
				// A missing attribute gives null here; onEntry drops null values, so no empty
				// field is written.
				String version = atts.getValue(FIELD_ATTR_VERSION);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_VERSION, version));
			} else if (FIELD_AD.equals(elementName)) {
				String id = atts.getValue(FIELD_ATTR_ID);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_ID, id));
				String sequence = atts.getValue(FIELD_ATTR_SEQUENCE);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_SEQUENCE, sequence));
			} else if (FIELD_AD_SYSTEM.equals(elementName)) {
				String version = atts.getValue(FIELD_ATTR_VERSION);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_VERSION, version));
			} else if (FIELD_CREATIVE.equals(elementName)) {
				String id = atts.getValue(FIELD_ATTR_ID);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_ID, id));
				String sequence = atts.getValue(FIELD_ATTR_SEQUENCE);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_SEQUENCE, sequence));
			} else if (FIELD_LINEAR.equals(elementName)) {
				String skipoffset = atts.getValue(FIELD_ATTR_SKIP_OFFSET);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_SKIP_OFFSET, skipoffset));
			} else if (FIELD_TRACKING.equals(elementName)) {
				String event = atts.getValue(FIELD_ATTR_EVENT);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_EVENT, event));
				String offset = atts.getValue(FIELD_ATTR_OFFSET);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_OFFSET, offset));
			} else if (FIELD_MEDIAFILE.equals(elementName)) {
				String delivery = atts.getValue(FIELD_ATTR_DELIVERY);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_DELIVERY, delivery));
				String type = atts.getValue(FIELD_ATTR_TYPE);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_TYPE, type));
				String width = atts.getValue(FIELD_ATTR_WIDTH);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_WIDTH, width));
				String height = atts.getValue(FIELD_ATTR_HEIGHT);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_HEIGHT, height));
				String bitrate = atts.getValue(FIELD_ATTR_BITRATE);
				onEntry(new ParsedEntry(elementName, FIELD_ATTR_BITRATE, bitrate));
			} 
		}
		
		// Text is reported only when the closing tag matches the last opened tag. For
		// <Linear><Duration>00:00:30</Duration></Linear>, closing Duration emits (Duration, "",
		// "00:00:30"), while closing Linear finds elementName still Duration and emits nothing.
		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			closingName = qName;
			if (elementName.equals(closingName)) {
				// Text is trimmed first, so whitespace-only text between tags is skipped.
				if (textBuffer != null && textBuffer.toString().trim().getBytes().length > 0 &&
						!"\n".equals(textBuffer.toString().trim())) {
					onEntry(new ParsedEntry(elementName, "", textBuffer.toString().trim()));
				}
			}
		}
		
		// SAX may deliver one text node in several chunks, so each chunk is appended, not
		// assigned.
		@Override
		public void characters(char[] ch, int start, int length) {
			textBuffer.append(toText(ch, start, length));
		}
	};
	
	/**
	 * Only entries with a non-empty value reach applyEntry. The startDocument and endDocument
	 * markers carry an empty value, so they skip that step and are handled by the name checks
	 * below.
	 */
	public void onEntry(ParsedEntry item) {
		if (item.entryValue != null && !"".equals(item.entryValue)) {
			if("".equals(item.entryAttribute)) {
				Logger.d("☆main : " + item.entryName);
			} else {
				Logger.d("☆main : " + item.entryName + " /   sub : " + item.entryAttribute);
			}
			Logger.d("Value : " + item.entryValue );
			applyEntry(item);
		}
		Logger.d("\n");
		
		if ("startDocument".equals(item.entryName)) {
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("☆☆☆☆☆☆☆☆☆☆☆☆☆Parsing start☆☆☆☆☆☆☆☆☆☆☆☆☆");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
		} else if ("endDocument".equals(item.entryName)) {
			textBuffer  = new StringBuffer();
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("☆☆☆☆☆☆☆☆☆☆☆☆☆Parsing end☆☆☆☆☆☆☆☆☆☆☆☆☆");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("☆endDocument☆ GAP: " + (Calendar.getInstance().getTimeInMillis() - startTime ));
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			startTime = 0;
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			Logger.d("\n");
			// The last ad is never followed by another Ad id, so it is added to the model here at
			// the end of the document.
			int trackingSize = adData.getTrackingCount();
			if(trackingSize >0) {
				for(int i=0;i<trackingSize;i++) {
					Tracking t = adData.getTracking(i);
					Logger.d(t.toString() + "\n");
				}
			}
			vastModel.addMovie(adData);
			Logger.d(vastModel.toString());
		}
	}
	
	/**
	 * Lets an Error element create the ad container when no Ad element has started one yet.
	 */
	private void ensureAdData() {
		if (adData == null) {
			adData = new MovieAd();
		}
	}
	
	// Stores one parsed element value or attribute value in the model
	private void applyEntry(ParsedEntry item) {
		String value = item.entryValue;
		if (FIELD_VAST.equals(item.entryName)) {
			if (FIELD_ATTR_VERSION.equals(item.entryAttribute)) {
				vastModel.setVersion(value);
			}
		} else if (FIELD_AD.equals(item.entryName)) {
			if (FIELD_ATTR_ID.equals(item.entryAttribute)) {
				if (adData != null) vastModel.addMovie(adData);
				adData = new MovieAd();
				adData.setId(value);
			} else if (FIELD_ATTR_SEQUENCE.equals(item.entryAttribute)) {
				adData.setSequence(value);
			}
		} else if (FIELD_AD_SYSTEM.equals(item.entryName)) {
			// Text of the ad system element is ignored; only its version attribute is stored.
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
			} else if (FIELD_ATTR_VERSION.equals(item.entryAttribute)) {
				adData.setAdsystemVersion(value);
			}
		} else if (FIELD_AD_TITLE.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setAdTitle(value);
			}
		} else if (FIELD_REQUEST_ID.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setRequestId(value);
			}
		} else if (FIELD_ERROR.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				ensureAdData();
				adData.setError(value);
			}
		} else if (FIELD_IMPRESSION.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.getImpressions().add(value);
			}
		} else if (FIELD_CREATIVE.equals(item.entryName)) {
			if (FIELD_ATTR_ID.equals(item.entryAttribute)) {
				adData.setCreativeId(value);
			} else if (FIELD_ATTR_SEQUENCE.equals(item.entryAttribute)) {
				adData.setCreativeSequence(value);
			}
		} else if (FIELD_LINEAR.equals(item.entryName)) {
			if(FIELD_ATTR_SKIP_OFFSET.equals(item.entryAttribute)) {
				adData.setSkipOffset(value);
			}
		}else if (FIELD_DURATION.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setDuration(value);
			}
		} else if (FIELD_TRACKING.equals(item.entryName)) {
			if (FIELD_ATTR_EVENT.equals(item.entryAttribute)) {
				trackingEvent = new Tracking();
				// Every event except "skip", matched ignoring case, is marked for checking; the
				// send flag always starts false.
				if (!"skip".equalsIgnoreCase(value)) {
					trackingEvent.setCheck(true);
				} else {
					trackingEvent.setCheck(false);
				}
				trackingEvent.setSend(false);
				trackingEvent.setEvent(value);
				Logger.d("trackingSize : " + adData.getTrackingCount());
			} else if (FIELD_ATTR_OFFSET.equals(item.entryAttribute)) {
				trackingEvent.setOffset(value);
			} else if (item.entryAttribute == null
					|| "".equals(item.entryAttribute)) {
				trackingEvent.setEventTracking(value);
				adData.addTracking(trackingEvent);
			}
		} else if (FIELD_BREAKAWAY.equals(item.entryName)) {
			// Each Breakaway text becomes its own Tracking, added to the ad's breakaway list with
			// check and send both false.
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				breakawayEvent = new Tracking();
				breakawayEvent.setEventTracking(value);
				breakawayEvent.setCheck(false);
				breakawayEvent.setSend(false);
				adData.getBreakaways().add(breakawayEvent);
			}
		} else if (FIELD_CLICKTHROUGH.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setClickThrough(value);
			}
		} else if (FIELD_LINEARTYPE.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setLinearType(value);
			}
		}  else if (FIELD_CLICKTRACKING.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.getClickTracking().add(value);
			}
		} else if (FIELD_OFFSET.equals(item.entryName)) {
			if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setOffset(value);
			}
		} else if (FIELD_MEDIAFILE.equals(item.entryName)) {
			if (FIELD_ATTR_DELIVERY.equals(item.entryAttribute)) {
				adData.setDelivery(value);
			} else if (FIELD_ATTR_TYPE.equals(item.entryAttribute)) {
				adData.setType(value);
			} else if (FIELD_ATTR_WIDTH.equals(item.entryAttribute)) {
				adData.setWidth(value);
			} else if (FIELD_ATTR_HEIGHT.equals(item.entryAttribute)) {
				adData.setHeight(value);
			} else if (FIELD_ATTR_BITRATE.equals(item.entryAttribute)) {
				adData.setBitrate(value);
			} else if (item.entryAttribute == null || "".equals(item.entryAttribute)) {
				adData.setMediaFileSrc(value);
			}
		}
	}
	
	/**
	 * One parsed item: entryName is the element name; entryAttribute is an attribute name, or
	 * empty when entryValue is the element's own text.
	 */
	public class ParsedEntry {
		public String entryName;
		public String entryAttribute;
		public String entryValue;
		
		public ParsedEntry(String name, String attribute, String value) {
			this.entryName = name;
			this.entryAttribute = attribute;
			this.entryValue = value;
		}
	}
	
}
