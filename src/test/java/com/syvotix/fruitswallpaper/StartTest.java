package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Start, main screen, first-run privacy policy, exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void splashLoadsAppInformationThenOpensMainScreenWithTabsAndHomeGrid() throws Exception {
        WallpaperMainActivity main = LaunchApp.startFromLauncher();
        assertTrue(Constant.ADS_MODEL.isStatus());
        assertEquals("admob", Constant.ADS_MODEL.getDataModel().getAdd_status());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        String[] titles = {"Wallpapers", "Latest", "Random", "Recent", "Favourites", "Saved"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        AppTestSupport.waitFor(() -> home.homeImageList.size() >= 6);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        assertEquals(home.homeImageList.size(), grid.getAdapter().getItemCount());
    }

    @Test
    public void offlineSplashOpensMainScreenWithoutAppInformation() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(Constant.ADS_MODEL);
        assertEquals(WallpaperMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstOnlineLaunchOpensPrivacyPolicyOnce() {
        Constant.ADS_MODEL = AppTestSupport.adsModel("none", "http://127.0.0.1:8089/privacy.html");
        WallpaperMainActivity first = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        Intent policy = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://127.0.0.1:8089/privacy.html", policy.getDataString());

        WallpaperMainActivity second = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExit() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
