/*
 * Sends the user to SplashActivity only once two conditions hold: storage permission is granted
 * and NotifiactionServiceStart is running. onResume checks both and forwards at once, so returning
 * here from any settings screen re-checks and can skip ahead. Otherwise a view click calls
 * requestStoragePermission, which asks for read and write storage through TedPermission. When that
 * grant succeeds, it either forwards or shows a dialog that opens the notification listener
 * settings. The onPermissionDenied callback does nothing, so the library's own denied message is
 * all the user sees.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.NotifiactionServiceStart;

import java.util.List;

import view.deleted.message.whatsdelete.R;

public class PermissionScreen extends AppCompatActivity {



    /**
     * Compares the fully qualified class name with each service the ActivityManager reports as
     * running. Integer.MAX_VALUE puts no cap on how many entries are returned.
     */
    private boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotifiactionServiceStart.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Takes a View so it can be bound directly as a click handler; the view itself is not used.
     */
    public void GetPermissionns(View view) {
        requestStoragePermission();
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The builder is returned
     * unshown and the caller calls show().
     */
    public AlertDialog.Builder buildSettingsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage("Require Notification permission to be enabled from settings");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes Go to settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        return builder;
    }

    public void requestStoragePermission() {

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionDenied(List<String> list) {
            }

            @Override
            public void onPermissionGranted() {
                // Storage may be granted while the listener service is still off. In that case the
                // settings dialog is shown, and the forward happens later in onResume once the
                // user comes back.
                if (isNotificationServiceRunning()){
                    startActivity(new Intent(PermissionScreen.this, SplashActivity.class));
                    finish();
                } else {
                    buildSettingsDialog(PermissionScreen.this).show();
                }


            }
        };

        // Both storage permissions are requested together. The denied title, message and settings
        // button text appear only when the user refuses.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleTitle("Permission required")
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                check();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_permission);

    }

    @Override
    public void onResume() {
        super.onResume();
        int readStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only read storage is checked here. finish() removes this screen so Back from the splash
        // does not return to it.
        if (isNotificationServiceRunning() && readStorage == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(PermissionScreen.this, SplashActivity.class);
            startActivity(i);
            finish();
        }

    }
}
