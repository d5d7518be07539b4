/*
 * Each loadDataToView asks for page 1 again and shuffles it in place before it is shown, so the
 * order changes on every load; the shuffled list is kept in randomeImageList.
 */
package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Page 1 of the app's category in a new random order each time.
 */
public class RandomeImageFragment extends ImageGridFragment {

    public ArrayList<ImageModel> randomeImageList = new ArrayList<>();

    public void loadDataToView() {
        loadFirstPage();
    }

    @Override
    ArrayList<ImageModel> firstPage(ArrayList<ImageModel> list) {
        Collections.shuffle(list);
        randomeImageList = list;
        return list;
    }
}
