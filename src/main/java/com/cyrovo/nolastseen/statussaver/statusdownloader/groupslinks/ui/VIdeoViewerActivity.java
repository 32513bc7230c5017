/*
 * Plays the video whose path arrives in the "videoFull" extra in a VideoView with media controls,
 * and shows a banner ad in the adaptive layout. The playback position is saved with the instance
 * state under "Position" and sought to again after a restore and when the player is prepared. Each
 * back press raises MainActivity.x. Once the count passes 3, an interstitial is shown, a new ad is
 * requested after it closes, and the count resets.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.MainActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.SplashActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;

import view.deleted.message.whatsdelete.R;

public class VIdeoViewerActivity extends AppCompatActivity {
    VideoView videoView;
    String videoPath = "";
    private int position = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.x += 1;
        // Starting from 0, the fourth back press takes the count to 4, past 3, so the interstitial
        // shows and the count returns to 0.
        if(MainActivity.x > 3){
            AdManager.getInstance(VIdeoViewerActivity.this).showInterstitial();
            SplashActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After the shown ad closes, the listener requests a fresh one for the next
                    // time the count passes 3.
                    SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            MainActivity.x = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        videoView = findViewById(R.id.video_view);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing.
            videoPath = intent.getStringExtra("videoFull");
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        try {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // position is 0 on a fresh start, so playback begins at the start. A restored
                    // position seeks there first and then plays on from it.
                    videoView.seekTo(position);
                    videoView.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout frameLayout = findViewById(R.id.adaptiveLayout);
        AdManager.getInstance(VIdeoViewerActivity.this).showBanner(VIdeoViewerActivity.this, frameLayout);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads what onSaveInstanceState stored; because the onPrepared listener also reads
        // position, a player prepared after this resumes from the same point.
        position = savedInstanceState.getInt("Position");
        videoView.seekTo(position);
    }

    @Override
    protected void onResume() {
        // Playback restarts on every return to the foreground, after onSaveInstanceState has
        // paused it.
        videoView.start();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position, in milliseconds, is read before pausing so it matches where playback
        // stopped.
        outState.putInt("Position", videoView.getCurrentPosition());
        videoView.pause();
    }
}
