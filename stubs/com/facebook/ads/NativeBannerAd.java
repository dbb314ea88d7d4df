// Stand-in for the ad service's SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
   private AdListener listener;

   public NativeBannerAd(Context context, String placementId) {
   }

   public void setAdListener(NativeAdListener listener) {
      this.listener = listener;
   }

   // Never fills: the listener hears onError at once.
   public void loadAd() {
      listener.onError(this, new AdError());
   }

   public boolean isAdInvalidated() {
      return true;
   }

   /**
    * Does nothing here; the SDK releases the ad's resources.
    */
   public void destroy() {
   }
}
