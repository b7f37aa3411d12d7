package lib.wordbit.monitoring;

import java.util.Calendar;

/** Times of today in ms, for the "no lock screen" time range. */
public class TimeUtil {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** "HH:mm" today; the start at its first ms, the end at its last ms of that minute */
    public static long toTime(String hhmm, boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        calendar.set(Calendar.SECOND, isStart ? 0 : 59);
        calendar.set(Calendar.MILLISECOND, isStart ? 0 : 999);
        return calendar.getTimeInMillis();
    }
}
