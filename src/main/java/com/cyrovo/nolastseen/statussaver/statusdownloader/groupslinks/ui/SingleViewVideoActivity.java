/*
 * Shows one video's thumbnail from the "StringIneedVideo" extra and offers Download, Share and
 * Delete from a speed-dial menu; PlayActivity hands the same path to VIdeoViewerActivity. Download
 * copies the file with copyToDir into a fixed folder under external storage. When the "ShowBar"
 * extra is 2, it only reports that the video is already saved. Share sends the file through the
 * system chooser, and Delete asks first, then removes the file and closes the screen. Every action
 * works on videoPath, which stays null when the activity starts without extras.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import view.deleted.message.whatsdelete.R;

public class SingleViewVideoActivity extends AppCompatActivity  {

    Bundle extras;
    String videoPath;
    /**
     * Read from "ShowBar"; stays 0 without extras, and only 2 turns Download into a notice.
     */
    int barMode;
    FabSpeedDial speedDial;





    /**
     * Exceptions are logged, not thrown, so confirmDelete still goes on to finish the activity.
     */
    private void deleteVideoFile(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    public void PlayActivity(View v) {
        // The path is passed under "videoFull", the key VIdeoViewerActivity reads.
        startActivity(new Intent(SingleViewVideoActivity.this, VIdeoViewerActivity.class).putExtra("videoFull", videoPath));
    }

    /**
     * Creates any missing parent folders and an empty target. It then copies the whole source over
     * the target through file channels from offset 0, truncating any earlier contents, and
     * broadcasts a media-scan request for the copy. Both channels close when the try block ends,
     * even on failure.
     */
    public void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists())
            destination.getParentFile().mkdirs();

        if (!destination.exists()) {
            destination.createNewFile();
        }

        try (FileChannel src = new FileInputStream(source).getChannel(); FileChannel dst = new FileOutputStream(destination).getChannel()) {
            dst.transferFrom(src, 0, src.size());
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destination));
            this.sendBroadcast(intent);
        }

    }

    /**
     * Copies loc into dest under its own name. A directory becomes dest/name, and each child is
     * copied into it by a recursive call; a plain file goes through copyFile. For example, loc
     * "/a/clip.mp4" with dest "/b" writes "/b/clip.mp4". An exception at this level is printed and
     * gives false.
     */
    public boolean copyToDir(String loc, String dest) {
        try {
            File srcFile = new File(loc);
            File destFile = new File(dest, srcFile.getName());

            if (srcFile.isDirectory()) {
                String files[] = srcFile.list();
                // list() returns null when the folder cannot be read, and then nothing inside it
                // is copied.
                if (files != null) {
                    for (String file : files) {
                        copyToDir(new File(srcFile, file).getPath(), destFile.getPath());
                    }
                }
            } else {
                copyFile(srcFile, destFile);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The text says whether copyToDir could copy the video.
     */
    public void saveVideo() {

        String toastText;
        if (videoPath != null) {

            // The target is a fixed folder under the external storage root, and copyToDir keeps
            // the video's own file name inside it.
            String copyDir = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Media";
            toastText = copyToDir(videoPath, copyDir) ? "Video Downloaded" : "Unable to retrieve video";
        } else {
            toastText = "Unable to retrieve video";
        }
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();

    }

    public void shareVideo() {
        if (videoPath == null) {
            Toast.makeText(this, "Unable to retrieve video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/*");
        // The stream is a file Uri built straight from the stored path.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        startActivity(Intent.createChooser(sharingIntent, "Share"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_video);
        final ImageView imageThumbnail = findViewById(R.id.imageVideo);

        speedDial = findViewById(R.id.fab_speed_dial);

        extras = getIntent().getExtras();

        if (extras != null) {
            barMode = extras.getInt("ShowBar");

        }

        if (extras == null) {
            videoPath = null;
        } else {
            videoPath = extras.getString("StringIneedVideo");
            // Glide loads a frame of the video from its path into the thumbnail view.
            Glide
                    .with(this)
                    .load(videoPath)
                    .into(imageThumbnail);

        }


        speedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Entries are matched by their title text, so a changed title no longer reaches
                // its branch.
                if (menuItem.getTitle().equals("Download")) {

                    if (barMode == 2) {
                        Toast.makeText(SingleViewVideoActivity.this, "Already Downloaded", Toast.LENGTH_SHORT).show();
                    } else {
                        saveVideo();

                    }

                } else if (menuItem.getTitle().equals("Share")) {
                    shareVideo();
                } else if (menuItem.getTitle().equals("Delete")) {
                    confirmDelete();
                }
                return false;
            }

        });

    }

    void confirmDelete() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only Yes deletes the file; finish then closes the screen whether or not the file
                // was removed.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteVideoFile(videoPath);
                        finish();
                        break;


                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(SingleViewVideoActivity.this);
        builder.setMessage("Do you want to delete this video?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("Cancel", dialogClickListener).show();
    }


}
