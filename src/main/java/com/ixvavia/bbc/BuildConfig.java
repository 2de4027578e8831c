package com.ixvavia.bbc;

/**
 * This class is used by Android. It is generated at compile time to indicate whether we are in
 * debug mode or not (variable DEBUG).
 */
public final class BuildConfig {
   public final static boolean DEBUG = true;
}
