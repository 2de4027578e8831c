package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size (the ad service is not available here).
 */
public final class AdSize {

   /**
    * Holds no width or height, unlike the real smart banner.
    */
   public static final AdSize SMART_BANNER = new AdSize();

   private AdSize() {
   }
}
