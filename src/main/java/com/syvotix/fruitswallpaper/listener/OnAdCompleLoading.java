/*
 * A one-method callback interface whose method takes no arguments and returns nothing.
 */
package com.syvotix.fruitswallpaper.listener;

public interface OnAdCompleLoading
{
    public void onCompleteAdLoaded();

}
