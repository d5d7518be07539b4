/*
 * Shows a list of ImageModel entries as RecyclerView thumbnail rows and loads each thumbnail with
 * Glide from either a web address or a local file path. Tapping a row passes its position to the
 * hosting activity's adsMethodsListner, but only when the host is WallpaperMainActivity or
 * SearchTagImageActivity; any other host ignores the tap. The adapter keeps the list reference it
 * was given, so later changes to that list appear only after the caller notifies the adapter.
 * Separately, populateNativeAdView fills a native ad layout with whichever assets the ad carries
 * and hides the slots whose assets are missing.
 */
package com.syvotix.fruitswallpaper.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvotix.fruitswallpaper.R;
import com.syvotix.fruitswallpaper.SearchTagImageActivity;
import com.syvotix.fruitswallpaper.WallpaperMainActivity;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.viewholder.ThumnailHolderPortrait;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ThumnailHolderPortrait> {
    private AppCompatActivity mContext;
    /**
     * Shared with the caller rather than copied; getItemCount and onBindViewHolder read it
     * directly, so both see the same contents.
     */
    ArrayList<ImageModel> finalListForRecylerView;


    public ImageListAdapter(AppCompatActivity mContext, ArrayList<ImageModel> finalListForRecylerView) {
        this.mContext = mContext;
        this.finalListForRecylerView = finalListForRecylerView;
    }

    @Override
    public int getItemCount() {
        return finalListForRecylerView.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThumnailHolderPortrait holder, final int position) {
        ImageModel item = finalListForRecylerView.get(position);
        Uri myUri;
        if (item.getThumb().contains("http"))
            myUri = Uri.parse(item.getThumb());
        else
            myUri = Uri.fromFile(new File(item.getThumb()));

        // centerCrop fills the thumbnail view, and the placeholder drawable shows until the image
        // arrives or if loading fails.
        Glide.with(mContext).load(myUri).centerCrop()
                .placeholder(R.drawable.place_holder)
                .into(holder.imgDisplay);

        // The listener is set again on every bind, so a recycled holder reports the position of
        // its latest bind rather than an older one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two host types are checked; for any other activity the click does
                // nothing.
                if (mContext instanceof WallpaperMainActivity)
                    ((WallpaperMainActivity) mContext).adsMethodsListner.showAdsOnClick(position);
                else if (mContext instanceof SearchTagImageActivity) {
                    ((SearchTagImageActivity) mContext).adsMethodsListner.showAdsOnClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ThumnailHolderPortrait onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Just a regular thumbnail item.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item, parent, false);
        // Every viewType inflates the same layout and returns the same holder type.
        return new ThumnailHolderPortrait(itemView);
    }

    private static final int RECIPE = 1;
    private static final int NATIVE_AD = 2;

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Text assets are only set when present.
        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() != null) {
            ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE hides the view but keeps its layout space, so the ad layout does not shift
        // when an asset is absent.
        if (icon == null) {
            adView.findViewById(R.id.ad_icon).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.findViewById(R.id.ad_icon)).setImageDrawable(icon.getDrawable());
            adView.findViewById(R.id.ad_icon).setVisibility(View.VISIBLE);
        }

        // Price, store and advertiser follow the same pattern as the icon: a null asset hides its
        // view, and a present one is shown with its text.
        if (nativeAd.getPrice() == null) {
            adView.findViewById(R.id.ad_price).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(R.id.ad_price).setVisibility(View.VISIBLE);
            ((TextView) adView.findViewById(R.id.ad_price)).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.findViewById(R.id.ad_store).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(R.id.ad_store).setVisibility(View.VISIBLE);
            ((TextView) adView.findViewById(R.id.ad_store)).setText(nativeAd.getStore());
        }

        // The star rating is a Double, so it is converted to float for RatingBar.setRating; for
        // example, 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            adView.findViewById(R.id.ad_stars).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.findViewById(R.id.ad_stars))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
        }

        // Each slot has its visibility set on both branches, so a reused ad view cannot keep a
        // slot left showing by an earlier ad.
        if (nativeAd.getAdvertiser() == null) {
            adView.findViewById(R.id.ad_advertiser).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.findViewById(R.id.ad_advertiser)).setText(nativeAd.getAdvertiser());
            adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }


}
