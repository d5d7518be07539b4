/*
 * A full-screen pager over the ImageModel list passed in the Intent, opened at selectedPosition.
 * Every page the pager settles on goes through showImageDetail, which records the image in Recent,
 * refreshes the favourite button and rebuilds the tag chips. The buttons always act on
 * currentImage, the pager's current item. Saving and setting as wallpaper run in ImageTask, which
 * reads from the web or from a local file depending on whether the path contains "http". Saving
 * first needs WRITE_EXTERNAL_STORAGE, requested with code 200 and resumed in
 * onRequestPermissionsResult.
 */
package com.syvotix.fruitswallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the images of a list full screen from selectedPosition. The shown image can be set as
 * wallpaper, saved, and marked favourite; its tags open the tag search.
 */
public class WallpaperFullActivity extends WallpaperBaseActivity {

    ViewPager pagerFull;
    LinearLayout linearTags;
    Button btnFavourite;
    /**
     * The adapter, the page listener and currentImage all index into this list, so its positions
     * are the pager's positions.
     */
    ArrayList<ImageModel> imageModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws; hence this
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wallpaper_full_activity);

        // A copy, as on a device, where the extra arrives serialized: the tab may go on adding.
        imageModelList = new ArrayList<>((ArrayList<ImageModel>) getIntent().getSerializableExtra("imageModelList"));
        // Used directly as an index below, so it must lie inside the list; a missing extra gives
        // 0.
        int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        linearTags = findViewById(R.id.linearTags);
        btnFavourite = findViewById(R.id.btnFavourite);
        pagerFull = findViewById(R.id.pagerFull);
        pagerFull.setAdapter(new FullImageAdapter());
        // The current item is set before the listener is added, so the first page's details come
        // from the explicit showImageDetail call below, not from onPageSelected.
        pagerFull.setCurrentItem(selectedPosition);
        pagerFull.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showImageDetail(imageModelList.get(position));
            }
        });
        showImageDetail(imageModelList.get(selectedPosition));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike saving, this asks for no runtime permission before starting the task.
                new ImageTask(true).execute(currentImage());
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A path without "http" is already a file on the device, so there is nothing to
                // save.
                if (!currentImage().getImage().contains("http")) {
                    Toast.makeText(WallpaperFullActivity.this, R.string.already_saved, Toast.LENGTH_SHORT).show();
                } else if (ActivityCompat.checkSelfPermission(WallpaperFullActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new ImageTask(false).execute(currentImage());
                } else {
                    // Request code 200 ties the answer to onRequestPermissionsResult, which then
                    // starts the same save.
                    ActivityCompat.requestPermissions(WallpaperFullActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
        });
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored state and writes its opposite, then redraws the button from
                // storage rather than from a local flag.
                Constant.setFavourite(WallpaperFullActivity.this, currentImage(), !Constant.isFavourite(WallpaperFullActivity.this, currentImage()));
                showFavourite(currentImage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission was asked for. A denial, or
        // an empty grantResults when the dialog is cancelled, does nothing. The image saved is the
        // page current when the answer arrives.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new ImageTask(false).execute(currentImage());
        }
    }

    ImageModel currentImage() {
        return imageModelList.get(pagerFull.getCurrentItem());
    }

    /**
     * Records the shown image in Recent, and shows its favourite state and its tags.
     */
    void showImageDetail(ImageModel imageModel) {
        // Each page settled on is moved to the front of Recent, so paging through five images adds
        // all five.
        Constant.addRecentImage(this, imageModel);
        showFavourite(imageModel);
        // The old chips go first, since this runs again on every page change.
        linearTags.removeAllViews();
        // A null tag gives no chips; "fruit, apple,," yields #fruit and #apple, because parts are
        // trimmed and empty ones skipped.
        String tags = imageModel.getTag() == null ? "" : imageModel.getTag();
        for (String tag : tags.split(",")) {
            // final so that each chip's listener captures its own tag.
            final String searchTag = tag.trim();
            if (searchTag.isEmpty()) {
                continue;
            }
            TextView txtTag = new TextView(this);
            txtTag.setText("#" + searchTag);
            txtTag.setTextColor(0xFFFFFFFF);
            txtTag.setPadding(24, 16, 24, 16);
            txtTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WallpaperFullActivity.this, SearchTagImageActivity.class);
                    // Passes the trimmed tag, without the "#", under the search_tag key.
                    intent.putExtra("search_tag", searchTag);
                    startActivity(intent);
                }
            });
            linearTags.addView(txtTag);
        }
    }

    void showFavourite(ImageModel imageModel) {
        btnFavourite.setText(Constant.isFavourite(this, imageModel) ? R.string.remove_favourite : R.string.add_favourite);
    }

    /**
     * A path without "http" is a local file, as in ImageListAdapter.
     */
    static Uri imageUri(String path) {
        // An http(s) URL is parsed as it stands, while a path such as /storage/x/12.jpg becomes a
        // file Uri.
        return path.contains("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    class FullImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageModelList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(WallpaperFullActivity.this);
            // Glide loads asynchronously into the view; the placeholder shows until the image
            // arrives, and fitCenter keeps the whole image visible.
            Glide.with(WallpaperFullActivity.this).load(imageUri(imageModelList.get(position).getImage()))
                    .fitCenter().placeholder(R.drawable.place_holder).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A page the pager drops loses its view; returning to it builds a fresh ImageView.
            container.removeView((View) object);
        }
    }

    /**
     * Reads the image's bytes off the main thread, then sets them as wallpaper or saves them as
     * <id>.jpg into the folder that the Saved tab lists.
     */
    class ImageTask extends AsyncTask<ImageModel, Void, Boolean> {
        /**
         * Fixed per task; it picks both what doInBackground does with the bytes and which message
         * onPostExecute shows.
         */
        final boolean setAsWallpaper;

        ImageTask(boolean setAsWallpaper) {
            this.setAsWallpaper = setAsWallpaper;
        }

        @Override
        protected Boolean doInBackground(ImageModel... imageModels) {
            String path = imageModels[0].getImage();
            // try-with-resources closes the stream on success and on failure; an http path is
            // opened as a URL, any other as a file path.
            try (InputStream in = path.contains("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so
                // the loop ends only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                if (setAsWallpaper) {
                    // The whole image is buffered before decoding, so the same bytes can instead
                    // be written out unchanged when saving.
                    WallpaperManager.getInstance(WallpaperFullActivity.this)
                            .setBitmap(BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()));
                } else {
                    File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
                    // The result is ignored: mkdirs returns false when the folder already exists,
                    // and writing still proceeds.
                    folder.mkdirs();
                    // The file is named by id, so saving the same image again overwrites its file
                    // instead of adding a copy.
                    try (FileOutputStream out = new FileOutputStream(new File(folder, imageModels[0].getId() + ".jpg"))) {
                        bytes.writeTo(out);
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // A failure wins; otherwise the task kind picks wallpaper_set or image_saved.
            int message = !done ? R.string.image_failed : setAsWallpaper ? R.string.wallpaper_set : R.string.image_saved;
            Toast.makeText(WallpaperFullActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
