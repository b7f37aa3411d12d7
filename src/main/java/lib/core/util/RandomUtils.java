/*
 * Scales nextFloat() across to − from, adds from and truncates to int; when from >= to it returns
 * from.
 */
package lib.core.util;

import java.util.Random;

public final class RandomUtils {
	
    private static final Random random = new Random();
	
    public static int randomInt(int from, int to) {
        int result = from;
        if (from<to) {
	        float total = to-from;
	        float ranF = random.nextFloat()*total + from; 
	        result = (int)ranF;
        }
        return result;
    }

}
