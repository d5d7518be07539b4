package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageMainModel;
import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page 1 of the app's category, newest (highest id) first.
 */
public class LatestImagesFragment extends ImageGridFragment {

    public ArrayList<ImageModel> latestImagesList = new ArrayList<>();

    public void loadDataToView() {
        requestPage(1, new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                ArrayList<ImageModel> list = new ArrayList<>();
                if (response.body() != null && response.body().isStatus()) {
                    list.addAll(response.body().getData());
                }
                Collections.sort(list, new Comparator<ImageModel>() {
                    @Override
                    public int compare(ImageModel a, ImageModel b) {
                        return Long.compare(Long.parseLong(b.getId()), Long.parseLong(a.getId()));
                    }
                });
                latestImagesList = list;
                setAdapterView(latestImagesList);
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                hideProgress();
            }
        });
    }
}
