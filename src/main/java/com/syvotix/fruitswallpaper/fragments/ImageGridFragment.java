/*
 * The base for the image tabs. onCreateView inflates the grid and keeps its views; subclasses then
 * either hand a list to setAdapterView or fetch through requestPage. loadFirstPage is the one-shot
 * path: it requests page 1 of Constant.CATEGORY_ID, lets firstPage reorder and keep the result,
 * then shows it. HomeFragment calls requestPage itself for paging. The my_progressBar null checks
 * make every entry point do nothing until the view exists.
 */
package com.syvotix.fruitswallpaper.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotix.fruitswallpaper.R;
import com.syvotix.fruitswallpaper.adapters.ImageListAdapter;
import com.syvotix.fruitswallpaper.models.ImageMainModel;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.server.ApiClient;
import com.syvotix.fruitswallpaper.server.WallpaperInterface;
import com.syvotix.fruitswallpaper.utils.Constant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three-column grid, empty text and progress bar that the image tabs share.
 */
public abstract class ImageGridFragment extends Fragment {

    RecyclerView image_recylerview;
    GridLayoutManager gridLayoutManager;
    ImageListAdapter imageListAdapter;
    TextView txtNoCategory;
    ProgressBar my_progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_grid_fragment, container, false);
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        my_progressBar = view.findViewById(R.id.my_progressBar);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        // Three columns; the cell content comes from ImageListAdapter.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);
        return view;
    }

    /**
     * Asks for one page of the app's category. Returns false, sending nothing, while the view is
     * not there yet.
     */
    boolean requestPage(int page, Callback<ImageMainModel> callback) {
        // my_progressBar is set only in onCreateView, so null here means the view has not been
        // built.
        if (my_progressBar == null) {
            return false;
        }
        my_progressBar.setVisibility(View.VISIBLE);
        // The empty text is hidden while loading, so only the answer decides whether it shows.
        txtNoCategory.setVisibility(View.GONE);
        ApiClient.getClient().create(WallpaperInterface.class)
                .getImageByCategoryId(String.valueOf(page), Constant.CATEGORY_ID, Constant.DEVICE_MODE).enqueue(callback);
        return true;
    }

    /**
     * Shows the list in a new adapter, or the empty text when it holds nothing.
     */
    void setAdapterView(ArrayList<ImageModel> list) {
        if (my_progressBar == null) {
            return;
        }
        my_progressBar.setVisibility(View.GONE);
        txtNoCategory.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call makes a new adapter over exactly the given list object. getActivity is cast,
        // so the host must be an AppCompatActivity.
        imageListAdapter = new ImageListAdapter((AppCompatActivity) getActivity(), list);
        image_recylerview.setAdapter(imageListAdapter);
    }

    /**
     * Asks for page 1 and shows it as firstPage arranges it.
     */
    void loadFirstPage() {
        requestPage(1, new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                ArrayList<ImageModel> list = new ArrayList<>();
                // A null body, which Retrofit gives for an error status, or status false leaves
                // the list empty, so the empty text shows.
                if (response.body() != null && response.body().isStatus()) {
                    list.addAll(response.body().getData());
                }
                setAdapterView(firstPage(list));
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                // On failure any earlier adapter stays, and the empty text stays hidden.
                hideProgress();
            }
        });
    }

    /**
     * Orders and keeps page 1 for a tab that shows it.
     */
    ArrayList<ImageModel> firstPage(ArrayList<ImageModel> list) {
        // The default keeps the server's order; subclasses override it to sort or shuffle and to
        // keep the list in their own field.
        return list;
    }

    void hideProgress() {
        if (my_progressBar != null) {
            my_progressBar.setVisibility(View.GONE);
        }
    }
}
