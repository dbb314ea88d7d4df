// Stand-in for the ad service's SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

public interface Ad {
   boolean isAdInvalidated();
}
