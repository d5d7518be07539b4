/*
 * Checks paging, order and reloading in the Home, Latest and Random tabs, and that a tap in Latest
 * hands the full view that tab's own list. Each test starts a fresh main screen and selects a tab
 * through main.viewPager. It then waits on the fragment's public list field while replies from the
 * local server arrive on the main looper.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.fragments.LatestImagesFragment;
import com.syvotix.fruitswallpaper.fragments.RandomeImageFragment;
import com.syvotix.fruitswallpaper.models.ImageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Home, Latest, Random and the tap that opens the full view, with the stand-in
 * server's catalogue: 14 images of the app's category, 6 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTabsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void homeAppendsNextPageAtGridEndAndStopsAtEmptyPage() throws Exception {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        // Page one holds six items.
        AppTestSupport.waitFor(() -> home.homeImageList.size() >= 6);
        // Each round scrolls to the last item, which triggers the next page. 14 items come as 6 +
        // 6 + 2.
        AppTestSupport.waitFor(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return home.homeImageList.size() == 14;
        });
        for (int i = 0; i < 20; i++) {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            AppTestSupport.waitFor(() -> true);
        }
        // After the extra scrolls at the end, the progress bar must be hidden.
        assertEquals(View.GONE, home.getView().findViewById(R.id.my_progressBar).getVisibility());
        List<String> expected = new ArrayList<>();
        for (int id = 1; id <= 14; id++) {
            expected.add(String.valueOf(id));
        }
        // Pages are appended in order with no item repeated: ids 1 to 14.
        assertEquals(expected, AppTestSupport.ids(home.homeImageList));
        assertEquals(14, grid.getAdapter().getItemCount());
    }

    @Test
    public void latestShowsPageOneNewestFirstAndTapOpensFullViewOnItsOwnList() throws Exception {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        LatestImagesFragment latest = (LatestImagesFragment) main.adapter.getItem(1);
        main.viewPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> latest.latestImagesList.size() == 6);
        // Latest shows page one newest first, ids 6 down to 1.
        assertEquals(List.of("6", "5", "4", "3", "2", "1"), AppTestSupport.ids(latest.latestImagesList));

        RecyclerView grid = latest.getView().findViewById(R.id.image_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getIntExtra("selectedPosition", -1));
        // The intent's list matches the tab's list in order, so selectedPosition 2 points at id
        // "4".
        assertEquals(AppTestSupport.ids(latest.latestImagesList), AppTestSupport.ids((List<ImageModel>) full.getSerializableExtra("imageModelList")));
    }

    @Test
    public void randomShowsPageOneAgainEachTimeItIsSelected() throws Exception {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        RandomeImageFragment random = (RandomeImageFragment) main.adapter.getItem(2);
        main.viewPager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> random.randomeImageList.size() == 6);
        ArrayList<ImageModel> first = random.randomeImageList;
        // Sets are compared because Random's order varies; only the members of page one are fixed.
        assertEquals(new TreeSet<>(List.of("1", "2", "3", "4", "5", "6")), new TreeSet<>(AppTestSupport.ids(first)));

        // Leaving the tab and selecting it again replaces the list field. The test compares by
        // identity, since the contents can be equal.
        main.viewPager.setCurrentItem(0);
        main.viewPager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> random.randomeImageList != first);
        assertNotSame(first, random.randomeImageList);
        assertTrue(random.randomeImageList.size() == 6);
    }
}
