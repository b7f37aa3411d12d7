package alib.wordcommon.helper;

import java.util.Random;

public class CommonUtils {

    private static final Random random = new Random();

    /** A random index in [0, count). */
    public static int pickIndex(int count) {
        return random.nextInt(count);
    }

    /** The format string with each "{i}" replaced by args[i]; text without placeholders comes back as it is. */
    public static String formatWithArgs(String format, String[] args) {
        String result = format;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", args[i]);
        }
        return result;
    }
}
