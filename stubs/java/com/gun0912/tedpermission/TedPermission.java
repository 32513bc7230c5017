// Stand-in for TedPermission: checks runtime permissions, asks for the missing ones through
// TedPermissionActivity and reports the outcome to the PermissionListener.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * check reports a grant at once when every permission is already held; otherwise it parks the
 * builder in TedPermissionActivity.pending and starts that screen to ask.
 */
public class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        final Context context;
        PermissionListener listener;
        CharSequence deniedTitle;
        CharSequence deniedMessage;
        CharSequence gotoSettingButtonText = "Settings";
        String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The title is ignored here, whereas TedPermission shows it in a rationale dialog before
         * asking.
         */
        public Builder setRationaleTitle(CharSequence rationaleTitle) {
            return this;
        }

        public Builder setDeniedTitle(CharSequence deniedTitle) {
            this.deniedTitle = deniedTitle;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence gotoSettingButtonText) {
            this.gotoSettingButtonText = gotoSettingButtonText;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            if (missingPermissions(context).isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            TedPermissionActivity.pending = this;
            context.startActivity(new Intent(context, TedPermissionActivity.class));
        }

        List<String> missingPermissions(Context context) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }
    }
}
