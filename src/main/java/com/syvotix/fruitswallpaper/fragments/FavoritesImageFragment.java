/*
 * Each loadDataView call reads the favourites list from Constant's preferences and shows it in a
 * new adapter; nothing is fetched from the network, and nothing happens while the fragment has no
 * activity.
 */
package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.utils.Constant;

import java.util.ArrayList;

/**
 * The wallpapers marked favourite in the full view.
 */
public class FavoritesImageFragment extends ImageGridFragment {

    public ArrayList<ImageModel> favouriteImagesList = new ArrayList<>();

    public void loadDataView() {
        if (getActivity() != null) {
            favouriteImagesList = Constant.getFavouriteImages(getActivity());
            setAdapterView(favouriteImagesList);
        }
    }
}
