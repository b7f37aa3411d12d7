/*
 * Holds date formats preset to GMT or the device's zone, and hands out clones of the ISO one for
 * cache expiry strings.
 */
package lib.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;

public class DateUtils2 {

    public static final SimpleTimeZone gmtZone = new SimpleTimeZone(0, "GMT");

    private static final SimpleDateFormat dateTimeFormat;

    private static final SimpleDateFormat localDateTimeFormat;

    private static final SimpleDateFormat isoDateFormat;

	static {
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixing the calendar to GMT makes formatting ignore the device's time zone.
        dateTimeFormat.setCalendar(Calendar.getInstance(gmtZone));
        
        localDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localDateTimeFormat.setCalendar(Calendar.getInstance());
        
        // The Z is a quoted literal, correct only because the calendar is GMT.
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        isoDateFormat.setCalendar(Calendar.getInstance(gmtZone));
	}
	
	public static SimpleDateFormat getIsoDateFormat() {
		// return a cloned copy, because SimpleDateFormat is not thread safe
		return (SimpleDateFormat) isoDateFormat.clone();
	}
	
}
