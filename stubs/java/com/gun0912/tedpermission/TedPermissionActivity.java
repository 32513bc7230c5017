// Stand-in for TedPermission: a screen without content that asks for the missing permissions of
// the pending TedPermission request, and on a denial offers the app's settings page.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE = 10;

    // Handed over by TedPermission.Builder.check(); kept until the result is delivered, so a
    // recreated activity (e.g. after rotation) still finds it.
    static TedPermission.Builder pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pending == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            List<String> missing = pending.missingPermissions(this);
            // ActivityCompat also answers on API < 23, where nothing can be asked at run time.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        TedPermission.Builder request = pending;
        pending = null;
        // Checked again rather than read off grantResults, which is empty if the prompt was interrupted.
        List<String> denied = request.missingPermissions(this);
        if (denied.isEmpty()) {
            request.listener.onPermissionGranted();
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(request.deniedTitle)
                .setMessage(request.deniedMessage)
                .setPositiveButton(request.gotoSettingButtonText, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .setNegativeButton("Close", null)
                .setOnDismissListener(dialog -> {
                    request.listener.onPermissionDenied(denied);
                    finish();
                })
                .show();
    }
}
