/*
 * Holds one shared string constant written as Unicode escapes.
 */
package com.ixvavia.bbc.reshaper;

public class Strings {
    public static final String S8 = " \u0639\u0645\u0631\u0627\u0646 \u062E\u0627\u0646 \u06A9\u06CC";
}
