/*
 * Runs the launch path by hand rather than as a suite test. startFromLauncher runs SplashActivity
 * until it finishes itself and checks that it asked for the main screen. It then builds that
 * screen from the splash's own intent, so any extras carry over. launch prints the tab titles and
 * the first Home items instead of asserting on them. resetApp is not called, so it relies on the
 * app's statics being untouched in its JVM.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.models.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and prints what the main screen shows:
 * mvn -B -q test -Dtest=LaunchApp (not part of the test suite's name pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Runs SplashActivity, then the main screen that it opens.
     */
    static WallpaperMainActivity startFromLauncher() throws Exception {
        AppTestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself; waitFor gives its network work and posted callbacks time to
        // complete.
        AppTestSupport.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WallpaperMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperMainActivity.class, next).setup().get();
    }

    @Test
    public void launch() throws Exception {
        WallpaperMainActivity main = startFromLauncher();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        // Items are printed only after the first page has arrived.
        AppTestSupport.waitFor(() -> !home.homeImageList.isEmpty());
        for (ImageModel imageModel : home.homeImageList) {
            System.out.println("Home item " + imageModel.getId() + ": " + imageModel.getTag() + " " + imageModel.getThumb());
        }
    }
}
