/*
 * Starts the main and search screens under Robolectric with Constant.ADS_MODEL set beforehand, and
 * checks which banner the add_status value installs and when the interstitial shared through
 * AdsMethodsListner is tried or replaced. The screens read ads state while they are created, so
 * every test assigns ADS_MODEL before startMainScreen or buildActivity. Taps on grid thumbnails
 * are checked through the next started activity's intent. That intent must carry the tapped
 * position whether an ad was tried, was missing, or was shown and closed.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.singleAdsIntegration.AdsMethodsListner;
import com.syvotix.fruitswallpaper.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banners and interstitials, with the ad stand-ins, which never fill.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The server must be listening before any screen fetches. resetApp clears adCount and the
     * interstitial left by earlier tests, which would otherwise shift the tap count below.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void addStatusPicksTheBannerNetwork() throws Exception {
        // With "admob", exactly one AdView is added to the banner container.
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        WallpaperMainActivity admob = AppTestSupport.startMainScreen();
        LinearLayout banner = admob.findViewById(R.id.linearAdsBanner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // A second launch in the same test with "facebook" adds no child to linearAdsBanner and
        // creates nativeBannerAd instead.
        Constant.ADS_MODEL = AppTestSupport.adsModel("facebook", "");
        WallpaperMainActivity facebook = AppTestSupport.startMainScreen();
        assertEquals(0, ((LinearLayout) facebook.findViewById(R.id.linearAdsBanner)).getChildCount());
        assertNotNull(facebook.nativeBannerAd);
        AppTestSupport.waitFor(() -> true);
        // The native banner container is expected to be hidden, because the ad never fills.
        assertEquals(View.GONE, facebook.findViewById(R.id.native_banner_ad_container).getVisibility());
    }

    @Test
    public void interstitialIsTriedOnFirstTapAndEveryThirdAfterAndClicksGoThrough() throws Exception {
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        // The first page holds six items, so position 1 is sure to exist.
        AppTestSupport.waitFor(() -> home.homeImageList.size() >= 6);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);

        // With admob data, an interstitial already exists right after launch.
        InterstitialAd before = AdsMethodsListner.mInterstitial;
        assertNotNull(before);
        // Constant.adCount rises once per tap and ends at 4. The ad is tried on tap 0 and again on
        // tap 3. Each try finds it not loaded, so it is replaced by a new InterstitialAd object.
        // Taps 1 and 2 keep the same object.
        for (int tap = 0; tap < 4; tap++) {
            InterstitialAd current = AdsMethodsListner.mInterstitial;
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own tap.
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

    @Test
    public void appInformationWithoutDataShowsNoAdsAndClicksGoThrough() throws Exception {
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        // App information with no data model means no banner on either screen and no interstitial
        // created.
        Constant.ADS_MODEL.setDataModel(null);
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.linearAdsBanner)).getChildCount());
        assertNull(AdsMethodsListner.mInterstitial);
        Intent intent = new Intent(main, SearchTagImageActivity.class).putExtra("search_tag", "citrus");
        SearchTagImageActivity search = Robolectric.buildActivity(SearchTagImageActivity.class, intent).setup().get();
        assertEquals(0, ((LinearLayout) search.findViewById(R.id.linearAdsBanner)).getChildCount());

        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Even with mInterstitial null, the tap still has to start the full view at position 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("selectedPosition", -1));
    }

    @Test
    public void adShownFromASecondScreenOpensThatScreensTapWhenClosed() throws Exception {
        Constant.ADS_MODEL = AppTestSupport.adsModel("admob", "");
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        // The listener that the main screen attached is reused, so the replacement ad reports its
        // close to the same listener.
        AdListener mainScreens = AdsMethodsListner.mInterstitial.getAdListener();
        // The overrides make isLoaded report ready, so the show path is taken, and make show()
        // immediately fire onAdClosed, as if the user had dismissed the ad.
        InterstitialAd filled = new InterstitialAd(main) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                getAdListener().onAdClosed();
            }
        };
        filled.setAdListener(mainScreens);
        // The field is static, so the search screen started next picks up this ad instead of
        // creating its own.
        AdsMethodsListner.mInterstitial = filled;

        Intent intent = new Intent(main, SearchTagImageActivity.class).putExtra("search_tag", "citrus");
        SearchTagImageActivity search = Robolectric.buildActivity(SearchTagImageActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> search.imageListAdapter != null);
        RecyclerView grid = search.findViewById(R.id.image_search_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // The tap in the search grid shows the ad, and closing it must open the full view for this
        // tap.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent full = shadowOf(search).getNextStartedActivity();
        assertNotNull("the tap goes through once the ad closes", full);
        assertEquals(2, full.getIntExtra("selectedPosition", -1));
        // Although the listener came from the main screen, the full view is started from the
        // search screen only.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
