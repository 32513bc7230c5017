/*
 * Exercises the saved media tab of MainActivity under Robolectric. Helpers create files with
 * chosen modification times in a hidden media folder on external storage, open the tab, and read
 * rows from its RecyclerView. The tests check which file types are listed and in what order, which
 * screen or dialog each kind opens, deletion through a long-press dialog, and the audio player
 * fragment's play, pause, seek and end behavior. Time moves only when the paused main looper is
 * idled, so each click that posts work is followed by idle() or a timed idle before anything is
 * asserted.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SinglePhotoActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SingleViewVideoActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.player.AudioPlayerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The h3000dp qualifier gives a screen tall enough that every row in these tests is laid out, so
 * row() finds a view holder for each position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SavedMediaTest {

    /**
     * Set by openSavedMedia(); tests read started intents and fragments through it.
     */
    private MainActivity main;
    /**
     * Kept so the audio test can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Filled by the ShadowMediaPlayer create listener with the latest MediaPlayer the fragment
     * builds, and compared by identity to tell a reused player from a new one.
     */
    private MediaPlayer player;

    /**
     * Creates a one-byte file and stamps its modification time from an MM/dd/yyyy string at 10:00
     * in the default time zone, so the list order depends only on the given dates. mkdirs does
     * nothing when the folder already exists.
     */
    private File put(String name, String date) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "CyroVo/.Media");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(1);
        }
        f.setLastModified(new SimpleDateFormat("MM/dd/yyyy HH:mm").parse(date + " 10:00").getTime());
        return f;
    }

    /**
     * Adds song.mp3 and registers a 65000 ms length for its path with both the metadata retriever
     * and the shadow player, so a duration lookup and a MediaPlayer for this path both know it
     * (65000 ms formats as 1:05). The shadow player prepares it with no delay. Other files get no
     * such info.
     */
    private File song(String date) throws Exception {
        File f = put("song.mp3", date);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        return f;
    }

    /**
     * Runs MainActivity through create, start and resume, switches to the saved media tab, and
     * idles so posted loading work finishes before the list is returned. Also fills main and
     * controller.
     */
    private RecyclerView openSavedMedia() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_saved_media).performClick();
        idle();
        return main.findViewById(R.id.list);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which this would
     * turn into a NullPointerException.
     */
    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task now due on the paused main looper without moving the clock, so delayed work
     * stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSavedMediaNewestFirstAndOpensEachKind() throws Exception {
        // Of these seven files, the .txt and the .png are expected to be left out, leaving five
        // rows. Newest first, the rows are clip.mp4, note.opus, voice.aac, song.mp3 and photo.jpg.
        File jpg = put("photo.jpg", "01/02/2020");
        File mp3 = song("02/03/2021");
        put("voice.aac", "03/04/2021");
        put("note.opus", "04/05/2021");
        File mp4 = put("clip.mp4", "05/06/2022");
        put("readme.txt", "06/07/2023");
        put("pic.png", "07/08/2023");
        RecyclerView list = openSavedMedia();

        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("05/06/2022", text(row(list, 0), R.id.dateTime));
        assertEquals("03/04/2021", text(row(list, 2), R.id.dateTime));
        assertEquals("01/02/2020", text(row(list, 4), R.id.dateTime));
        // File names are shown with two leading spaces.
        assertEquals("  song.mp3", text(row(list, 3), R.id.file_name_text));

        // The newest row is the video. It opens the video screen with its path and a ShowBar value
        // of 1.
        row(list, 0).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleViewVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(mp4.getAbsolutePath(), video.getStringExtra("StringIneedVideo"));
        assertEquals(1, video.getIntExtra("ShowBar", 0));

        // Row 4, the oldest, is the jpg. It opens the photo screen with its path.
        row(list, 4).performClick();
        Intent photo = shadowOf(main).getNextStartedActivity();
        assertEquals(SinglePhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(jpg.getAbsolutePath(), photo.getStringExtra("StringIneed"));

        // Row 3 is the mp3, and audio opens a dialog fragment instead of an activity. idle() lets
        // its fragment transaction run before the lookup by tag.
        row(list, 3).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        assertTrue(dialog instanceof AudioPlayerFragment);
        // Dismissing and idling removes this fragment, so the next lookup by the same tag finds
        // the new one.
        dialog.dismiss();
        idle();

        // An opus file opens the player too; with no duration to read it shows 0:00.
        row(list, 1).performClick();
        idle();
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        // The dialog's root view is taken so text() can search the whole dialog layout.
        View v = dialog.getDialog().findViewById(R.id.title_text).getRootView();
        assertEquals("  note.opus", text(v, R.id.title_text));
        assertEquals("0:00", text(v, R.id.duration_text));
    }

    @Test
    public void longPressYesDeletesThatFileAndRowNoKeepsIt() throws Exception {
        // Newest first, the rows are top.jpg, mid.mp4 and old.jpg.
        File old = put("old.jpg", "01/01/2020");
        File mid = put("mid.mp4", "01/01/2021");
        File top = put("top.jpg", "01/01/2022");
        RecyclerView list = openSavedMedia();

        row(list, 0).performLongClick();
        // The negative button leaves the file and the row count unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(top.exists());
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 1).performLongClick();
        // The positive button on mid.mp4's dialog deletes only that file and its row. old.jpg then
        // moves up to position 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(mid.exists());
        assertTrue(old.exists() && top.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("01/01/2020", text(row(list, 1), R.id.dateTime));
    }

    @Test
    public void audioPlayerPlaysPausesSeeksAndStopsAtTheEnd() throws Exception {
        // Only song.mp3 exists, so it is row 0.
        song("02/03/2021");
        RecyclerView list = openSavedMedia();
        row(list, 0).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        View v = dialog.getDialog().findViewById(R.id.title_text).getRootView();
        assertEquals("  song.mp3", text(v, R.id.title_text));
        assertEquals("1:05", text(v, R.id.duration_text));

        // Set after the dialog is open, so the first capture is the player that the play button
        // builds.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        v.findViewById(R.id.button_play).performClick();
        MediaPlayer first = player;
        // Advancing the looper clock by 3 s also advances the shadow player, so progress is at
        // least 2000 ms.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        SeekBar seek = v.findViewById(R.id.seek_bar);
        assertTrue(seek.getProgress() >= 2000);
        // Elapsed time shows as zero-padded mm:ss, so 3000 ms reads 00:03. This expected string
        // only fits progress under 10 s.
        assertEquals("00:0" + seek.getProgress() / 1000, text(v, R.id.elapsed_text));
        // The seek bar maximum is the duration in milliseconds.
        assertEquals(65000, seek.getMax());
        // A user seek to 30000 ms. One more second gives 31 s, shown as 00:31.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:31", text(v, R.id.elapsed_text));

        // The second press pauses, so the player stops and elapsed time holds at 00:31 while 2 s
        // pass. The third press resumes the same player.
        v.findViewById(R.id.button_play).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(first.isPlaying());
        assertEquals("00:31", text(v, R.id.elapsed_text));
        v.findViewById(R.id.button_play).performClick();
        assertTrue(first.isPlaying());

        // 31 s plus 40 s runs past the 65 s length, so playback completes. The elapsed text
        // switches to the duration format 1:05 and the bar sits at its maximum.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertEquals("1:05", text(v, R.id.elapsed_text));
        assertEquals(seek.getMax(), seek.getProgress());
        // Pressing play after completion builds a new player rather than restarting the first.
        v.findViewById(R.id.button_play).performClick();
        idle();
        assertTrue(player != first && player.isPlaying());

        // Paused, then stopped when the screen pauses: play starts a new player on return.
        v.findViewById(R.id.button_play).performClick();
        MediaPlayer second = player;
        // Pausing the activity stops the paused player, so the next press creates yet another
        // player.
        controller.pause().resume();
        v.findViewById(R.id.button_play).performClick();
        idle();
        assertTrue(player != second && player.isPlaying());
    }

    @Test
    public void formatDurationShowsHoursOnlyWhenSetAndPadsSeconds() {
        // 65000 ms is 1 min 5 s, shown as unpadded minutes and two-digit seconds. 3725000 ms is 1
        // h 2 min 5 s, where hours appear and minutes stay unpadded.
        assertEquals("1:05", AudioPlayerFragment.formatDuration(65000));
        assertEquals("1:2:05", AudioPlayerFragment.formatDuration(3725000));
    }
}
