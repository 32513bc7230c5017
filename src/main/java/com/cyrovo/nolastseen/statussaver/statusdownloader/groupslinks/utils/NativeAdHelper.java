/*
 * Loads one AdMob native ad and shows it inside a given container. getInstance returns one shared
 * helper holding the first context given, and that context supplies the ad unit id. loadNativeAd
 * starts the request. When an ad arrives, its listener inflates the unified_advance layout, lets
 * populateAdView register and fill the asset views, then swaps the container's contents for it. A
 * failed load is only logged, and the container is left as it was.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import view.deleted.message.whatsdelete.R;

public class NativeAdHelper {

    public static NativeAdHelper instance;

    public static NativeAdHelper getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new NativeAdHelper(context);
        }
        return instance;
    }

    private String TAG = "NativeAdsHelper";
    private Context context;
    public NativeAdHelper(Context context) {
        this.context = context;
    }

    public void loadNativeAd (Activity activity, FrameLayout container)
    {
        String adUnitId =  context.getResources().getString(R.string.nativeExpressId);

        AdLoader.Builder builder =
                new AdLoader.Builder(activity, adUnitId);


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded( UnifiedNativeAd unifiedNativeAd) {

                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.unified_advance, null);
                populateAdView(unifiedNativeAd, adView);
                // Clearing first keeps only the newest ad in the container when a load completes
                // more than once.
                container.removeAllViews();
                container.addView(adView);
            }
        });



        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG,"Failed to load native ad: " + errorCode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());

    }

    public  void populateAdView( UnifiedNativeAd nativeAd, UnifiedNativeAdView v) {

        // The asset views are registered before the getters below read them back. The layout must
        // hold TextViews for the headline and body, a Button for the call to action and an
        // ImageView for the icon, or the casts throw ClassCastException.
        v.setMediaView(v.findViewById(R.id.ad_media));
        v.setHeadlineView(v.findViewById(R.id.ad_headline));
        v.setBodyView(v.findViewById(R.id.ad_body));
        v.setCallToActionView(v.findViewById(R.id.ad_call_to_action));
        v.setIconView(v.findViewById(R.id.ad_app_icon));

        ((TextView) v.getHeadlineView()).setText(nativeAd.getHeadline());


        // Hide the optional assets the ad doesn't provide.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the space of a missing body or call to action, while a missing icon
            // uses GONE and frees its space.
            v.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            v.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) v.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            v.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            v.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) v.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            v.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) v.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            v.getIconView().setVisibility(View.VISIBLE);
        }

        // Registers the populated view with the native ad.
        v.setNativeAd(nativeAd);
    }



}
