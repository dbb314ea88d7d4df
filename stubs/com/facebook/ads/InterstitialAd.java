// Stand-in for the ad service's SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
   private AdListener listener;

   public InterstitialAd(Context context, String placementId) {
   }

   public void setAdListener(InterstitialAdListener listener) {
      this.listener = listener;
   }

   // Never fills: the listener hears onError at once.
   public void loadAd() {
      listener.onError(this, new AdError());
   }

   public boolean isAdLoaded() {
      return false;
   }

   public boolean isAdInvalidated() {
      return true;
   }

   public boolean show() {
      // Always false here, since nothing loads; the SDK returns true once the ad shows.
      return false;
   }

   public void destroy() {
   }
}
