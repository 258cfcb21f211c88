/*
 * Sends one image-list request for a category as soon as it is constructed and reports the outcome
 * through Apicallback. On success the response body is serialized again with Gson into a JSON
 * string and passed with true. Otherwise the fixed text "Try later...." is passed with false, so
 * callers must check the flag before parsing.
 */
package com.ki.videostatus.Rest;

import android.app.Activity;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetImages {
    Apicallback callback;

    public GetImages(Activity activity, String vdo, final Apicallback callback) {
        String apikey = "YOUR_IMAGES_API_KEY";
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // vdo is sent as the category form field.
        Call call= apiService.getimages(apikey,vdo);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A non-success response, an exception while converting the body and a transport
                // failure all report false.
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        // The body is already a Gson-parsed Object, so toJson rebuilds a JSON
                        // string from those maps and lists rather than returning the raw response
                        // text.
                        String json = gson.toJson(response.body());

                        callback.onGetResponse(json,true);

                    } catch (Exception e) {
                        callback.onGetResponse("Try later....",false);
                    }
                } else {
                    callback.onGetResponse("Try later....",false);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onGetResponse("Try later....",false);
            }
        });
    }

    public interface Apicallback {
        void onGetResponse(String response,boolean isfetched);
    }
}
