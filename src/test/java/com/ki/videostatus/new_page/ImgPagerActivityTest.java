/*
 * Robolectric tests of ImgPagerActivity, opened through open with a hand-built JSON array of
 * images that the local backend serves. They drive its arrow, back, favourite, share and download
 * buttons and its ViewPager through package-visible fields, and check the page index, the
 * favourite icon's resource, the stored "favimglist" JSON, started intents, files written to
 * external storage and toasts. freshProcess resets static state before each test so nothing
 * carries over, and the InterstitialAd under stubs always reports a failed load, so ad-gated steps
 * go on through the failure callback.
 */
package com.ki.videostatus.new_page;

import static com.ki.videostatus.StandInBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ki.videostatus.R;
import com.ki.videostatus.StandInBackend;
import com.ki.videostatus.helper.LocalData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImgPagerActivityTest {
    @Rule
    public StandInBackend standIn = new StandInBackend();

    @Before
    public void freshProcess() throws Exception {
        // is_ad_open_img is static, so without this reset a value left by one test, such as the
        // share test, would reach the next.
        ImgPagerActivity.is_ad_open_img = false;
        // On a device each of these tests is a new process. Robolectric gives each its own external
        // storage, which FileProvider's cached roots miss, and drops the main-thread messages left by
        // the last test, which strands Glide's unfinished loads: both start anew.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence setAccessible; clearing the map makes the next FileProvider
        // call build its roots again from this test's storage.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // invoke with a null target works because the method is static.
        tearDown.invoke(null);
    }

    private static ImgPagerActivity open(int pos, String... files) {
        StringBuilder array = new StringBuilder();
        for (String file : files) {
            array.append(array.length() == 0 ? "[" : ",").append("{\"image_url\":\"http://videostatusapi.example/video-status/img/")
                    .append(file).append("\",\"image_name\":\"").append(file).append("\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgPagerActivity.class)
                .putExtra("array", array + "]").putExtra("pos", pos);
        // setup runs create, start and resume, so the pager and the click listeners are in place
        // when open returns.
        return Robolectric.buildActivity(ImgPagerActivity.class, intent).setup().get();
    }

    private static int favIcon(ImgPagerActivity activity) {
        // The drawable's shadow tells which resource it was made from, so the icon can be compared
        // with R.drawable ids.
        return shadowOf(activity.iv_fav.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheGivenPageWithTheUnfavIcon() {
        ImgPagerActivity activity = open(1, "sunrise.png", "coffee.png");
        // pos picks the starting page: 1 is the second image.
        assertEquals(1, activity.vp_qt.getCurrentItem());
        assertEquals(R.drawable.unfav_black, favIcon(activity));
        assertTrue(activity.mAdView == activity.findViewById(R.id.adView) && activity.adRequest != null);
    }

    @Test
    public void browsesWithTheArrowsAndClosesWithBack() throws Exception {
        ImgPagerActivity activity = open(0, "sunrise.png", "coffee.png");
        // Waiting until Glide has put a drawable into the first page makes sure the image has
        // loaded before the buttons are tried.
        ImageView image = activity.vp_qt.getChildAt(0).findViewById(R.id.iv_img);
        await(() -> image.getDrawable() != null);

        activity.iv_left.performClick();
        // The arrows do not wrap: left on page 0 stays at 0, and a second right on the last page
        // stays at 1.
        assertEquals(0, activity.vp_qt.getCurrentItem());
        activity.iv_right.performClick();
        activity.iv_right.performClick();
        assertEquals(1, activity.vp_qt.getCurrentItem());
        // c_imgtitle and c_imgurl follow the current page; since open uses the file name as
        // image_name, the title is "coffee.png".
        assertEquals("coffee.png", activity.c_imgtitle);
        assertTrue(activity.c_imgurl.endsWith("/img/coffee.png"));
        activity.iv_left.performClick();
        assertEquals("sunrise.png", activity.c_imgtitle);

        activity.iv_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteTogglesFollowsThePageAndIsKept() {
        ImgPagerActivity activity = open(0, "sunrise.png", "coffee.png");
        // The tap stores the current image in the "favimglist" JSON and switches to the filled
        // icon.
        activity.iv_fav.performClick();
        assertEquals(R.drawable.fav_black_fill, favIcon(activity));
        assertTrue(LocalData.getString(activity, "favimglist", "").contains("\"image_name\":\"sunrise.png\""));
        activity.iv_right.performClick();
        // The icon is worked out again on each page change from the stored list: coffee.png is not
        // a favourite, sunrise.png still is.
        assertEquals(R.drawable.unfav_black, favIcon(activity));
        activity.iv_left.performClick();
        assertEquals(R.drawable.fav_black_fill, favIcon(activity));
        // A second activity on the same image reads the same stored list, so the favourite
        // outlives the activity that set it.
        assertEquals(R.drawable.fav_black_fill, favIcon(open(0, "sunrise.png", "coffee.png")));

        activity.iv_fav.performClick();
        assertEquals(R.drawable.unfav_black, favIcon(activity));
        // Removing the only favourite leaves an empty JSON array, not an empty string.
        assertEquals("[]", LocalData.getString(activity, "favimglist", ""));
    }

    @Test
    public void sharesTheImageAfterAnAdOncePerPage() throws Exception {
        ImgPagerActivity activity = open(0, "sunrise.png");
        View progress = activity.findViewById(R.id.rl_pb);
        for (int tap = 0; tap < 2; tap++) {
            activity.iv_share.performClick();
            // The first tap waits for the ad's callback; the second starts the download at once.
            assertEquals(tap == 0 ? View.GONE : View.VISIBLE, progress.getVisibility());
            // The share intent is started only after the download ends in the background, so await
            // idles the main looper until it is queued; peek leaves it for getNextStartedActivity.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream URI comes from FileProvider under the app's provider authority, and its
            // last segment names the copy in Video Status/Sent.
            assertEquals("com.ki.videostatus.provider", uri.getAuthority());
            File sent = new File(Environment.getExternalStorageDirectory(), "Video Status/Sent/" + uri.getLastPathSegment());
            // A non-empty file shows that the image bytes were downloaded and written before the
            // share began.
            assertTrue(sent.length() > 0);
        }
    }

    @Test
    public void savesTheImageToTheAppFolder() throws Exception {
        ImgPagerActivity activity = open(0, "sunrise.png");
        activity.iv_down.performClick();
        // Waiting for any toast first lets a wrong message show up in the assertion below rather
        // than as a timeout.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Saved In Video Status Folder", ShadowToast.getTextOfLatestToast());
        // File::isFile leaves out subfolders such as Sent, so the first entry is the saved image,
        // named with an IMG prefix.
        File saved = new File(Environment.getExternalStorageDirectory(), "Video Status").listFiles(File::isFile)[0];
        assertTrue(saved.getName().startsWith("IMG") && saved.length() > 0);
        // The saved image is also registered with the media store, seen as an insert into the
        // external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void aFailedDownloadShowsTheErrorEvenAfterASave() throws Exception {
        // The second page names missing.png, which the backend answers with 404, so its download
        // fails.
        ImgPagerActivity activity = open(0, "sunrise.png", "missing.png");
        activity.iv_down.performClick();
        // Counting toasts tells the two downloads apart: the first save adds one, and the failed
        // download must add a second carrying the error text.
        await(() -> ShadowToast.shownToastCount() == 1);
        activity.iv_right.performClick();
        activity.iv_down.performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error occured. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFifthPageChangeRequestsAnInterstitial() throws Exception {
        ImgPagerActivity activity = open(0, "sunrise.png", "coffee.png");
        for (int change = 1; change <= 5; change++) {
            // change % 2 gives 1, 0, 1, 0, 1, so each call really changes the page: five changes
            // in all.
            activity.vp_qt.setCurrentItem(change % 2);
        }
        // adctr counts page changes and reads 5 straight after the fifth, before the main looper
        // has run anything.
        assertEquals(5, activity.adctr);
        // The test expects the counter back at 0 once the interstitial's callback has run; the
        // failed load is posted to the main looper, which await idles.
        await(() -> activity.adctr == 0);
    }
}
