/*
 * Holds a public, non-final, initially empty array of host names that any code may replace.
 */
package com.mz.common.network;

public class SslConnect {

    public static String[] MZHOSTNAME = { };

}
