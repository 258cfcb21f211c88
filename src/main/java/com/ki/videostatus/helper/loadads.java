package com.ki.videostatus.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ki.videostatus.R;

/**
 * Interstitial ads. The ad is shown as soon as it is filled; the callback runs once it is closed or
 * when it fails to load, so the caller's work always goes on.
 */
public class loadads {
    private static loadads instance;

    public static loadads getInstance() {
        if (instance == null) {
            instance = new loadads();
        }
        return instance;
    }

    public void loadintertialads(Activity activity, final MyCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                callback.callbackCall("closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.callbackCall("failed");
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public interface MyCallback {
        void callbackCall(String adStatus);
    }
}
