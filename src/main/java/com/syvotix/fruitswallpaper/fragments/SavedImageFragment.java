/*
 * Lists the .jpg files in a folder on external storage named after the app_name string and shows
 * them in a three-column grid with pull-to-refresh. A pull calls loadDataToView, which empties the
 * current list and then runs isStoragePermissionGranted. That method either starts LoadDataTask or
 * asks for write-storage permission, and onRequestPermissionsResult starts the task once
 * permission is granted. The task scans the folder off the main thread through getSavedImages and
 * stores the result in savedImagesList. Its onPostExecute then calls setAdapterView, which builds
 * a new adapter over that list.
 */
package com.syvotix.fruitswallpaper.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotix.fruitswallpaper.R;
import com.syvotix.fruitswallpaper.WallpaperMainActivity;
import com.syvotix.fruitswallpaper.adapters.ImageListAdapter;
import com.syvotix.fruitswallpaper.models.ImageModel;

import java.io.File;
import java.util.ArrayList;

public class SavedImageFragment extends Fragment {

    RecyclerView image_saved_recylerview;
    GridLayoutManager gridLayoutManager;
    public ArrayList<ImageModel> savedImagesList;
    ImageListAdapter imageListAdapter;
    TextView txtNoCategory;
    ProgressBar my_progressBar;
    SwipeRefreshLayout swipeContainer;
    WallpaperMainActivity wallpaperMainActivity;

    public SavedImageFragment()
    {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the view is inflated but not attached, and the root's layout
        // parameters are not resolved against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.saved_image_fragment,null);
        // The cast requires the host activity to be WallpaperMainActivity, or it throws
        // ClassCastException; the reference is later handed to each new adapter.
        wallpaperMainActivity =(WallpaperMainActivity)getActivity();

        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_saved_recylerview = view.findViewById(R.id.image_saved_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        image_saved_recylerview.setLayoutManager(gridLayoutManager);

        swipeContainer = view.findViewById(R.id.swipeContainer);
        my_progressBar = view.findViewById(R.id.my_progressBar);
        // Only the refresh listener is installed here, so the grid stays empty until the user
        // pulls to refresh.
        initializePullToRefresh();

        return view;
    }


    void initializePullToRefresh() {

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Any exception from starting the load is printed and swallowed, so a failed
                    // pull does not crash the fragment.
                    loadDataToView();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Besides reporting whether access is granted, this starts LoadDataTask when it is. When it is
     * not, it stops the refresh spinner and requests permission with request code 1, and the
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                new LoadDataTask().execute();
                Log.v("Permission","Permission is granted");
                return true;
            } else {
                Log.v("Permission","Permission is revoked");
                swipeContainer.setRefreshing(false);
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            new LoadDataTask().execute();
            Log.v("Permission","Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read and requestCode is not checked. An empty array, as for a
        // cancelled request, loads nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadDataTask().execute();
        }
    }

    /**
     * Clears the old list first, and tells the grid, which shows that list. It stays empty until
     * LoadDataTask replaces it.
     */
    public void loadDataToView() {

        if(savedImagesList != null)
        {
            savedImagesList.clear();
            if (imageListAdapter != null) {
                imageListAdapter.notifyDataSetChanged();
            }
        }

        // The boolean result is ignored because the load, or the permission request, is started
        // inside the call.
        isStoragePermissionGranted();
    }



    /**
     * Runs on the main thread after each load. It ends both loading indicators and attaches a new
     * adapter over the current list instead of notifying the old one.
     */
    public void setAdapterView() {

        swipeContainer.setRefreshing(false);
        my_progressBar.setVisibility(View.GONE);

        if(savedImagesList != null && savedImagesList.size() > 0)
        {
            txtNoCategory.setVisibility(View.GONE);
        }
        else
        {
            txtNoCategory.setVisibility(View.VISIBLE);
        }

        imageListAdapter = new ImageListAdapter(wallpaperMainActivity,savedImagesList);
        image_saved_recylerview.setAdapter(imageListAdapter);

    }


    public ArrayList<ImageModel> getSavedImages()
    {
        ArrayList<ImageModel> images = new ArrayList<>();
        // The folder is the external storage root plus "/" plus the app_name string resource.
        String savePath =  Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
        File file = new File(savePath);

        // A missing folder is created, so on a first run listFiles sees an empty directory and the
        // list comes back empty.
        if (!file.exists()) {
            file.mkdirs();
        }
        // listFiles returns null if the path is not a directory or cannot be read, which the next
        // check handles.
        File[] files = file.listFiles();

        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                // contains is case-sensitive and matches anywhere in the name. So "a.jpg.bak" is
                // included and "a.JPG" is not.
                if(files[i].getName().contains(".jpg")) {
                    ImageModel imagesModel = new ImageModel();
                    // The id is the index among all files plus one, not among matches. For files
                    // [a.txt, b.jpg], b.jpg gets id "2".
                    imagesModel.setId(String.valueOf(i+1));
                    imagesModel.setImage(files[i].getAbsolutePath());
                    imagesModel.setTag("");
                    imagesModel.setLicence("CC0");
                    imagesModel.setSources("Unknown");
                    imagesModel.setThumb(files[i].getAbsolutePath());
                    imagesModel.setAuther("Unknown");
                    images.add(imagesModel);
                }
            }
        }

        return images;
    }



    /**
     * Inner class, so its callbacks read and write the fragment's fields directly. onPreExecute
     * and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    class LoadDataTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            my_progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The shared list field is reassigned from the worker thread. The main thread only
            // reads it again in onPostExecute.
            savedImagesList =  getSavedImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(savedImagesList != null && savedImagesList.size() != 0) {
                txtNoCategory.setVisibility(View.GONE);
            }
            else {
                txtNoCategory.setVisibility(View.VISIBLE);
                // An empty result is replaced with a new empty list, so setAdapterView never hands
                // a null list to the adapter.
                savedImagesList = new ArrayList<>();
            }

            setAdapterView();

        }
    }
}
