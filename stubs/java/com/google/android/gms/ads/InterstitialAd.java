// Stand-in for the mobile ads SDK: no ad server here, an interstitial never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * The stored listener is never called and isLoaded stays false, unlike the real SDK.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "InterstitialAd " + adUnitId + ": no ad server is available, nothing loaded");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(MobileAds.TAG, "InterstitialAd " + adUnitId + ": nothing is loaded, nothing to show");
    }
}
