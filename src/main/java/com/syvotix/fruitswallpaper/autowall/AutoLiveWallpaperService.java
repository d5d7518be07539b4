/*
 * A live wallpaper that cycles through the .jpg files in the app-name folder on external storage.
 * Each engine draws the next image when it becomes visible, then re-posts itself on a Handler
 * after the interval read from AutoWallpaperSettingsActivity, so a newly chosen interval applies
 * from the next change. Hiding, losing the surface or being destroyed cancels the pending draw.
 * The file list is read again on every step, so images saved or deleted in the meantime are picked
 * up.
 */
package com.syvotix.fruitswallpaper.autowall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.syvotix.fruitswallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live wallpaper: draws the saved images one after another, changing at the interval chosen
 * in AutoWallpaperSettingsActivity.
 */
public class AutoLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new AutoWallpaperEngine();
    }

    /**
     * The .jpg files of the folder that the Saved tab lists, by name.
     */
    List<File> getSavedImageFiles() {
        List<File> images = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            // Sorting gives the same order on every read, so imageIndex walks a stable sequence.
            Arrays.sort(files);
            for (File file : files) {
                // contains, not endsWith: any name with ".jpg" anywhere in it counts.
                if (file.getName().contains(".jpg")) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    class AutoWallpaperEngine extends Engine {
        /**
         * Bound to the looper of the thread that creates the engine, so posted draws run on that
         * thread.
         */
        final Handler handler = new Handler();
        /**
         * The index of the image to draw next.
         */
        int imageIndex = 0;
        boolean visible;
        final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawNextImage();
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            // drawNextImage schedules the next change only while this is true.
            this.visible = visible;
            if (visible) {
                // Becoming visible draws at once and restarts the timer, so each return to the
                // home screen advances the sequence by one.
                drawNextImage();
            } else {
                // Only the pending change is cancelled; imageIndex is kept, so showing again
                // continues with the next image.
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Drawing needs a surface, so the timer stops with it.
            onVisibilityChanged(false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            onVisibilityChanged(false);
        }

        void drawNextImage() {
            // Dropping any pending run first keeps a visibility-driven draw from leaving a second
            // timer queued.
            handler.removeCallbacks(drawRunner);
            List<File> files = getSavedImageFiles();
            if (!files.isEmpty()) {
                // Re-wraps the index in case files were removed: if five files dropped to three
                // and imageIndex was 4, it becomes 1.
                imageIndex = imageIndex % files.size();
                drawImage(files.get(imageIndex));
                // With three files the index runs 0, 1, 2, 0 and so on.
                imageIndex = (imageIndex + 1) % files.size();
            }
            if (visible) {
                // Minutes times 60000 as a long gives milliseconds without int overflow; 15
                // minutes is 900000 ms.
                handler.postDelayed(drawRunner, AutoWallpaperSettingsActivity.getIntervalMinutes(AutoLiveWallpaperService.this) * 60000L);
            }
        }

        /**
         * Scales the image to fill the surface, cropping what overflows.
         */
        void drawImage(File file) {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas returns null while the surface is not ready; the step then draws nothing,
            // yet drawNextImage still advances the index.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Black first, so a file that does not decode leaves a black screen.
                canvas.drawColor(Color.BLACK);
                if (bitmap != null) {
                    // The larger ratio makes both sides fill: a 1080x1920 canvas and a 1000x1000
                    // bitmap give max(1.08, 1.92) = 1.92, so the bitmap becomes 1920x1920 and is
                    // shifted by -420 on x and 0 on y, cropping 420 px from each side.
                    float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(), (float) canvas.getHeight() / bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2, (canvas.getHeight() - bitmap.getHeight() * scale) / 2);
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            } finally {
                // In finally, a locked canvas is always unlocked and posted, even if decoding
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
