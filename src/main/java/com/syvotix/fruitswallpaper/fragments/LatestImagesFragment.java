/*
 * Shows page 1 of the category sorted by numeric id, largest first, and keeps the sorted list in
 * latestImagesList.
 */
package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Page 1 of the app's category, newest (highest id) first.
 */
public class LatestImagesFragment extends ImageGridFragment {

    public ArrayList<ImageModel> latestImagesList = new ArrayList<>();

    public void loadDataToView() {
        loadFirstPage();
    }

    @Override
    ArrayList<ImageModel> firstPage(ArrayList<ImageModel> list) {
        Collections.sort(list, new Comparator<ImageModel>() {
            @Override
            public int compare(ImageModel a, ImageModel b) {
                // Comparing b before a reverses the order: ids 7, 12, 3 become 12, 7, 3. Comparing
                // as numbers, not strings, keeps 12 above 7.
                return Long.compare(Long.parseLong(b.getId()), Long.parseLong(a.getId()));
            }
        });
        latestImagesList = list;
        return list;
    }
}
