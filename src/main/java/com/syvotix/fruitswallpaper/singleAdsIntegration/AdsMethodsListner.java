/*
 * Gates list-item clicks behind a full-screen interstitial from AdMob or Facebook, chosen by
 * add_status in Constant.ADS_MODEL. The interstitial objects are static and shared by every
 * instance. The listener-taking constructor preloads one only when none exists. showAdsOnClick
 * stores the clicked position and makes its instance adShownBy. On an ad turn, if a ready ad is
 * available, it shows the ad and delivers the click when the ad closes. Otherwise it delivers the
 * click at once. Closing an ad preloads the next one.
 */
package com.syvotix.fruitswallpaper.singleAdsIntegration;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.syvotix.fruitswallpaper.utils.Constant;

/*
 * ********************************************************************************************************************************************************************************************************
 *   <B>this class has method which will be used for incrementing ad counts,loading ad and showing ad and set on click interface with position of item </B>
 * ********************************************************************************************************************************************************************************************************
 * */
public class AdsMethodsListner {
    /**
     * Used for connectivity checks and as the context of every ad this instance builds.
     */
    private Context context;
    public InterAdListener interAdListener;
    public static InterstitialAd interstitialAdFB;
    /**
     * A value of -1 means no click is waiting. A pending position is reset to -1 once the close
     * handler delivers it.
     */
    private int itemPosition=-1;
    /**
     * The helper whose click last asked for the shared ad. Closing the ad hands the click to it,
     * whichever helper loaded the ad.
     */
    private static AdsMethodsListner adShownBy;
    public static com.google.android.gms.ads.InterstitialAd mInterstitial;

    /**
     * Leaves interAdListener null, so showAdsOnClick must not be called on an instance built this
     * way.
     */
    public AdsMethodsListner(Context context) {
        this.context = context;
    }

    public AdsMethodsListner(Context context,InterAdListener listener) {

        this.context = context;
        this.interAdListener=listener;

        // A second instance finds the shared interstitial already built and reuses it instead of
        // loading another.
        if ((Constant.isConnected(context) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus() && Constant.ADS_MODEL.getDataModel() != null) ) {
            if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                if (mInterstitial == null) {
                    reloadAds();
                }
            } else {
                if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                    if (interstitialAdFB == null) {
                        reloadAds();
                    }
                }
            }
        }

    }
    /**
     * Builds and loads a fresh interstitial for the configured network, replacing the shared
     * static one. When ads are off, data is missing or the network is unknown, it delivers any
     * pending click instead.
     */
    public void reloadAds()
    {
        if ((Constant.isConnected(context) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus() && Constant.ADS_MODEL.getDataModel() != null)) {
            if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                try {
                    mInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitial.setAdUnitId(Constant.ADS_MODEL.getDataModel().getAdmob_full_screen());
                    mInterstitial.loadAd(new AdRequest.Builder().build());

                     mInterstitial.setAdListener(new AdListener() {
                     @Override
                     public void onAdLoaded() {
                     super.onAdLoaded();
                     }
                     @Override
                     public void onAdClosed() {
                         // On close, the pending click is delivered once, then the next ad is
                         // preloaded.
                         if(adShownBy.itemPosition!=-1)
                         {
                             adShownBy.interAdListener.onClick(adShownBy.itemPosition);
                             adShownBy.itemPosition=-1;
                         }
                         // The reload goes through adShownBy, so the next ad is built with the
                         // context of the helper whose click was just served.
                         adShownBy.reloadAds();
                     super.onAdClosed();
                     }
                     @Override
                     public void onAdFailedToLoad(int i) {
                     super.onAdFailedToLoad(i);
                     }
                     });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            } else if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                try {
                    if (interstitialAdFB!= null) {
                        // The previous Facebook ad is destroyed before the static field is
                        // overwritten.
                        interstitialAdFB.destroy();
                    }
                    interstitialAdFB = new InterstitialAd(context, Constant.ADS_MODEL.getDataModel().getFb_full_screen());

                    interstitialAdFB.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if(adShownBy.itemPosition!=-1)
                            {
                                adShownBy.interAdListener.onClick(adShownBy.itemPosition);
                                adShownBy.itemPosition=-1;
                            }
                            adShownBy.reloadAds();
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                        }
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    // Loading starts only after the listener is attached, so the dismiss callback
                    // is in place before the ad can be shown.
                    interstitialAdFB.loadAd();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {
                // Unrecognised add_status value: no ad is built and the pending click is delivered
                // directly.
                if(itemPosition!=-1)
                {
                    interAdListener.onClick(itemPosition);
                }
            }
        } else {
            if(itemPosition!=-1)
            {
                interAdListener.onClick(itemPosition);
            }
        }
    }

    /**
     * Entry point for item clicks. It records the position, then shows a ready ad or delivers the
     * click immediately.
     */
    public void showAdsOnClick(int position) {
        itemPosition=position;
        adShownBy=this;
        // The ad is tried on the first click and on every click where adCount is a multiple of
        // adShow. With adShow 3 and adCount 0, 1, 2, 3, the first and fourth clicks try an ad.
        // adShow must not be zero once adCount passes 0, or the remainder throws
        // ArithmeticException.
        if(Constant.adCount==0 || Constant.adCount % Constant.adShow == 0)
        {
            if (Constant.isConnected(context) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus() && Constant.ADS_MODEL.getDataModel() != null) {
                if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                   if (mInterstitial != null && mInterstitial.isLoaded())
                    {
                       // The click is not delivered here. The onAdClosed handler delivers it once
                       // the user dismisses the ad.
                       mInterstitial.show();
                    }
                    else
                    {
                        if (itemPosition!=-1)
                        {
                            interAdListener.onClick(itemPosition);
                        }
                        // After delivering the click without an ad, a new interstitial is
                        // requested for the next ad turn.
                        reloadAds();
                    }
                } else {
                    if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                            // An invalidated Facebook ad is handled like a missing one: the click
                            // goes through and a replacement is loaded.
                            if (interstitialAdFB.isAdInvalidated()) {
                                if(itemPosition!=-1)
                                {
                                    interAdListener.onClick(itemPosition);
                                }
                                reloadAds();
                            } else {
                                interstitialAdFB.show();
                            }
                        }
                        else
                        {
                            if(itemPosition!=-1)
                            {
                                interAdListener.onClick(itemPosition);
                            }
                            reloadAds();
                        }
                    }
                    else
                    {
                        interAdListener.onClick(itemPosition);
                    }
                }
            }
             else {
                 interAdListener.onClick(itemPosition);
             }
        }
        else
        {
            interAdListener.onClick(itemPosition);
        }
        // Counted on every click, whether or not an ad appeared, so the turn cycle in the check
        // above advances per click.
        Constant.adCount+=1;
    }
}
