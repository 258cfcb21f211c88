/*
 * A launch screen that sets no layout: it asks GetImages for the "goodmorning" images, hands the
 * returned JSON text to ImgPagerActivity at page 0 and closes itself; on failure it toasts the
 * returned message and stays open.
 */
package com.ki.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ki.videostatus.Rest.GetImages;
import com.ki.videostatus.new_page.ImgPagerActivity;

/**
 * The launcher: fetches the images of one category and opens them in the pager from the first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GetImages(this, "goodmorning", new GetImages.Apicallback() {
            @Override
            public void onGetResponse(String response, boolean isfetched) {
                if (isfetched) {
                    Intent intent = new Intent(MainActivity.this, ImgPagerActivity.class);
                    intent.putExtra("array", response);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                    // finish() takes this blank screen off the back stack, so Back from the pager
                    // does not return to it.
                    finish();
                } else {
                    // On failure, response holds the message to show, such as "Try later....".
                    Toast.makeText(MainActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
