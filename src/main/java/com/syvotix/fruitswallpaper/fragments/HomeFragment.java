/*
 * An endlessly scrolling grid over homeImageList. onCreateView binds the adapter to the
 * still-empty list and loads page 1; after that, every scroll that leaves the grid unable to
 * scroll down asks for the next page. isLoading and isLastPage let only one request be in flight
 * and stop requests after the end.
 */
package com.syvotix.fruitswallpaper.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.fruitswallpaper.models.ImageMainModel;
import com.syvotix.fruitswallpaper.models.ImageModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's category page by page: the next page is asked for when the grid reaches its end,
 * until a page comes back empty or with status false.
 */
public class HomeFragment extends ImageGridFragment {

    public ArrayList<ImageModel> homeImageList = new ArrayList<>();
    /**
     * The last page that arrived with data; the next request asks for pageNo + 1, and a failed
     * request leaves it unchanged, so the same page is asked for again.
     */
    int pageNo = 0;
    boolean isLoading;
    boolean isLastPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter keeps this same list object, so a later addAll plus notifyItemRangeInserted
        // updates the grid without a new adapter.
        setAdapterView(homeImageList);
        image_recylerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the content is
                // shorter than the grid, so a short first page triggers the next one.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return view;
    }

    void loadNextPage() {
        if (isLoading || isLastPage) {
            return;
        }
        // requestPage returns false when the view is not built yet, which leaves isLoading false
        // so that a later call can try again.
        isLoading = requestPage(pageNo + 1, new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                isLoading = false;
                hideProgress();
                ImageMainModel model = response.body();
                if (model == null || !model.isStatus() || model.getData() == null || model.getData().isEmpty()) {
                    isLastPage = true;
                } else {
                    pageNo++;
                    // With 30 items held and 30 arriving, positions 30 to 59 are announced as
                    // inserted.
                    int start = homeImageList.size();
                    homeImageList.addAll(model.getData());
                    imageListAdapter.notifyItemRangeInserted(start, model.getData().size());
                }
                txtNoCategory.setVisibility(homeImageList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                isLoading = false;
                // isLastPage stays false, so the next scroll to the bottom asks for the same page
                // again.
                hideProgress();
            }
        });
    }
}
