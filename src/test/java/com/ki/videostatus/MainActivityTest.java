/*
 * Robolectric tests of the launcher against the backend the StandInBackend rule starts: a good
 * fetch must start ImgPagerActivity at page 0 with the three fetched images, and a stopped backend
 * must leave the failure toast.
 */
package com.ki.videostatus;

import static com.ki.videostatus.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.ki.videostatus.new_page.ImgPagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rule starts a fresh backend before each test and stops it after, so stopping it inside
     * one test affects no other.
     */
    @Rule
    public StandInBackend standIn = new StandInBackend();

    @Test
    public void opensThePagerWithTheFetchedImages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The request runs in the background and its callback is posted to the main looper, so
        // await idles that looper until finish() has run and the intent exists.
        await(() -> activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("pos", -1));
        String array = intent.getStringExtra("array");
        // The image URL keeps the real host name, because the app reaches the local server through
        // the JVM proxy settings rather than a changed URL.
        assertTrue(array.startsWith("[{\"image_url\":\"http://videostatusapi.example/video-status/img/sunrise.png\""));
        assertEquals(3, new Gson().fromJson(array, List.class).size());
    }

    @Test
    public void toastsWhenTheFetchFails() throws Exception {
        // Stopping the server before the activity starts makes the request fail at the connection.
        standIn.backend.stop();
        Robolectric.setupActivity(MainActivity.class);
        await(() -> "Try later....".equals(ShadowToast.getTextOfLatestToast()));
    }
}
