/*
 * Displays one image file whose path comes from the "StringIneed" extra, loaded with Glide into
 * the full-size view. A speed-dial menu offers Delete, which asks for confirmation, removes the
 * file and closes the screen. It also offers Share, which sends the file through a chooser. Both
 * actions read the filePath field set in onCreate, which is null when the intent has no extras.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;

import view.deleted.message.whatsdelete.R;

public class DownloadPhotoMain extends AppCompatActivity {

    Bundle extras;
    String filePath;

    /**
     * The boolean returned by File.delete is not checked, so a failed deletion is silent; only
     * thrown exceptions are logged.
     */
    private void deletePhoto(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    public void shareImage() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Shares the path from the intent extra as a file URI.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));

        DownloadPhotoMain.this.startActivity(Intent.createChooser(intent, "Share"));

    }

    void confirmDelete() {
        // One listener serves both buttons. Any button other than positive, here only Cancel,
        // returns without deleting.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                deletePhoto(filePath);
                finish();
            }
        };

        new AlertDialog.Builder(DownloadPhotoMain.this)
                .setMessage("Do you want to delete this image?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNeutralButton("Cancel", dialogClickListener)
                .show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_photo_download);

        extras = getIntent().getExtras();

        ImageView imageView = findViewById(R.id.imageDownload);
        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial_downloaded);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                // Matches on the menu item's title text, so the menu titles must read exactly
                // "Delete" and "Share". Returning false leaves the library's default handling in
                // place.
                if (menuItem.getTitle().equals("Delete")) {
                    confirmDelete();
                } else if (menuItem.getTitle().equals("Share")) {
                    shareImage();
                }
                return false;
            }
        });

        if (extras == null) {
            filePath = null;
        } else {
            filePath = extras.getString("StringIneed");
            Log.d("TeestingURL", "onCreate:   " + filePath);
            // Shows the user drawable until the bitmap is ready, and caches both the original and
            // transformed data on disk.
            RequestOptions options = RequestOptions
                    .placeholderOf(R.drawable.user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestManager requestManager = Glide.with(DownloadPhotoMain.this);
            // Sets defaults on the manager tied to this activity, so they apply to the request
            // built next.
            requestManager.applyDefaultRequestOptions(options);
            RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
            requestBuilder.load(filePath);
            requestBuilder.into(imageView);

        }
    }
}
