/*
 * Runs the Rest package's requests against the local backend and checks the parsed JSON. The
 * helpers images, videos and call each clear a shared field, start one asynchronous request and
 * await until its callback fills that field, so they must run one after another; null is the
 * not-done marker, which is why call stores a failure's Throwable instead of leaving body empty.
 */
package com.ki.videostatus.Rest;

import static com.ki.videostatus.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.ki.videostatus.R;
import com.ki.videostatus.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RestTest {
    @Rule
    public StandInBackend standIn = new StandInBackend();

    /**
     * An Activity that is built but never created is enough as a Context and to resolve the string
     * resources that hold request URLs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private String json;
    private boolean fetched;
    private Object body;

    private void images(String category) throws InterruptedException {
        json = null;
        new GetImages(activity, category, (response, isfetched) -> {
            json = response;
            fetched = isfetched;
        });
        // await returns only once the callback has given a non-null response, so fetched is read
        // after it has been set.
        await(() -> json != null);
    }

    private void videos(int request) throws InterruptedException {
        json = null;
        // The endpoint comes from a string resource id; isfetched is not kept here, only the
        // response text.
        new Myrequest(activity, activity.getString(request), (response, isfetched) -> json = response);
        await(() -> json != null);
    }

    private Object call(Call<Object> call) throws InterruptedException {
        body = null;
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A response whose body is null leaves body null, so await fails with its
                // 10-second timeout.
                body = response.body();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                body = t;
            }
        });
        await(() -> body != null);
        return body;
    }

    private static List<Map<String, String>> list(String json) {
        // Gson turns each JSON object of the array into a map; the cast to Map<String, String>
        // holds as long as every value is a JSON string.
        return new Gson().fromJson(json, List.class);
    }

    @Test
    public void getImagesAnswersTheCategorysImages() throws Exception {
        images("goodmorning");
        assertTrue(fetched);
        List<Map<String, String>> images = list(json);
        assertEquals(3, images.size());
        assertEquals("Sunrise", images.get(0).get("image_name"));
        assertEquals("http://videostatusapi.example/video-status/img/sunrise.png", images.get(0).get("image_url"));

        // An unknown category still counts as fetched: the backend answers with an empty array,
        // "[]".
        images("no such category");
        assertTrue(fetched);
        assertEquals("[]", json);
    }

    @Test
    public void getImagesReportsAFailedRequest() throws Exception {
        standIn.backend.stop();
        images("goodmorning");
        assertFalse(fetched);
        assertEquals("Try later....", json);
    }

    @Test
    public void myrequestFetchesTopTenAndAllVideos() throws Exception {
        // Each videos call overwrites json, so every list(json) reads the answer of the call just
        // before it.
        videos(R.string.vdo_t10);
        assertEquals("Cat meets a box", list(json).get(0).get("title"));
        assertEquals(2, list(json).size());

        videos(R.string.vdo_all);
        assertEquals("Sleeping kitten", list(json).get(0).get("title"));
        assertEquals(2, list(json).size());
    }

    @Test
    public void getAuthRegistersADeviceOnceAndGetAllListsVideos() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Registration is keyed by device id: device-1 asked twice gets the same User_id both
        // times, while device-2 gets a different one.
        Map<?, ?> first = (Map<?, ?>) call(api.getAuth("device-1", "android", "IN", "love", "key", "auth"));
        Map<?, ?> other = (Map<?, ?>) call(api.getAuth("device-2", "android", "IN", "love", "key", "auth"));
        Map<?, ?> again = (Map<?, ?>) call(api.getAuth("device-1", "android", "IN", "love", "key", "auth"));
        assertEquals(first.get("User_id"), again.get("User_id"));
        assertFalse(first.get("User_id").equals(other.get("User_id")));
        assertEquals("device-1", first.get("Device_tocken"));

        // The User_id from registration is passed on to getAll; the test expects a single video in
        // the "love" category.
        List<?> videos = (List<?>) call(api.getAll("device-1", (String) first.get("User_id"), "love", "key", "auth"));
        assertEquals("Sunset walk", ((Map<?, ?>) videos.get(0)).get("title"));
        assertEquals(1, videos.size());
    }
}
