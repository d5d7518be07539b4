/*
 * Holds static ad fields. The private constructor stops other classes from creating an instance.
 */
package com.syvotix.fruitswallpaper.singleAdsIntegration;

import com.facebook.ads.InterstitialAd;

public class LoadAd
{

   public static int positionItem;
   public static InterstitialAd  interstitialAdFB;
   public static com.google.android.gms.ads.InterstitialAd mInterstitial;

    private LoadAd() {

    }
}
