package alib.wordcommon.helper;

import java.util.Random;

public class CommonUtils {

    private static final Random random = new Random();

    /** A random index in [0, count). */
    public static int pickIndex(int count) {
        return random.nextInt(count);
    }

    /** The format string with the args put in (String.format). */
    public static String formatWithArgs(String format, String[] args) {
        return String.format(format, (Object[]) args);
    }
}
