/*
 * Shows one image file whose path arrives in the "StringIneed" extra and offers Download, Share
 * and Delete from a speed-dial menu. Download copies the file, or a whole folder, into a "WhatsApp
 * Media" folder on external storage and asks the media scanner to index each copy. Share sends a
 * file URI through a chooser, and Delete removes the file after confirmation and closes the
 * screen. imageUrl is set once in onCreate and stays null when the intent has no extras; in that
 * case Download and Share only show "Cannot retrieve".
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import view.deleted.message.whatsdelete.R;

public class SinglePhotoActivity extends AppCompatActivity {
    String imageUrl;
    Bundle extras;
    /**
     * Removes the file at the given path; exceptions are logged and do not propagate, and
     * File.delete's result is not returned.
     */
    private void deleteImageFile(final String name) {
        try {
            File file = new File(name);
            file.delete();

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }
    /**
     * Creates missing parent folders, copies the whole source through file channels, then
     * broadcasts a scan request so media apps can list the copy. The finally block closes both
     * channels even when the transfer throws, and the IOException still reaches the caller.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;

        try {
            if (!destFile.getParentFile().exists())
                destFile.getParentFile().mkdirs();

            // An existing destination is kept here but truncated by the FileOutputStream below, so
            // its old content is overwritten.
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destFile));
            sendBroadcast(intent);

        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }
    /**
     * Recursively copies a file or directory under destination, keeping the source's name. For
     * example, "/a/b.jpg" into "/x" becomes "/x/b.jpg". Errors are printed, and the result is
     * false when the copy failed.
     */
    public boolean copyFileOrDir(String path,String destination) {

        try {
            File source=new File(path);
            String dest=destination+"/"+source.getName();
            File destinationFile=new File(dest);
            // For a plain file list() yields null, which the else branch never touches; only the
            // directory branch iterates it.
            String files[] = source.list();
            if(source.isDirectory()){
                for (String file : files){
                    // Each child goes under destinationFile, so the folder name is kept: "/a/d"
                    // copied into "/x" places its children in "/x/d".
                    copyFileOrDir(source+"/"+file,destinationFile.getPath());
                }
            }
            else{
                copyFile(source,destinationFile);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void downloadImage() {

        String toast;
        if (imageUrl != null)  {
            String destLocation;
            // For example an image at "/s/p.jpg" is copied to "WhatsApp Media/p.jpg" under the
            // external storage root.
            destLocation = Environment.getExternalStorageDirectory().toString()+"/WhatsApp Media";
            toast = copyFileOrDir(imageUrl,destLocation) ? "Image Downloaded" : "Cannot retrieve";
        } else
            toast = "Cannot retrieve";
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void shareImage() {
        if (imageUrl == null) {
            Toast.makeText(this, "Cannot retrieve", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The path is shared as a file URI with a generic image type, so any app accepting images
        // can be picked.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
        startActivity(Intent.createChooser(share, "Share"));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_photo);

        extras = getIntent().getExtras();

        ImageView headerImage = findViewById(R.id.image);
        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);


        FrameLayout adContainerView = findViewById(R.id.adaptiveLayout);
        AdManager.getInstance(this).showBanner(this, adContainerView);

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Items are matched by their visible title text, so changing a title in the menu
                // resource stops its action from firing.
                if (menuItem.getTitle().equals("Download")) {
                    downloadImage();
                } else if (menuItem.getTitle().equals("Share")) {
                    shareImage();
                } else if (menuItem.getTitle().equals("Delete")) {
                    confirmDelete();
                }
                return false;
            }

        });


        // Without extras nothing is loaded, so the image view stays empty.
        if (extras == null) {
            imageUrl = null;
        } else {
            imageUrl = extras.getString("StringIneed");
            Log.d("TeestingURL", "onCreate:   " + imageUrl);
            Glide.with(SinglePhotoActivity.this)
                    .load(imageUrl)
                    .into(headerImage);
        }
    }
    /**
     * Only the positive button acts, deleting the current imageUrl and closing; Cancel needs no
     * work since pressing a dialog button dismisses it.
     */
    void confirmDelete() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteImageFile(imageUrl);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        break;
                }
            }

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete this image?").setPositiveButton("Yes", dialogClickListener)
                .setNeutralButton("Cancel", dialogClickListener).show();
    }
}
