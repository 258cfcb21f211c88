/*
 * Fetches one of two video lists, chosen by the vdo label. The result goes to Apicallback either
 * as a JSON string with true or as "Try later...." with false. The request is built and enqueued
 * inside the constructor, so creating the object is what starts the call.
 */
package com.ki.videostatus.Rest;

import android.app.Activity;

import com.google.gson.Gson;
import com.ki.videostatus.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Myrequest {
    Apicallback callback;

    public Myrequest(Activity activity, String vdo ,final Apicallback callback) {
        Call call=null;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The match ignores case and compares against the vdo_t10 and vdo_all string resources.
        // For example, the vdo_t10 text in different letter case still selects the top-10
        // endpoint.
        if (vdo.equalsIgnoreCase(activity.getString(R.string.vdo_t10))) {
            call= apiService.getT10Vdo("YOUR_TOP10_API_KEY");
        } else if (vdo.equalsIgnoreCase(activity.getString(R.string.vdo_all))) {
            // This request always sends the category "cute", whatever vdo held.
            call=apiService.getallVdo("YOUR_ALL_VIDEOS_API_KEY","cute");
        }

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A non-success response, a conversion exception and a transport failure all
                // report false.
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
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
