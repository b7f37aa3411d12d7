/*
 * Holds one int in a static field that every caller in the process shares; it starts at 0.
 */
package alib.wordcommon.common;

public class IntStore {
    private static int value;

    public static int getValue() {
        return value;
    }

    public static void setValue(int value) {
        IntStore.value = value;
    }
}
