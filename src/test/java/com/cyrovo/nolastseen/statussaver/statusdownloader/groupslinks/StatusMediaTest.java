/*
 * Checks the status lists in MainActivity and their viewer screens against real files in a
 * statuses folder and a saved folder on external storage. Helpers write files with chosen
 * modification times, open a section and an optional inner tab, lay out a list so its rows exist,
 * tap rows to capture the started intent, and pick items from the speed-dial popup menus.
 * Assertions cover which files each list shows and in what order, the extras each row passes to
 * its viewer, and the Download, Share and Delete actions. These are checked through toasts, copied
 * bytes, chooser intents and confirmation dialogs.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SinglePhotoActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SingleViewVideoActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.VIdeoViewerActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download.DownloadPhotoMain;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusMediaTest {

    /**
     * statuses is the source folder the status lists read; saved is the folder downloads are
     * copied into.
     */
    private File statuses, saved;

    @Before
    public void setUp() {
        // AsyncTask work runs at once on the calling thread, so lists and copies are complete when
        // the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStorageDirectory(), "WhatsApp Media");
    }

    /**
     * Only relative modification times matter here: a larger value sorts as newer.
     */
    private static File put(File dir, String name, String content, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), content.getBytes());
        f.setLastModified(time);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * section is a top tab id; innerTab is a second tab to click, or 0 for none.
     */
    private static Activity open(int section, int innerTab) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(section).performClick();
        idle();
        if (innerTab != 0) {
            main.findViewById(innerTab).performClick();
            idle();
        }
        return main;
    }

    /**
     * No tall-screen qualifier is used in this class, so the list is measured and laid out at 1080
     * by 1920 px to bind its rows before a view holder is looked up.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Returns the next started intent, or null if the tap started nothing.
     */
    private static Intent tap(Activity a, RecyclerView rv, int pos) {
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The speed-dial view's first child opens a PopupMenu. The item with exactly this title is run
     * and its posted work idled, and a missing title fails the test.
     */
    private static void choose(Activity a, int fabId, String title) {
        ((ViewGroup) a.findViewById(fabId)).getChildAt(0).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Sharing is expected as a chooser that wraps ACTION_SEND, with the file URI of f as its
     * stream.
     */
    private static void assertShared(Activity a, File f) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Share comes first because it needs the file to exist. The neutral button acts as No: the
     * file and the screen both stay. The positive button deletes the file and closes the screen.
     */
    private static void assertSharesThenDeletesOnlyAfterYes(Activity a, int fabId, File f) {
        choose(a, fabId, "Share");
        assertShared(a, f);
        choose(a, fabId, "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(f.exists());
        assertFalse(a.isFinishing());
        choose(a, fabId, "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(f.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void statusImagesListNonVideosNewestFirstAndOpenThePhoto() throws Exception {
        // The mp4 is newest but videos are excluded, leaving two images with new.png first.
        File old = put(statuses, "old.jpg", "o", 1_000_000_000L);
        File fresh = put(statuses, "new.png", "n", 2_000_000_000L);
        put(statuses, "clip.mp4", "v", 3_000_000_000L);
        Activity main = open(R.id.tab_status, 0);
        RecyclerView rv = list(main, R.id.list);
        assertEquals(2, rv.getAdapter().getItemCount());
        Intent first = tap(main, rv, 0);
        assertEquals(SinglePhotoActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(fresh.getAbsolutePath(), first.getStringExtra("StringIneed"));
        assertEquals(old.getAbsolutePath(), tap(main, rv, 1).getStringExtra("StringIneed"));
    }

    @Test
    public void statusVideosListOnlyMp4AndOpenTheVideoScreen() throws Exception {
        // The jpg is newer, but only the mp4 belongs in the videos tab.
        put(statuses, "a.jpg", "i", 2_000_000_000L);
        File clip = put(statuses, "clip.mp4", "v", 1_000_000_000L);
        Activity main = open(R.id.tab_status, R.id.tab_videos);
        RecyclerView rv = list(main, R.id.list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());
        Intent next = tap(main, rv, 0);
        assertEquals(SingleViewVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), next.getStringExtra("StringIneedVideo"));
        assertEquals(1, next.getIntExtra("ShowBar", 0));
    }

    @Test
    public void statusVideosShowEmptyTextWithoutFolderAndWithoutVideos() throws Exception {
        // The statuses folder does not exist yet, so the empty text shows.
        Activity main = open(R.id.tab_status, R.id.tab_videos);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        put(statuses, "a.jpg", "i", 1_000_000_000L);
        // Clicking the tab again reloads it. A folder with no mp4 still shows the empty text and
        // no rows.
        main.findViewById(R.id.tab_videos).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, list(main, R.id.list).getAdapter().getItemCount());
    }

    @Test
    public void photoViewerDownloadsSharesAndDeletesAfterYes() throws Exception {
        File photo = put(statuses, "p.jpg", "photo-bytes", 1_000_000_000L);
        // A file of different length already sits at the target name. After the download it must
        // hold exactly the source bytes, so the copy must replace it rather than append or skip.
        File copy = put(saved, "p.jpg", "an older and longer file", 1_000_000_000L);
        Activity a = Robolectric.buildActivity(SinglePhotoActivity.class,
                new Intent().putExtra("StringIneed", photo.getAbsolutePath())).setup().get();
        choose(a, R.id.fab_speed_dial, "Download");
        assertEquals("Image Downloaded", ShadowToast.getTextOfLatestToast());
        assertArrayEquals("photo-bytes".getBytes(), Files.readAllBytes(copy.toPath()));
        // A viewer pointed at a file that does not exist reports that it cannot retrieve it.
        Activity gone = Robolectric.buildActivity(SinglePhotoActivity.class,
                new Intent().putExtra("StringIneed", new File(statuses, "gone.jpg").getPath())).setup().get();
        choose(gone, R.id.fab_speed_dial, "Download");
        assertEquals("Cannot retrieve", ShadowToast.getTextOfLatestToast());
        assertSharesThenDeletesOnlyAfterYes(a, R.id.fab_speed_dial, photo);
    }

    @Test
    public void videoScreenPlaysDownloadsSharesAndDeletesAfterYes() throws Exception {
        File clip = put(statuses, "c.mp4", "video-bytes", 1_000_000_000L);
        Activity a = Robolectric.buildActivity(SingleViewVideoActivity.class, new Intent()
                .putExtra("StringIneedVideo", clip.getAbsolutePath()).putExtra("ShowBar", 1)).setup().get();
        // The play control is found by position: the second child of the first layout view.
        ViewGroup root = a.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VIdeoViewerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("videoFull"));
        choose(a, R.id.fab_speed_dial, "Download");
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        assertArrayEquals("video-bytes".getBytes(), Files.readAllBytes(new File(saved, "c.mp4").toPath()));
        // Moving the source away makes the download fail with a toast. The file is moved back
        // before sharing and deleting.
        clip.renameTo(new File(statuses, "moved.mp4"));
        choose(a, R.id.fab_speed_dial, "Download");
        assertEquals("Unable to retrieve video", ShadowToast.getTextOfLatestToast());
        new File(statuses, "moved.mp4").renameTo(clip);
        choose(a, R.id.fab_speed_dial, "Share");
        assertShared(a, clip);
        // This viewer's confirmation is an AndroidX AlertDialog rather than an
        // android.app.AlertDialog, so it is read through ShadowDialog instead of
        // ShadowAlertDialog.
        choose(a, R.id.fab_speed_dial, "Delete");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(clip.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadedVideoScreenSaysAlreadyDownloadedAndCopiesNothing() throws Exception {
        File clip = put(statuses, "c.mp4", "video-bytes", 1_000_000_000L);
        // ShowBar 2 marks a video opened from the downloads, so Download only shows a toast.
        Activity a = Robolectric.buildActivity(SingleViewVideoActivity.class, new Intent()
                .putExtra("StringIneedVideo", clip.getAbsolutePath()).putExtra("ShowBar", 2)).setup().get();
        choose(a, R.id.fab_speed_dial, "Download");
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved, "c.mp4").exists());
    }

    @Test
    public void downloadedImagesListNonVideosAndOpenTheViewer() throws Exception {
        // Only the image appears in the downloaded images list, even though the mp4 is newer.
        File img = put(saved, "d.jpg", "i", 1_000_000_000L);
        put(saved, "d.mp4", "v", 2_000_000_000L);
        Activity main = open(R.id.tab_saved_status, 0);
        RecyclerView rv = list(main, R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        Intent next = tap(main, rv, 0);
        assertEquals(DownloadPhotoMain.class.getName(), next.getComponent().getClassName());
        assertEquals(img.getAbsolutePath(), next.getStringExtra("StringIneed"));
    }

    @Test
    public void downloadedPhotoViewerSharesAndDeletesOnlyAfterYes() throws Exception {
        File img = put(saved, "d.jpg", "i", 1_000_000_000L);
        Activity a = Robolectric.buildActivity(DownloadPhotoMain.class,
                new Intent().putExtra("StringIneed", img.getAbsolutePath())).setup().get();
        // The downloaded photo viewer uses its own speed-dial id.
        assertSharesThenDeletesOnlyAfterYes(a, R.id.fab_speed_dial_downloaded, img);
    }

    @Test
    public void historyTabListsDownloadedVideosAndOpensThemAsDownloaded() throws Exception {
        // The history tab lists only the video, which opens the video screen with ShowBar 2, even
        // though the jpg is newer.
        put(saved, "d.jpg", "i", 3_000_000_000L);
        File clip = put(saved, "d.mp4", "v", 1_000_000_000L);
        Activity main = open(R.id.tab_saved_status, R.id.tab_history);
        RecyclerView rv = list(main, R.id.remote_images_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        Intent next = tap(main, rv, 0);
        assertEquals(SingleViewVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), next.getStringExtra("StringIneedVideo"));
        assertEquals(2, next.getIntExtra("ShowBar", 0));
    }

    @Test
    public void downloadedSectionWithoutFolderShowsEmptyLists() throws Exception {
        // With no saved folder, the images list has no rows, and the history tab shows its empty
        // text without setting an adapter.
        Activity main = open(R.id.tab_saved_status, 0);
        assertEquals(0, list(main, R.id.recycler_view).getAdapter().getItemCount());
        main.findViewById(R.id.tab_history).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_empty).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.remote_images_list)).getAdapter());

        // A file where the folder should be cannot be listed.
        put(saved.getParentFile(), saved.getName(), "x", 1_000_000_000L);
        // A fresh activity reads the path now taken by a file. This time the history adapter
        // exists but is empty.
        main = open(R.id.tab_saved_status, R.id.tab_history);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_empty).getVisibility());
        assertEquals(0, list(main, R.id.remote_images_list).getAdapter().getItemCount());
    }
}
