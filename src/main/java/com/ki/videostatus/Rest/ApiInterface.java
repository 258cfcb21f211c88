/*
 * Declares the HTTP endpoints the app calls through Retrofit, and each method returns an
 * unexecuted Call that the caller enqueues. Relative paths resolve against the base URL of the
 * Retrofit instance that creates the interface, while the two absolute URLs bypass it. Responses
 * are typed as Object, so Gson hands back generic maps and lists, which callers turn back into a
 * JSON string.
 */
package com.ki.videostatus.Rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("user.php")
    Call<Object> getAuth(
            @Field("deviceId") String deviceId,
            @Field("deviceType") String deviceType,
            @Field("country") String country,
            @Field("category") String category,
            @Header("key") String apikey,
            @Header("Authorization") String auth
    );
    @GET("http://videostatusapi.example/video-status/Video-quote-status/funny-status/top10-funny-video-status.php")
    Call<Object> getT10Vdo(
            @Header("key") String apikey
    );
    @FormUrlEncoded
    @POST("http://videostatusapi.example/video-status/God/allvideo_status.php")
    Call<Object> getallVdo(
            @Header("key") String apikey,
            @Field("category") String category
    );
    @FormUrlEncoded
    @POST("videostatus.php")
    Call<Object> getAll(
            @Field("deviceId") String deviceId,
            @Field("userId") String userId,
            @Field("category") String category,
            @Header("key") String apikey,
            @Header("Authorization") String auth
    );
    /**
     * The path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it.
     */
    @FormUrlEncoded
    @POST("Good-Morning-quotes/image_status.php")
    Call<Object> getimages(
            @Header("key") String apikey,
            @Field("category") String category
    );

}
