/*
 * Drives the main screen's menu by entry index through AppTestSupport.chooseMenu: 2 share, 3 rate,
 * 4 privacy policy. Results are checked as started intents, a snackbar or a toast. The privacy
 * policy takes three paths. A link stored in Constant.ADS_MODEL opens directly. An empty link or
 * missing app information is fetched through ApiClient first. Without a network a toast shows and
 * nothing starts. One test swaps ApiClient's static Retrofit by reflection and restores it in
 * finally, so later tests keep the working client.
 */
package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.syvotix.fruitswallpaper.server.ApiClient;
import com.syvotix.fruitswallpaper.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Share, rate, privacy policy, through the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    @Test
    public void shareShowsSnackbarWithoutAnAppAndSendsTextWithOne() {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        // No activity handles ACTION_SEND yet, so a snackbar appears and nothing starts.
        AppTestSupport.chooseMenu(main, 2);
        TextView snackbarText = main.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertNotNull(snackbarText);
        assertEquals("There is no app availalbe for this task", snackbarText.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering a handler for a text/plain send lets the second try start the share intent.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.share";
        info.activityInfo.name = "ShareActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, info);
        AppTestSupport.chooseMenu(main, 2);
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Hey Wallpapers App Install from here https://play.google.com/store/apps/details?id=com.syvotix.fruitswallpaper",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePage() {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.chooseMenu(main, 3);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syvotix.fruitswallpaper", rate.getDataString());
    }

    @Test
    public void privacyPolicyOpensStoredLinkOrFetchesItFirst() throws Exception {
        // An add_status of "none" keeps ads out of the way while the link is tested.
        Constant.ADS_MODEL = AppTestSupport.adsModel("none", "https://example.com/policy");
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.chooseMenu(main, 4);
        assertEquals("https://example.com/policy", shadowOf(main).getNextStartedActivity().getDataString());

        // With an empty link, the link is fetched first and the page opens when the reply arrives.
        // peekNextStartedActivity waits without consuming the intent.
        Constant.ADS_MODEL = AppTestSupport.adsModel("none", "");
        AppTestSupport.chooseMenu(main, 4);
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://127.0.0.1:8089/privacy.html", policy.getDataString());
    }

    @Test
    public void privacyPolicyWithoutAppInformationFetchesItAndAnErrorReplyOpensNothing() throws Exception {
        // resetApp left ADS_MODEL null, so there is no app information and the link must be
        // fetched.
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // getClient is called before the swap, so the working client exists and can be put back.
        Object served = ApiClient.getClient();
        // The extra path segment sends the request to an unknown path, so the server answers with
        // an error.
        client.set(null, new Retrofit.Builder().baseUrl(Constant.BASE_URL + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            AppTestSupport.chooseMenu(main, 4);
            // Real time for the failing request to come back.
            Thread.sleep(500);
            AppTestSupport.waitFor(() -> true);
        } finally {
            client.set(null, served);
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the client restored, the same menu entry succeeds, so the failed fetch left nothing
        // that blocks a retry.
        AppTestSupport.chooseMenu(main, 4);
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:8089/privacy.html", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyOfflineGivesToast() {
        WallpaperMainActivity main = AppTestSupport.startMainScreen();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline; the toast appears at once and no request
        // is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppTestSupport.chooseMenu(main, 4);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
