// Stand-in for the mobile ads SDK: an empty banner view, no ad server here, nothing loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "AdView " + adUnitId + " (" + adSize + "): no ad server is available, nothing loaded");
    }
}
