/*
 * Gson model for the whole app-information response: a status flag plus the nested settings
 * object. AdsMethodsListner reads it through Constant.ADS_MODEL.
 */
package com.syvotix.fruitswallpaper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsModel {

    /**
     * When false, or when data is missing, all ads are off.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Stays null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private AdsDataModel dataModel=null;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public AdsDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(AdsDataModel dataModel) {
        this.dataModel = dataModel;
    }

}
