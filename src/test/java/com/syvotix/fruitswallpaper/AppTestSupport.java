/*
 * Helpers shared by the test classes, all of which run in one JVM and share the app's static
 * fields. startServer launches the local HTTP server as a child process on the port of
 * Constant.BASE_URL and reuses it on later calls. resetApp and startMainScreen then put static and
 * stored state back to a known start before each screen is built. waitFor is how tests let network
 * replies land: it interleaves real sleeps, for background threads, with main-looper time, for
 * callbacks.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.syvotix.fruitswallpaper.models.AdsDataModel;
import com.syvotix.fruitswallpaper.models.AdsModel;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.singleAdsIntegration.AdsMethodsListner;
import com.syvotix.fruitswallpaper.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server on the port of Constant.BASE_URL, and waits for the main looper.
 */
public final class AppTestSupport {

    /**
     * Only static helpers; no instances.
     */
    private AppTestSupport() {
    }

    /**
     * Synchronized, so concurrent callers cannot start two processes. If the port already accepts
     * connections, for example from an earlier test class, the running server is reused.
     */
    public static synchronized void startServer() throws Exception {
        int port = URI.create(Constant.BASE_URL).getPort();
        if (isUp(port)) {
            return;
        }
        // The relative paths assume the tests run from the project root. The server's output goes
        // to target/server.log.
        Process server = new ProcessBuilder("java", "stubs/server/WallpaperServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        // The child process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls at most 300 times at 100 ms, about 30 seconds. If the server is still down it
        // returns silently, and the first waitFor that needs data fails instead.
        for (int i = 0; i < 300 && !isUp(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean isUp(int port) {
        // "Up" means a TCP connect on loopback succeeds; the socket is closed again at once.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears what the app keeps in static fields between tests.
     */
    public static void resetApp() {
        Constant.ADS_MODEL = null;
        Constant.adCount = 0;
        AdsMethodsListner.mInterstitial = null;
        AdsMethodsListner.interstitialAdFB = null;
    }

    /**
     * status is always true. Tests that need missing data call setDataModel(null) on the result.
     */
    public static AdsModel adsModel(String addStatus, String privacyLink) {
        AdsDataModel data = new AdsDataModel();
        data.setAdd_status(addStatus);
        data.setPrivacy_policy_link(privacyLink);
        AdsModel model = new AdsModel();
        model.setStatus(true);
        model.setDataModel(data);
        return model;
    }

    /**
     * The main screen as on a later launch: the first-run privacy policy is already behind.
     */
    public static WallpaperMainActivity startMainScreen() {
        // commit writes synchronously, so the flag is stored before the activity's creation reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstRun", false).commit();
        // setup() drives the activity through create, start and resume, so its views and fragments
        // exist on return.
        return Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
    }

    /**
     * Taps the menu button, then the menu entry at index.
     */
    public static void chooseMenu(WallpaperMainActivity main, int index) {
        main.findViewById(R.id.bmbHomeMenu).performClick();
        // The latest alert dialog is the menu just opened by the button. index is passed as both
        // position and id, and idling the looper then runs whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The folder that the Saved tab lists.
     */
    public static File savedFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
        // mkdirs makes sure the folder exists so tests can create files in it; it does nothing if
        // the folder is already there.
        folder.mkdirs();
        return folder;
    }

    public static List<String> ids(List<ImageModel> list) {
        List<String> ids = new ArrayList<>();
        for (ImageModel imageModel : list) {
            ids.add(imageModel.getId());
        }
        return ids;
    }

    /**
     * At most 400 rounds, each 25 ms real sleep plus 25 ms of main-looper time, about 10 seconds.
     * If the condition already holds, the loop body never runs and no looper time passes. The
     * final check asserts, so a timeout fails the test here.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
