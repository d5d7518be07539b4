package com.syvotix.fruitswallpaper.fragments;

import com.syvotix.fruitswallpaper.models.ImageMainModel;
import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page 1 of the app's category in a new random order each time.
 */
public class RandomeImageFragment extends ImageGridFragment {

    public ArrayList<ImageModel> randomeImageList = new ArrayList<>();

    public void loadDataToView() {
        requestPage(1, new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                ArrayList<ImageModel> list = new ArrayList<>();
                if (response.body() != null && response.body().isStatus()) {
                    list.addAll(response.body().getData());
                }
                Collections.shuffle(list);
                randomeImageList = list;
                setAdapterView(randomeImageList);
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                hideProgress();
            }
        });
    }
}
