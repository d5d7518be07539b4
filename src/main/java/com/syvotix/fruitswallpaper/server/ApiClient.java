/*
 * The Retrofit instance is built on first use with Constant.BASE_URL and a Gson converter; every
 * later call returns the same one, so all requests share it.
 */
package com.syvotix.fruitswallpaper.server;

import com.syvotix.fruitswallpaper.utils.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client on the wallpaper server's base URL.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
