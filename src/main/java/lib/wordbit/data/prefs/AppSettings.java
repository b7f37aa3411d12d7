package lib.wordbit.data.prefs;

import alib.wordcommon.store.AppPrefs;
import lib.core.util.Prefs;

/** Lock-screen and PIN settings: the keys of alib's settings screen (AppPrefs, Prefs). */
public class AppSettings {

    public static class SecurityPrefs {

        public static boolean isPinLockEnabled() {
            // The PIN switch is read from AppPrefs' move-to-pin setting; the setter below writes
            // the same value.
            return AppPrefs.isMoveToPinSetting();
        }

        public static void setPinLockEnabled(boolean enabled) {
            AppPrefs.setMoveToPinSetting(enabled);
        }

        public static String getPinCode() {
            return AppPrefs.getPinCode();
        }

        public static void setPinCode(String pinCode) {
            AppPrefs.setPinCode(pinCode);
        }

        /** the lock screen is turned off until this time (ms) */
        public static long getLockEndTime() {
            // 0 when never set. Any current time is later than that.
            return Prefs.getLong("setting_onscreen_expire_time_stamp", 0);
        }

        public static void setLockEndTime(long time) {
            Prefs.putLong("setting_onscreen_expire_time_stamp", time);
        }

        public static boolean isTimeRangeEnabled() {
            return Prefs.getBoolean("setting_avoid_alarm_on", false);
        }

        /** "HH:mm~HH:mm": no lock screen in this time range */
        public static String getTimeRange() {
            // Falls back to 07:00~08:00 when nothing is stored.
            return Prefs.getString("setting_avoid_time_interval", "07:00~08:00");
        }
    }
}
