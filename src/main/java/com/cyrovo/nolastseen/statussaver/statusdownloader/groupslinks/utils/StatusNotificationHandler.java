package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.AppPreferences;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.MessageStore;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores each WhatsApp message notification: the sender's conversation row (last text, time,
 * unread count, photo) and the message itself, then sends the local broadcast "Msg".
 */
public class StatusNotificationHandler {

    private MessageStore store;

    @SuppressLint("NewApi")
    public void processNotification(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Only WhatsApp's single messages: group summaries repeat messages already stored.
        if (!"com.whatsapp".equals(sbn.getPackageName()) || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                || title == null || text == null) {
            return;
        }
        String sender = title.toString();
        byte[] photo = null;
        Icon largeIcon = notification.getLargeIcon();
        if (largeIcon != null) {
            Bitmap bitmap = ((BitmapDrawable) largeIcon.loadDrawable(context)).getBitmap();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            photo = out.toByteArray();
        }
        // "yyyy-MM-dd,HH:mm:ss" sorts in time order; the adapters show the part after the comma.
        String time = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date());
        String date = time.substring(0, time.indexOf(','));

        if (store == null) {
            store = new MessageStore(context).open();
        }
        AppPreferences prefs = new AppPreferences(context);
        if (store.checkAndMarkRead(sender)) {
            store.updateNewMessage(text.toString(), sender, prefs.getSelect() + 1, time, "i", photo, true);
        } else {
            store.insertNewMessage(text.toString(), sender, 1, time, "i", photo);
        }
        store.insertSentMessage(text.toString(), sender, date, time, "i", sender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Msg"));
    }
}
