/*
 * Retrofit service definition. The two POST calls send form-encoded fields and return
 * ImageMainModel lists, and the GET call fetches AdsModel settings by package name.
 */
package com.syvotix.fruitswallpaper.server;

import com.syvotix.fruitswallpaper.models.AdsModel;
import com.syvotix.fruitswallpaper.models.ImageMainModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WallpaperInterface
{

    @FormUrlEncoded
    @POST("new_image_list.php")
    Call<ImageMainModel> getImageByCategoryId(@Field("pageno") String id,@Field("category_id") String categoryId,@Field("device") String device);

    @FormUrlEncoded
    @POST("wallpaper_tag_search.php")
    Call<ImageMainModel> getImageBySearchTag(@Field("search") String tag,@Field("device") String device);


    @GET("rahika_apps.php?")
    Call<AdsModel> getAppInformation(@Query("package_name") String id);
}
