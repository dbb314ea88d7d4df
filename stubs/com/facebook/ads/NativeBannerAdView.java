// Stand-in for the ad service's SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
   public enum Type {
      HEIGHT_50
   }

   // An empty view; the stand-in never loads an ad to show in it.
   public static View render(Context context, NativeBannerAd ad, Type type) {
      return new View(context);
   }
}
