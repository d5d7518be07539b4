/*
 * Decides when the main screen opens. With no network it opens at once. Otherwise it opens only
 * after the app-information request for this package name has answered or failed, so the main
 * screen sees whatever answer arrived in Constant.ADS_MODEL.
 */
package com.syvotix.fruitswallpaper;

import android.content.Intent;
import android.os.Bundle;

import com.syvotix.fruitswallpaper.models.AdsModel;
import com.syvotix.fruitswallpaper.server.ApiClientForAds;
import com.syvotix.fruitswallpaper.server.WallpaperInterface;
import com.syvotix.fruitswallpaper.utils.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the app information into Constant.ADS_MODEL, then opens the main screen.
 * Offline, or when the request fails, the main screen opens all the same.
 */
public class SplashActivity extends WallpaperBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Constant.isConnected(this)) {
            openMainScreen();
            return;
        }
        ApiClientForAds.getClient().create(WallpaperInterface.class).getAppInformation(getPackageName()).enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                // An error status still lands here; Retrofit then gives a null body, so ADS_MODEL
                // can be null and its readers, such as Constant.privacyPolicy, check for that.
                Constant.ADS_MODEL = response.body();
                openMainScreen();
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                openMainScreen();
            }
        });
    }

    void openMainScreen() {
        startActivity(new Intent(this, WallpaperMainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }
}
