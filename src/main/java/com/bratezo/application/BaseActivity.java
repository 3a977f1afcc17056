/*
 * Sets up ads for subclasses: onCreate initializes Mobile Ads with the app id and starts loading
 * one interstitial ad. Subclasses reach the ad through the public field or getInterstitialAd and
 * show it with displayInterstitialAds. The close handler is empty, so no new ad is requested after
 * one is shown.
 */
package com.bratezo.application;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

abstract public class BaseActivity extends AppCompatActivity {
    public InterstitialAd mInterstitialAd;

    public void displayInterstitialAds(){
        // The ad is shown only once loading has finished. The field is null until onCreate has
        // run.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    public InterstitialAd getInterstitialAd(){
        return mInterstitialAd;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this,getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(BaseActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdClosed() {
                                          }
                                      });
    }
}
