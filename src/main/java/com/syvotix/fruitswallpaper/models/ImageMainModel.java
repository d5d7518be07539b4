/*
 * Gson maps the status and data keys onto these fields; because data starts empty, a reply without
 * a data key yields an empty list, and a missing status reads as false.
 */
package com.syvotix.fruitswallpaper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level response of the image list and tag search requests.
 */
public class ImageMainModel {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<ImageModel> data = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ImageModel> getData() {
        return data;
    }
}
