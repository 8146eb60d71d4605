/*
 * Stand-in for the R class of the scanner's bundled library (com.ex2.bdjar): its one resource the app uses is
 * the scan beep, kept here as the app's raw/beep.
 */
package com.ex2.bdjar;

public final class R {
    public static final class string {
        public static final int hello_world = com.quadarix.activity.R.raw.beep;
    }
}
