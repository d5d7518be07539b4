/*
 * Opens WallpaperFullActivity from a Home thumbnail and follows what its actions leave in the main
 * screen's Recent, Favourites and Saved tabs, reached by adapter index 3, 4 and 5. The full view
 * is built from the intent the Home tap queued, and the tabs see its effects only through the
 * app's stored data. A tab is selected on main.viewPager before its list is read. Home lists ids 1
 * to 14 in order, so position p holds id p+1, which fixes the ids and file names expected below.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.fruitswallpaper.fragments.FavoritesImageFragment;
import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.fragments.RecentViewImagesFragment;
import com.syvotix.fruitswallpaper.fragments.SavedImageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The full view, and the tabs it feeds: Recent, Favourites, Saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {

    /**
     * A fresh main screen per test, built in setUp after the app's statics are cleared.
     */
    WallpaperMainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
        main = AppTestSupport.startMainScreen();
    }

    /**
     * Taps the Home thumbnail at position and opens the full view that the tap asks for.
     */
    private WallpaperFullActivity openFromHome(int position) throws Exception {
        HomeFragment home = (HomeFragment) main.adapter.getItem(0);
        RecyclerView grid = home.getView().findViewById(R.id.image_recylerview);
        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The queued intent is consumed and passed to buildActivity, so the full view gets the
        // tap's extras.
        return Robolectric.buildActivity(WallpaperFullActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fullViewShowsTagsSwipesAndRecordsRecentLastOpenedFirstOnce() throws Exception {
        WallpaperFullActivity full = openFromHome(1);
        // The full view opens on the tapped position.
        assertEquals(1, full.pagerFull.getCurrentItem());
        LinearLayout tags = full.findViewById(R.id.linearTags);
        // Tags are shown with a leading '#'. The search started by tapping one receives the tag
        // without it.
        assertEquals("#banana", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent search = shadowOf(full).getNextStartedActivity();
        assertEquals(SearchTagImageActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("banana", search.getStringExtra("search_tag"));

        // Position 1 (id "2") is opened, then position 2 (id "3") is shown, then position 1 is
        // reopened. Recent lists "2" before "3" with no duplicate "2": last shown first, each
        // image once.
        full.pagerFull.setCurrentItem(2);
        full.findViewById(R.id.imgBack).performClick();
        assertTrue(full.isFinishing());
        openFromHome(1);

        RecentViewImagesFragment recent = (RecentViewImagesFragment) main.adapter.getItem(3);
        main.viewPager.setCurrentItem(3);
        assertEquals(List.of("2", "3"), AppTestSupport.ids(recent.recentImagesList));
        assertEquals(2, ((RecyclerView) recent.getView().findViewById(R.id.image_recylerview)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteMarksAndUnmarksAndFavouritesTabFollows() throws Exception {
        // Position 0 holds id "1".
        WallpaperFullActivity full = openFromHome(0);
        Button favourite = full.findViewById(R.id.btnFavourite);
        assertEquals("Favourite", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Unfavourite", favourite.getText().toString());

        FavoritesImageFragment favourites = (FavoritesImageFragment) main.adapter.getItem(4);
        main.viewPager.setCurrentItem(4);
        assertEquals(List.of("1"), AppTestSupport.ids(favourites.favouriteImagesList));

        favourite.performClick();
        assertEquals("Favourite", favourite.getText().toString());
        // The Favourites tab is already current, so selecting it again would not change the page.
        // Calling onResume on the main screen makes it reload.
        main.onResume();
        assertEquals(List.of(), AppTestSupport.ids(favourites.favouriteImagesList));
    }

    @Test
    public void setWallpaperAndSaveAfterPermissionThenSavedTabShowsIt() throws Exception {
        // Position 2 holds id "3", which is why the saved file is expected as 3.jpg.
        WallpaperFullActivity full = openFromHome(2);
        full.findViewById(R.id.btnSetWallpaper).performClick();
        AppTestSupport.waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(full)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        full.findViewById(R.id.btnSave).performClick();
        // Without the storage permission, Save only requests it with code 200 and writes nothing
        // yet.
        assertEquals(200, shadowOf(full).getLastRequestedPermission().requestCode);
        File saved = new File(AppTestSupport.savedFolder(), "3.jpg");
        assertTrue(!saved.exists());
        // The permission is granted and the result delivered by hand. Save only goes ahead once
        // onRequestPermissionsResult reports it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        full.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.waitFor(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        SavedImageFragment savedTab = (SavedImageFragment) main.adapter.getItem(5);
        main.viewPager.setCurrentItem(5);
        AppTestSupport.waitFor(() -> savedTab.savedImagesList != null && savedTab.savedImagesList.size() == 1);
        // The Saved tab refers to the file by its absolute path.
        assertEquals(saved.getAbsolutePath(), savedTab.savedImagesList.get(0).getImage());
    }

    @Test
    public void savedTabRefreshKeepsTheGridInStepWithItsList() throws Exception {
        // Granted up front, so the Saved tab can read the folder when first shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 1; i <= 30; i++) {
            // createNewFile returns false for an existing name, so this also asserts that the
            // folder started without these 30 names.
            assertTrue(new File(AppTestSupport.savedFolder(), i + ".jpg").createNewFile());
        }
        SavedImageFragment savedTab = (SavedImageFragment) main.adapter.getItem(5);
        main.viewPager.setCurrentItem(5);
        AppTestSupport.waitFor(() -> savedTab.savedImagesList != null && savedTab.savedImagesList.size() == 30);
        RecyclerView grid = savedTab.getView().findViewById(R.id.image_saved_recylerview);
        AppTestSupport.waitFor(() -> grid.getChildCount() > 0);

        // The list is rebuilt while rows are on screen. The 5000 px scroll then binds later rows,
        // and the wait requires the list and the adapter to agree on 30 items.
        savedTab.loadDataToView();
        grid.scrollBy(0, 5000);
        AppTestSupport.waitFor(() -> savedTab.savedImagesList.size() == 30 && grid.getAdapter().getItemCount() == 30);
    }
}
