/*
 * Static state and helpers shared by the screens. SplashActivity fills ADS_MODEL, which may stay
 * null. The Recent and Favourite lists live as Gson JSON arrays under two keys of the IMAGE_LISTS
 * preferences. Every operation reads the whole list, changes it and writes it back, and two images
 * count as equal when their image strings match.
 */
package com.syvotix.fruitswallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvotix.fruitswallpaper.models.AdsModel;
import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;

/**
 * App-wide settings, the cached app information and small helpers.
 */
public class Constant {

    /**
     * The wallpaper server. It points at this machine, where the stand-in server listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    /**
     * The category whose wallpapers Home, Latest and Random show.
     */
    public static final String CATEGORY_ID = "1";
    public static final String DEVICE_MODE = "android";

    public static AdsModel ADS_MODEL;
    public static int adCount = 0;
    public static int adShow = 3;
    public static UnifiedNativeAd adAdmobNative;
    public static NativeBannerAd adFacebookNative;

    private static final String PREF_LISTS = "IMAGE_LISTS";
    private static final String KEY_RECENT = "recent";
    private static final String KEY_FAVOURITE = "favourite";

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, counts as offline.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isAvailable(Intent intent, Context context) {
        // True when at least one activity can handle the intent, so a caller can check before
        // starting it.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void privacyPolicy(Activity activity) {
        // Nothing happens while the app information has not loaded, or when it has no privacy
        // link.
        if (ADS_MODEL != null && ADS_MODEL.getDataModel() != null) {
            String link = ADS_MODEL.getDataModel().getPrivacy_policy_link();
            if (link != null && !link.equals("")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }
    }

    public static boolean isSamsungApps(Context context) {
        // The installer name is null for an app not installed through a store, and that compares
        // as false.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.sec.android.app.samsungapps".equals(installer);
    }

    public static String capitalizeString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        // Upper-cases a character when it comes first or follows whitespace, and leaves every
        // other character as it is: "red apple" becomes "Red Apple", and "rED" becomes "RED".
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static ArrayList<ImageModel> getRecentImages(Context context) {
        return readList(context, KEY_RECENT);
    }

    /**
     * Puts the image first in Recent, removing its earlier entry.
     */
    public static void addRecentImage(Context context, ImageModel imageModel) {
        ArrayList<ImageModel> list = readList(context, KEY_RECENT);
        // Removing the older copy keeps each image listed once: with A, B, C stored, opening C
        // gives C, A, B.
        int index = indexOf(list, imageModel);
        if (index >= 0) {
            list.remove(index);
        }
        list.add(0, imageModel);
        writeList(context, KEY_RECENT, list);
    }

    public static ArrayList<ImageModel> getFavouriteImages(Context context) {
        return readList(context, KEY_FAVOURITE);
    }

    public static boolean isFavourite(Context context, ImageModel imageModel) {
        return indexOf(readList(context, KEY_FAVOURITE), imageModel) >= 0;
    }

    public static void setFavourite(Context context, ImageModel imageModel, boolean favourite) {
        ArrayList<ImageModel> list = readList(context, KEY_FAVOURITE);
        int index = indexOf(list, imageModel);
        // Adding an image already listed, or removing one that is absent, leaves the list
        // unchanged, though it is still written back.
        if (favourite && index < 0) {
            list.add(imageModel);
        } else if (!favourite && index >= 0) {
            list.remove(index);
        }
        writeList(context, KEY_FAVOURITE, list);
    }

    /**
     * Images are the same when they show the same file.
     */
    private static int indexOf(ArrayList<ImageModel> list, ImageModel imageModel) {
        for (int i = 0; i < list.size(); i++) {
            // Matches by image path, not by object identity, since every read deserializes new
            // objects.
            if (list.get(i).getImage().equals(imageModel.getImage())) {
                return i;
            }
        }
        return -1;
    }

    private static ArrayList<ImageModel> readList(Context context, String key) {
        String json = context.getSharedPreferences(PREF_LISTS, Context.MODE_PRIVATE).getString(key, null);
        // A missing key, or JSON that Gson reads as null, gives a new empty list, so callers never
        // get null.
        ArrayList<ImageModel> list = json == null ? null : new Gson().<ArrayList<ImageModel>>fromJson(json, new TypeToken<ArrayList<ImageModel>>() {
        }.getType());
        return list == null ? new ArrayList<ImageModel>() : list;
    }

    private static void writeList(Context context, String key, ArrayList<ImageModel> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_LISTS, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next readList already sees the change.
        editor.putString(key, new Gson().toJson(list)).apply();
    }
}
