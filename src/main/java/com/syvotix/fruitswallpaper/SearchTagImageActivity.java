/*
 * Shows a three-column grid of wallpaper images that match a search tag passed in the launching
 * intent, with an optional banner ad above or below it. onCreate reads the tag, wires up the
 * views, builds the click listener and the banner, and then starts the network query.
 * getSearchImages fetches results asynchronously, and both of its callbacks go through
 * setAdapterToView, which hides the spinner and then either fills the grid or shows the
 * empty-state text. The AdMob banner is paused, resumed and destroyed along with the activity.
 */
package com.syvotix.fruitswallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvotix.fruitswallpaper.adapters.ImageListAdapter;
import com.syvotix.fruitswallpaper.models.ImageMainModel;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.server.ApiClient;
import com.syvotix.fruitswallpaper.server.WallpaperInterface;
import com.syvotix.fruitswallpaper.singleAdsIntegration.AdsMethodsListner;
import com.syvotix.fruitswallpaper.singleAdsIntegration.InterAdListener;
import com.syvotix.fruitswallpaper.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTagImageActivity extends WallpaperBaseActivity {

    /**
     * Set by addBannerAdsFacebook; onAdLoaded checks the loaded ad against this field to ignore
     * other callbacks, and onDestroy releases it.
     */
    NativeBannerAd nativeBannerAd;
    NativeAdLayout nativeAdLayout;
    ProgressBar my_progressBar;

    GridLayoutManager gridLayoutManager;
    RecyclerView image_search_recylerview;

    String search_tag;
    /**
     * Stays null until a response succeeds; setAdapterToView treats null and empty the same way,
     * as no results.
     */
    ArrayList<ImageModel> searchResultList;
    ImageListAdapter imageListAdapter;

    ImageView imgBack;

    TextView txtNoCategory;

    AdView mAdViewAdmob;
    /**
     * Receives a tapped position and opens WallpaperFullActivity with the whole result list, so
     * the viewer can start from that index.
     */
    InterAdListener interAdListener;
    public AdsMethodsListner adsMethodsListner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.search_tag_image_activity);

        // May be null if the extra is missing; it is passed as it is to capitalizeString, and the
        // fetch at the end of onCreate is skipped for a null or empty tag.
        search_tag = getIntent().getStringExtra("search_tag");

        TextView txtTitleCategory = findViewById(R.id.txtTitleCategory);
        txtTitleCategory.setText(Constant.capitalizeString(search_tag));

        imgBack = findViewById(R.id.imgBack);

        txtNoCategory = findViewById(R.id.txtNoCategory);
        my_progressBar = findViewById(R.id.my_progressBar);
        image_search_recylerview = findViewById(R.id.image_search_recylerview);

        // Three columns, so 10 results fill four rows and the last row holds a single image.
        gridLayoutManager = new GridLayoutManager(this, 3);
        image_search_recylerview.setLayoutManager(gridLayoutManager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position) {
                // The viewer gets the full list plus the index, so position 4 opens the fifth
                // result.
                Intent mainIntent = new Intent(SearchTagImageActivity.this, WallpaperFullActivity.class);
                mainIntent.putExtra("imageModelList", searchResultList);
                mainIntent.putExtra("selectedPosition", position);
                startActivity(mainIntent);
            }
        };
        adsMethodsListner = new AdsMethodsListner(this, interAdListener);

        // A banner is only added when online and the ad config has status true and its data.
        // add_status picks the provider, and any other value shows no banner. Setup exceptions are
        // caught so an ad failure does not stop the screen loading.
        if (Constant.isConnected(this)) {
            if (Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus() && Constant.ADS_MODEL.getDataModel() != null) {
                // The comparison is exact and case-sensitive, so a value such as "AdMob" matches
                // neither branch.
                if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                    try {
                        addBannerAdsAdmob();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                    try {
                        addBannerAdsFacebook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // With no tag, no request is made and setAdapterToView never runs, so the spinner and the
        // empty-state text keep the visibility set in the layout.
        if (search_tag != null && !search_tag.equals("")) {
            getSearchImages();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the action-bar home item the same way as the back image, and still passes the
        // event to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every outcome of the fetch and hides the spinner first. Each call builds a fresh
     * adapter instead of updating an existing one.
     */
    void setAdapterToView() {
        hideProgressAvi();
        if (searchResultList != null && searchResultList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ImageListAdapter(this, searchResultList);
            image_search_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
        }
    }

    void getSearchImages() {
        showProgressAvi();
        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // the main thread, so they can touch views directly.
        ApiClient.getClient().create(WallpaperInterface.class).getImageBySearchTag(search_tag, Constant.DEVICE_MODE).enqueue(new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                // body() is null for non-2xx HTTP responses, so server errors reach the empty
                // state the same way as a false status.
                ImageMainModel tagModel = response.body();
                if (tagModel != null && tagModel.isStatus()) {
                    // The list is replaced only on success; if the status is false, any earlier
                    // list (null on first load) stays in place.
                    searchResultList = new ArrayList<>();
                    searchResultList.addAll(tagModel.getData());
                }
                setAdapterToView();
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                // Like a failed status in onResponse, this hides the spinner and shows the
                // empty-state text.
                setAdapterToView();
            }
        });
    }

    public void showProgressAvi() {
        my_progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressAvi() {
        my_progressBar.setVisibility(View.GONE);
    }


    /**
     * Clears the container first so that repeated calls do not stack banners, and checks
     * connectivity again before creating the view.
     */
    void addBannerAdsAdmob() {
        LinearLayout linearAds = findViewById(R.id.linearAdsBanner);
        linearAds.removeAllViews();
        if (Constant.isConnected(this)) {
            mAdViewAdmob = new AdView(this);
            // SMART_BANNER sizes the ad to the screen width.
            mAdViewAdmob.setAdSize(AdSize.SMART_BANNER);
            mAdViewAdmob.setAdUnitId(Constant.ADS_MODEL.getDataModel().getAdmob_add_banner());
            AdRequest adRequest = new AdRequest.Builder().build();
            // The view is attached to the layout before loadAd, so the ad can render as soon as it
            // arrives.
            linearAds.addView(mAdViewAdmob);
            mAdViewAdmob.loadAd(adRequest);
        }
    }

    void addBannerAdsFacebook() {
        // The placement ID comes from the same downloaded ad config that chose the Facebook
        // branch.
        nativeBannerAd = new NativeBannerAd(this, Constant.ADS_MODEL.getDataModel().getFb_add_banner());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad other than the one this activity currently
                // holds.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("fb", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("fb", "Native ad impression logged!");
            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass's onPause; onResume resumes it only after
        // super.onResume.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdViewAdmob != null) {
            mAdViewAdmob.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banners before the activity is torn down.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the native banner: it detaches the ad from any views registered earlier, inflates the
     * ad layout into the container, fills in the text fields and then registers the clickable
     * views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false so the layout params come from the container, and the view is then
        // added explicitly on the next line.
        View adView = inflater.inflate(R.layout.native_banner_ads, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad-choices view goes at index 0 of a container that has just been emptied, so only
        // one copy is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately for the ad to draw its icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }
}
