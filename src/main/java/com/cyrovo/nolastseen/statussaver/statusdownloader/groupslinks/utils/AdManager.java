/*
 * Builds and shows AdMob ads: an interstitial kept in SplashActivity's static field, and an
 * adaptive banner placed in a given container. getInstance hands out one shared AdManager that
 * keeps the context from its first call. That context supplies both ad unit ids.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.SplashActivity;

import view.deleted.message.whatsdelete.R;

public class AdManager {

    public static AdManager instance;

    private  AdSize createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Banner width in dp, using the full screen width
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static AdManager getInstance(Context context)
    {
        // Later calls get the first instance, and the context they pass is ignored.
        if(instance == null)
        {
            instance = new AdManager(context);
        }
        return instance;
    }

    private Context context;
    public AdManager(Context context) {
        this.context = context;
    }



    public void showInterstitial()
    {
        // Loading is asynchronous, so on the call that creates the ad isLoaded is still false and
        // nothing shows. A later call can show the ad once loading has finished.
        if(SplashActivity.interstitialAd == null)
        {
            SplashActivity.interstitialAd = new InterstitialAd(context);
            SplashActivity.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
            SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        if (SplashActivity.interstitialAd.isLoaded()) {
            SplashActivity.interstitialAd.show();
        } else {
            Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
        }
    }

    public void showBanner(Activity activity, FrameLayout adContainer )
    {

        AdView adview = new AdView(activity);
        adview.setAdUnitId(context.getResources().getString(R.string.admobNew_banner_id));

        adContainer.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is set before loadAd, because the AdView needs both a size and a unit id before
        // its request.
        adview.setAdSize(createAdSize(activity));

        adview.loadAd(adRequest);


    }




}
