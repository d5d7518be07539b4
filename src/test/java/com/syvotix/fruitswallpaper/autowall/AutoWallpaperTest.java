package com.syvotix.fruitswallpaper.autowall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvotix.fruitswallpaper.AppTestSupport;
import com.syvotix.fruitswallpaper.WallpaperMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The auto wallpaper menu, its settings, the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    private static void saveImages(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(AppTestSupport.savedFolder(), i + ".jpg"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @Test
    public void menuAsksPermissionThenNeedsTwoSavedImagesThenOpensLiveWallpaperChooser() throws Exception {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.chooseMenu(main, 0);
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        saveImages(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog required = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Required!", shadowOf(required).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        saveImages(2);
        AppTestSupport.chooseMenu(main, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(main, AutoLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private static ListView openSettings() {
        AutoWallpaperSettingsActivity settings = Robolectric.buildActivity(AutoWallpaperSettingsActivity.class).setup().get();
        return (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void settingsKeepAndShowTheChosenInterval() {
        ListView choices = openSettings();
        assertEquals(5, choices.getCount());
        assertEquals(2, choices.getCheckedItemPosition());
        choices.performItemClick(null, 3, 3);
        assertEquals(3, openSettings().getCheckedItemPosition());
    }

    @Test
    public void engineDrawsSavedImagesInTurnAtTheChosenIntervalUntilHidden() throws Exception {
        saveImages(3);
        openSettings().performItemClick(null, 0, 0);
        AutoLiveWallpaperService service = Robolectric.buildService(AutoLiveWallpaperService.class).create().get();
        AutoLiveWallpaperService.AutoWallpaperEngine engine = (AutoLiveWallpaperService.AutoWallpaperEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        assertEquals(1, engine.imageIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, engine.imageIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, engine.imageIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("wraps round after the last image", 0, engine.imageIndex);

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(0, engine.imageIndex);
    }
}
