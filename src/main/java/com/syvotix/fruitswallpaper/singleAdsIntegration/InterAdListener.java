/*
 * Receives the clicked item position, either at once or after the interstitial shown for that
 * click is closed.
 */
package com.syvotix.fruitswallpaper.singleAdsIntegration;

public interface InterAdListener {
    public void onClick(int position);
}
