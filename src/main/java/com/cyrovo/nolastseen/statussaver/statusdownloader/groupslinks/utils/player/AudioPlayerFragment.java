/*
 * Shows a dialog that plays one audio file, whose path arrives in the fragment arguments, with a
 * play/pause button, a seek bar and elapsed and total time labels. onCreate reads the path, and
 * onCreateDialog builds the views, wires the listeners and fills in the title and total duration.
 * A click then creates, resumes or pauses a MediaPlayer, and a Runnable on a Handler reposts
 * itself each second while a player exists, moving the bar and elapsed label. Completion, onPause
 * and onDestroy go through stopPlayback, which releases the player and nulls it, so the next click
 * or drag builds a new one.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.LightingColorFilter;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import view.deleted.message.whatsdelete.R;

public class AudioPlayerFragment extends DialogFragment {
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, so
     * progressUpdater runs on that thread and touches the views there.
     */
    private Handler progressHandler = new Handler();
    private FloatingActionButton playButton;
    /**
     * Null means no player exists. startPlayback and startPlayingAt set it, and stopPlayback
     * releases it and sets it back to null; the lifecycle and seek callbacks test it before use.
     */
    private MediaPlayer mediaPlayer = null;
    private SeekBar seekBar = null;
    private TextView elapsedText = null;
    private TextView titleText = null;
    private TextView durationText = null;
    /**
     * The flag is true after a click that started or resumed playback, so the next click pauses.
     * It is false at first, after a pausing click and after stopPlayback.
     */
    private boolean paused = false;
    private String sourcePath;

    /**
     * Hours appear only when nonzero, minutes are not padded, and only seconds get two digits. For
     * example, 3,725,000 ms is 1 h, 2 min, 5 s, printed as "1:2:05". 65,000 ms gives "1:05", and 0
     * gives "0:00".
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        String hoursStr = (hours > 0) ? hours + ":" : "";
        String minutesStr = minutes + ":";
        String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;

        return hoursStr + minutesStr + secondsStr;
    }

    /**
     * A file that cannot be read, or has no duration metadata, shows a duration of 0.
     */
    private static String readDurationFromFile(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // extractMetadata gives the duration in milliseconds as text, or null when the key is
            // missing. parseLong then throws, and the catch shows "0:00".
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            return formatDuration(duration);
        } catch (Exception e) {
            return formatDuration(0);
        }
    }

    /**
     * Prepares a new player at position without starting it; this is the path taken when the user
     * drags the bar while no player exists. Since paused is false whenever the player is null, the
     * next click finds a player and resumes from that position.
     */
    private void startPlayingAt(int position) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(sourcePath);
            mediaPlayer.prepare();
            // The bar's maximum is the duration in milliseconds, so every progress value is a
            // millisecond position that goes straight into seekTo.
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.seekTo(position);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
        } catch (IOException e) {
            Log.e("Fragment_play", "prepare() failed");
        }
        // The keep-screen-on flag, also added in startPlayback, is cleared only in stopPlayback,
        // so a paused dialog keeps the screen on.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The argument is the field's value before the click flips it: false starts or resumes, true
     * pauses. Only the false branch can meet a null player, because paused is false whenever the
     * player is null.
     */
    private void togglePlayback(boolean paused) {
        if (!paused) {
            if (mediaPlayer == null) {
                startPlayback();
            } else {
                resumePlayback();
            }
        } else {
            pausePlayback();
        }
    }

    private void pausePlayback() {
        playButton.setImageResource(R.drawable.play);
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.pause();
    }

    private void resumePlayback() {
        playButton.setImageResource(R.drawable.pause);
        // Removing any posted update before posting again keeps only one queued, since a seek made
        // while paused has already posted one.
        progressHandler.removeCallbacks(progressUpdater);
        mediaPlayer.start();
        scheduleProgressUpdate();
    }

    private void startPlayback() {
        playButton.setImageResource(R.drawable.pause);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(sourcePath);
            mediaPlayer.prepare();
            seekBar.setMax(mediaPlayer.getDuration());
            Log.d("Taaggge", "startPlaying:  " + mediaPlayer.getDuration());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            Log.e("Fragment_play", "prepare() failed");
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
            }
        });

        scheduleProgressUpdate();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void stopPlayback() {
        playButton.setImageResource(R.drawable.play);
        progressHandler.removeCallbacks(progressUpdater);
        // release frees the player, after which it can't be reused, so the field is nulled and the
        // next click builds a fresh one. Callers test for null first, as onPause and onDestroy do.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        seekBar.setProgress(seekBar.getMax());
        // Resetting the flag to false, whether it played or was paused, makes the next click create
        // a fresh player.
        paused = false;
        // The elapsed label takes the total duration text, for example "1:05", so a finished track
        // shows the formatDuration style rather than the padded style the updater uses.
        elapsedText.setText(durationText.getText());
        seekBar.setProgress(seekBar.getMax());
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressUpdater, 1000);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The updater reposts itself only while a player exists, so the chain ends by itself
            // once stopPlayback nulls the field.
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);

                // Whole minutes come first, then the seconds left over. 75,400 ms gives 1 minute
                // and 75 - 60 = 15 seconds, printed "01:15". Minutes are not folded into hours, so
                // 3,725,000 ms shows "62:05".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(currentPosition);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
                        TimeUnit.MINUTES.toSeconds(minutes);
                elapsedText.setText(String.format("%02d:%02d", minutes, seconds));

                scheduleProgressUpdate();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is usually already null here, because onPause runs before onDestroy and
        // releases it.
        if (mediaPlayer != null) {
            stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops and releases the player rather than pausing it, so the next
        // click starts the track from the beginning.
        if (mediaPlayer != null) {
            stopPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // onStart runs after onCreateDialog, so getDialog() is the AlertDialog returned by
        // builder.create(), and that is why the cast holds.
        AlertDialog d = (AlertDialog) getDialog();
        Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        Button negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setEnabled(false);
        Button neutralButton = d.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.setEnabled(false);
    }

    /**
     * The argument keys must match the keys read back in onCreate().
     */
    public AudioPlayerFragment newInstance(String title, String name) {
        // Builds and returns a separate fragment and leaves the one it is called on unchanged. The
        // value stored under "someTitle" is what onCreate reads as the audio path, so title must
        // be a file path.
        AudioPlayerFragment f = new AudioPlayerFragment();

        // Pass the title (source path) and name as arguments.
        Bundle args = new Bundle();
        args.putString("someTitle", title);
        args.putString("someName", name);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read the source path from the arguments
        sourcePath = getArguments().getString("someTitle");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.audio_player_dialog, null);

        titleText = dialogView.findViewById(R.id.title_text);
        durationText = dialogView.findViewById(R.id.duration_text);
        elapsedText = dialogView.findViewById(R.id.elapsed_text);
        seekBar = dialogView.findViewById(R.id.seek_bar);

        // LightingColorFilter multiplies each color channel by the first color's channel over 255,
        // adds the second color and clamps to 255. The same filter tints both the track and the
        // thumb.
        LightingColorFilter progressColorFilter = new LightingColorFilter(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimaryDark));
        seekBar.getProgressDrawable().setColorFilter(progressColorFilter);
        seekBar.getThumb().setColorFilter(progressColorFilter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act. setProgress calls from progressUpdater and stopPlayback
                // arrive with fromUser false and return early, so they post no extra update.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);

                    // The pending update is removed before the reschedule below, so one stays
                    // queued however many drag events arrive.
                    progressHandler.removeCallbacks(progressUpdater);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(minutes);
                    elapsedText.setText(String.format("%02d:%02d", minutes, seconds));
                } else if (mediaPlayer == null && fromUser) {
                    // With no player, a drag prepares one at the dragged position; playback still
                    // waits for a click.
                    startPlayingAt(progress);
                } else return;
                scheduleProgressUpdate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    // Holding the timer while the finger is down keeps updates from moving the
                    // thumb under it.
                    progressHandler.removeCallbacks(progressUpdater);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    progressHandler.removeCallbacks(progressUpdater);
                    // The player seeks to where the finger lifted, and the label and timer then
                    // restart from that position.
                    mediaPlayer.seekTo(seekBar.getProgress());

                    long minutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(minutes);
                    elapsedText.setText(String.format("%02d:%02d", minutes, seconds));

                    scheduleProgressUpdate();
                }
            }
        });

        playButton = dialogView.findViewById(R.id.button_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current value goes in and then flips, so the flag records what the next
                // click should do.
                togglePlayback(paused);
                paused = !paused;
            }
        });

        // For "/storage/a/song.mp3", the substring from the last slash is "/song.mp3", and
        // replacing the slash gives "  song.mp3". A path with no slash makes lastIndexOf return
        // -1, and substring then throws.
        titleText.setText(sourcePath.substring(sourcePath.lastIndexOf("/")).replace("/", "  "));
        // The total length is read once, from file metadata, before any player exists.
        durationText.setText(readDurationFromFile(new File(sourcePath)));
        builder.setView(dialogView);
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return builder.create();
    }
}
