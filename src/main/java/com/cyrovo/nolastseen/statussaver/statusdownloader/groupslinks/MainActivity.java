package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.ChatListFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SavedMediaFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs.MediaTabsFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs.StatusTabsFragment;

/**
 * Shows one of the four sections at a time: conversations, downloaded statuses, statuses and
 * saved media. A "data" extra is a link, opened on arrival.
 */
public class MainActivity extends AppCompatActivity implements StatusTabsFragment.OnFragmentInteractionListener {

    /**
     * Taps on the sections' own tabs and backs from the video player, counted towards the next
     * interstitial.
     */
    public static int x = 0;

    private LinearLayout[] tabs;

    /** The section shown, kept across a recreation so that its tab stays highlighted. */
    private int section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = new LinearLayout[]{findViewById(R.id.tab_chats), findViewById(R.id.tab_saved_status),
                findViewById(R.id.tab_status), findViewById(R.id.tab_saved_media)};
        for (int i = 0; i < tabs.length; i++) {
            final int section = i;
            tabs[i].setOnClickListener(view -> showSection(section));
        }
        if (savedInstanceState == null) {
            showSection(0);

            String link = getIntent().getStringExtra("data");
            if (link != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        } else {
            highlightTab(savedInstanceState.getInt("section"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("section", section);
    }

    private void showSection(int section) {
        Fragment fragment;
        switch (section) {
            case 0:
                fragment = new ChatListFragment();
                break;
            case 1:
                fragment = new StatusTabsFragment();
                break;
            case 2:
                fragment = new MediaTabsFragment();
                break;
            default:
                fragment = new SavedMediaFragment();
        }
        highlightTab(section);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    private void highlightTab(int section) {
        this.section = section;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(getResources().getColor(i == section ? R.color.tab_select : R.color.tab_unselect));
        }
    }
}
