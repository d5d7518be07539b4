package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.singleAdsIntegration.AdsMethodsListner;
import com.syvotix.fruitswallpaper.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J20 banners and J21 interstitials, with the ad stand-ins, which never fill.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void addStatusPicksTheBannerNetwork() throws Exception {
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        WallpaperMainActivity admob = AppTestSupport.startMainScreen();
        LinearLayout banner = admob.findViewById(R.id.linearAdsBanner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        Constant.ADS_MODEL = AppTestSupport.adsModel("facebook", "");
        WallpaperMainActivity facebook = AppTestSupport.startMainScreen();
        assertEquals(0, ((LinearLayout) facebook.findViewById(R.id.linearAdsBanner)).getChildCount());
        assertNotNull(facebook.nativeBannerAd);
        AppTestSupport.waitFor(() -> true);
        assertEquals(View.GONE, facebook.findViewById(R.id.native_banner_ad_container).getVisibility());
    }

    @Test
    public void interstitialIsTriedOnFirstTapAndEveryThirdAfterAndClicksGoThrough() throws Exception {
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        AppTestSupport.waitFor(() -> home.homeImageList.size() >= 6);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);

        InterstitialAd before = AdsMethodsListner.mInterstitial;
        assertNotNull(before);
        for (int tap = 0; tap < 4; tap++) {
            InterstitialAd current = AdsMethodsListner.mInterstitial;
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent full = shadowOf(main).getNextStartedActivity();
            assertEquals(WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
            assertEquals(1, full.getIntExtra("selectedPosition", -1));
            if (tap == 0 || tap == 3) {
                assertNotSame("an ad is tried, and reloaded when not ready", current, AdsMethodsListner.mInterstitial);
            } else {
                assertSame(current, AdsMethodsListner.mInterstitial);
            }
        }
        assertEquals(4, Constant.adCount);
    }
}
