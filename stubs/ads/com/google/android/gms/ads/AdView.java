package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view (the ad service is not available here).
 * A plain empty view with only the members the app calls; it shows and loads no ads.
 */
public class AdView extends View {

   public AdView(Context context) {
      super(context);
   }

   public void setAdUnitId(String adUnitId) {
   }

   public void setAdSize(AdSize adSize) {
   }

   /**
    * Loads nothing here; the real view requests and shows an ad.
    */
   public void loadAd(AdRequest request) {
   }

   public void pause() {
   }

   public void resume() {
   }

   public void destroy() {
   }
}
