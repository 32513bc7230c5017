/*
 * Receives each notification the system posts while this listener is connected and passes it, with
 * this service as context, to one StatusNotificationHandler; removed notifications are ignored.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils;

import android.annotation.SuppressLint;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotifiactionServiceStart extends NotificationListenerService {

    StatusNotificationHandler helper = new StatusNotificationHandler();

    @Override
    @SuppressLint("NewApi")
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    @SuppressLint("NewApi")
    public void onNotificationPosted(StatusBarNotification sbn) {
        helper.processNotification(this,sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
