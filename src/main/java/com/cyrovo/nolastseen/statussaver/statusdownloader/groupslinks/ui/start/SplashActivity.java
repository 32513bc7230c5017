/*
 * Runs the launch sequence: it prepares an interstitial ad and a native ad, then checks write
 * storage permission. Once permission is held, or granted later through
 * onRequestPermissionsResult, onPermissionGranted schedules openMainAfterDelay. That method opens
 * MainActivity after 4 seconds and then tries to show the interstitial. extras, captured in
 * onCreate, decide whether notification-style data is forwarded to MainActivity. Refusing the
 * permission closes the activity.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.MainActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.NativeAdHelper;

import java.lang.reflect.Method;

import view.deleted.message.whatsdelete.R;

public class SplashActivity extends Activity {

    /**
     * Set in onCreate and read later by the delayed runnable; null when the launching intent had
     * no extras.
     */
    Bundle extras;

    /**
     * Static, and replaced by a new instance on every onCreate; its listener reloads an ad each
     * time one is closed.
     */
    public static InterstitialAd interstitialAd ;

    /**
     * The Handler uses the calling thread's looper, the main one when called from onCreate. After
     * 4000 ms, no extras, a null "data" extra or one without "http" opens MainActivity. A "data"
     * value containing "http" forwards data, title and body with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void openMainAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (extras != null) {
                    String test = extras.getString("data");
                    if (test==null || !test.contains("http"))
                    {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                    else
                        {
                        if (test.contains("http")) {
                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                            i.putExtra("data", extras.getString("data"));
                            i.putExtra("title", extras.getString("title"));
                            i.putExtra("body", extras.getString("body"));
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }

                }
                else
                {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();

                }

                //displaying the interstitial ad
                if (interstitialAd.isLoaded()) {
                    // Runs after MainActivity has been started and this activity finished. If no
                    // ad has loaded within the 4 seconds, nothing is shown and only a log line is
                    // written.
                    interstitialAd.show();
                }  else {
                    Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
                }
            }
        }, 4000);
    }


    /**
     * Has a side effect: when permission is missing on API 23+, it fires a request with code 1 and
     * returns false. The answer arrives in onRequestPermissionsResult. Below API 23 permissions
     * are granted at install, so it returns true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("PPP", "Permission is granted");
                return true;
            } else {

                Log.v("PPP", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("PPP", "Permission is granted");
            return true;
        }
    }

    /**
     * Both paths lead here: onCreate when permission is already held, and the permission result
     * callback after a grant.
     */
    public void onPermissionGranted() {
        openMainAfterDelay();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        extras = getIntent().getExtras();

        // The completion callback is empty, and the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // prepare the interstitial ad...

        interstitialAd = new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // load interstitial ad...

        interstitialAd.loadAd(new AdRequest.Builder().build());

        //prepare the interstitial ad listener...
        interstitialAd.setAdListener(new AdListener() {
            // Only onAdClosed is overridden; load failures are ignored.
            @Override
            public void onAdClosed() {
                // Load the next interstitial
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Any failure while loading the native ad is printed so that the splash flow still
        // continues.
        try {
            FrameLayout frameLayout = findViewById(R.id.unfiedAdd);
            NativeAdHelper.getInstance(this).loadNativeAd(SplashActivity.this, frameLayout);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // This first call may open the system permission dialog; the toast covers that case.
        if (!this.checkStoragePermission()) {
            Toast.makeText(this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when permission is held, so this second call just returns true and
            // logs.
            this.checkStoragePermission();

            onPermissionGranted();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Code 1 matches the request made in checkStoragePermission. An empty grantResults means
        // the request was interrupted, and that is treated as a denial, which finishes the
        // activity.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted();
                    }
                } else {
                    finish();
                }
            }
        }
    }
}
