/*
 * Hosts two tabs, download and history, that swap WhatsAppMediaFragment and VideoListFragment in
 * one container. onCreateView shows the download list first, with a "param1" argument, and wires
 * both tabs. Each tap recolours the tabs and puts a new child fragment in the container. Each tap
 * also adds to the static MainActivity.x counter that MediaTabsFragment shares. Past 5 taps, an
 * interstitial is shown, a reload-on-close listener is set, and the counter resets. onAttach
 * refuses any host that does not implement the nested marker interface.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs;

import android.content.Context;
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
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download.WhatsAppMediaFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download.b.VideoListFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;

public class StatusTabsFragment extends Fragment {

    /**
     * Backgrounds are swapped between the tab_select and tab_unselect colours to show which tab is
     * active.
     */
    private LinearLayout downloadTab, historyTab;

    public StatusTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_status, container, false);
        downloadTab = view.findViewById(R.id.tab_download);
        historyTab = view.findViewById(R.id.tab_history);

        // At first only the history tab gets the unselected colour. The download tab keeps its
        // layout background until a tap.
        historyTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));

        // Only this first WhatsAppMediaFragment gets the "param1" argument. The instances created
        // on taps get none.
        Bundle bundle = new Bundle();
        bundle.putString("param1", "status");

        Fragment fragment = new WhatsAppMediaFragment();
        fragment.setArguments(bundle);

        // When getChildFragmentManager() returns null, nothing is placed in the container.
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.statusListContainer, fragment);
            transaction.commit();
        }

        // The list is replaced even when the download tab is already active, and the tap still
        // counts toward the ad.
        downloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));
                downloadTab.setBackgroundColor(getResources().getColor(R.color.tab_select));

                Fragment fragment = new WhatsAppMediaFragment();
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.statusListContainer, fragment);
                    transaction.commit();
                }
                // The counter is the same static field that MediaTabsFragment raises. Taps in both
                // fragments add up, and an ad follows every sixth tap in total.
                MainActivity.x=MainActivity.x+1;
                if (MainActivity.x>5){
                    AdManager.getInstance(getActivity()).showInterstitial();

                    // Reloading the ad on close keeps it ready for the next time the counter
                    // passes the threshold. This listener replaces any set earlier, including one
                    // from the other tab fragment.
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

        // Mirrors the download tab, but places a VideoListFragment in the container.
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadTab.setBackgroundColor(getResources().getColor(R.color.tab_unselect));
                historyTab.setBackgroundColor(getResources().getColor(R.color.tab_select));

                Fragment fragment = new VideoListFragment();
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.statusListContainer, fragment);
                    transaction.commit();
                }
                // The shared threshold works the same here: the count goes above 5, the ad shows,
                // and the count resets to 0.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interface declares no methods, so the check only requires the host to implement the
        // type. A host that does not is rejected with a RuntimeException at attach time, before
        // any view is created.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
