/*
 * Holds one thumbnail cell for a RecyclerView grid, looking up its ImageView once at construction
 * so that binding can reuse it.
 */
package com.syvotix.fruitswallpaper.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvotix.fruitswallpaper.R;

public class ThumnailHolderPortrait extends RecyclerView.ViewHolder {
    public ImageView imgDisplay;

    public ThumnailHolderPortrait(View itemView) {
        super(itemView);
        imgDisplay = itemView.findViewById(R.id.imgDisplay);
    }
}
