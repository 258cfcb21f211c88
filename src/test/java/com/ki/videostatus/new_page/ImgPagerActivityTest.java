package com.ki.videostatus.new_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ki.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImgPagerActivityTest {

    @Test
    public void opensOnTheGivenPageWithTheUnfavIcon() {
        String array = "[{\"image_url\":\"http://videostatusapi.example/video-status/img/a.png\",\"image_name\":\"a\"},"
                + "{\"image_url\":\"http://videostatusapi.example/video-status/img/b.png\",\"image_name\":\"b\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgPagerActivity.class)
                .putExtra("array", array).putExtra("pos", 1);
        ImgPagerActivity activity = Robolectric.buildActivity(ImgPagerActivity.class, intent).setup().get();
        assertEquals(1, activity.vp_qt.getCurrentItem());
        assertEquals(R.drawable.unfav_black, shadowOf(activity.iv_fav.getDrawable()).getCreatedFromResId());
    }
}
