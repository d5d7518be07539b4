/*
 * Each loadDataToView reads Recent from Constant's preferences and shows it; the order comes from
 * addRecentImage, which puts each opened image first.
 */
package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.utils.Constant;

import java.util.ArrayList;

/**
 * The wallpapers opened in the full view, last opened first.
 */
public class RecentViewImagesFragment extends ImageGridFragment {

    public ArrayList<ImageModel> recentImagesList = new ArrayList<>();

    public void loadDataToView() {
        if (getActivity() != null) {
            recentImagesList = Constant.getRecentImages(getActivity());
            setAdapterView(recentImagesList);
        }
    }
}
