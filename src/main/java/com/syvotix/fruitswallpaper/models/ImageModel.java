/*
 * A plain holder for one wallpaper, filled by Gson from the keys named in each SerializedName.
 * Being Serializable lets WallpaperFullActivity receive a whole list as one Intent extra. Constant
 * also stores lists of these as Gson JSON in preferences, so changing a SerializedName value
 * changes both how replies are read and how earlier stored lists read back.
 */
package com.syvotix.fruitswallpaper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one wallpaper. Serializable, so a list of them travels in an Intent.
 */
public class ImageModel implements Serializable {

    /**
     * The id is a string; LatestImagesFragment parses it as a long, and ImageTask uses it as the
     * saved file's name.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Either a URL or a local file path, told apart everywhere by whether it contains "http";
     * Constant treats two models as the same image when these strings are equal.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("licence")
    @Expose
    private String licence;
    @SerializedName("sources")
    @Expose
    private String sources;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("auther")
    @Expose
    private String auther;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }
}
