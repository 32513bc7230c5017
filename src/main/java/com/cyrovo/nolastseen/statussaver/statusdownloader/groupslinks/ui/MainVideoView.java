/*
 * Plays one video, given as a URI string in the "videoFull" intent extra, with standard playback
 * controls; playback starts only after the player reports it is prepared.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import view.deleted.message.whatsdelete.R;

public class MainVideoView extends AppCompatActivity {

    Context context;
    VideoView videoView;
    MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView; requesting
        // one after content is added throws.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_video_activity);


        context = this;

        videoView = findViewById(R.id.play_video);

        String video = getIntent().getStringExtra("videoFull");
        videoView.setVideoURI(Uri.parse(video));

        mediaController = new MediaController(context);
        mediaController.setAnchorView(videoView);
        // The controller drives the VideoView itself and is anchored to it, so the controls appear
        // over the video.
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                // The size-change listener does nothing, so sizing is left to the VideoView
                // layout.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    }
                });

            }
        });

    }
}
