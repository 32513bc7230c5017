/*
 * Starts MyFirebaseMessagingService whenever this receiver gets a broadcast, without checking the
 * intent's action.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.services.MyFirebaseMessagingService;

public class BootBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAGG_BOOT_COMPLETE", "Restart Completed");
        try {
            Intent mapIntent = new Intent(context, MyFirebaseMessagingService.class);
            // startService throws IllegalStateException when the app is not allowed to start a
            // background service; that case is dropped so onReceive returns normally.
            context.startService(mapIntent);
        } catch (IllegalStateException ignored) {
        }
    }
}
