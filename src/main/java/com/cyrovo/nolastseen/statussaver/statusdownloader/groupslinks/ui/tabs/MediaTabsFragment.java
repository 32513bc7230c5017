/*
 * Switches between an images list and a videos list in one container, and counts tab taps for ads.
 * On creation it places a StatusImagesFragment carrying a "param1" argument. Each tab tap
 * recolours both tabs and replaces the container's child fragment with a new instance. Every tap
 * also raises the static counter MainActivity.x, which StatusTabsFragment also changes. When the
 * counter passes 5, an interstitial is shown, a listener is set to reload the ad on close, and the
 * counter goes back to 0.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.MainActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.R;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.SplashActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;

public class MediaTabsFragment extends Fragment {

    private LinearLayout imagesTab, videosTab;

    public MediaTabsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_media, container, false);

        imagesTab = view.findViewById(R.id.tab_images);
        videosTab = view.findViewById(R.id.tab_videos);

        // At first only the videos tab gets the unselected colour. The images tab keeps the
        // background from its layout until one tab is tapped.
        videosTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));


        // Only this first fragment gets the "param1" argument. The fragments created on tab taps
        // get none.
        Bundle bundle = new Bundle();
        bundle.putString("param1", "status");

        Fragment fragment = new StatusImagesFragment();
        fragment.setArguments(bundle);

        // When getChildFragmentManager() returns null, nothing is placed in the container.
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.mediaListContainer, fragment);
            transaction.commit();
        }


        // The fragment is replaced even when the images tab is already shown, so tapping it again
        // rebuilds the list and still counts toward the ad.
        imagesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videosTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));
                imagesTab.setBackgroundColor(getResources().getColor(R.color.tab_select));

                Fragment fragment = new StatusImagesFragment();
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.mediaListContainer, fragment);
                    transaction.commit();
                }
                // Starting from 0, the sixth tap makes x equal 6, which is more than 5, so the ad
                // shows and x resets. An ad therefore follows every sixth tap across both tab
                // fragments.
                MainActivity.x=MainActivity.x+1;
                if (MainActivity.x>5){
                    AdManager.getInstance(getActivity()).showInterstitial();

                    // Reloading the ad when it closes keeps one ready for the next time the
                    // counter passes 5. Each call replaces the listener set before.
                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    });
                    MainActivity.x=0;

                }
            }
        });

        // Mirrors the images tab, but places a StatusVideosFragment in the same container.
        videosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagesTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));
                videosTab.setBackgroundColor(getResources().getColor(R.color.tab_select));

                Fragment fragment = new StatusVideosFragment();
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.mediaListContainer, fragment);
                    transaction.commit();
                }

                // Shares the counter and threshold with the images tab, so taps on either tab add
                // to the same count.
                MainActivity.x=MainActivity.x+1;
                if (MainActivity.x>5){
                    AdManager.getInstance(getActivity()).showInterstitial();

                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    });
                    MainActivity.x=0;

                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
