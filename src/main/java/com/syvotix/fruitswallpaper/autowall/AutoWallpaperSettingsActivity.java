/*
 * A single-choice list of change intervals. Labels come from auto_wallpaper_intervals and minute
 * values from auto_wallpaper_interval_minutes, matched by position. A tap stores the minutes at
 * once, and getIntervalMinutes is what AutoLiveWallpaperService reads each time it schedules the
 * next change.
 */
package com.syvotix.fruitswallpaper.autowall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvotix.fruitswallpaper.R;
import com.syvotix.fruitswallpaper.WallpaperBaseActivity;

/**
 * Chooses how often the auto wallpaper changes. The choice is kept in SharedPreferences.
 */
public class AutoWallpaperSettingsActivity extends WallpaperBaseActivity {

    static final String PREFERENCE = "AUTO_WALLPAPER";
    static final String KEY_INTERVAL_MINUTES = "interval_minutes";
    static final int DEFAULT_INTERVAL_MINUTES = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must match the label array in length and order, since a row's position indexes both.
        final int[] minutes = getResources().getIntArray(R.array.auto_wallpaper_interval_minutes);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.auto_wallpaper_intervals)));
        // Checks the row whose minutes equal the stored value; if none matches, for instance when
        // the default 15 is not in the array, no row is checked.
        for (int i = 0; i < minutes.length; i++) {
            if (minutes[i] == getIntervalMinutes(this)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No save button: apply stores the choice as soon as the row is tapped, and the
                // running wallpaper uses it from its next scheduled change.
                getSharedPreferences(PREFERENCE, MODE_PRIVATE).edit().putInt(KEY_INTERVAL_MINUTES, minutes[position]).apply();
            }
        });
        setContentView(listView);
    }

    static int getIntervalMinutes(Context context) {
        return context.getSharedPreferences(PREFERENCE, MODE_PRIVATE).getInt(KEY_INTERVAL_MINUTES, DEFAULT_INTERVAL_MINUTES);
    }
}
