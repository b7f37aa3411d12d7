/*
 * Checked exception that createMappsView throws when its ad keys are incomplete.
 */
package lib.core.advertisement;

public class AdException extends Exception {
    public AdException(String s) {
        super(s);
    }
}
