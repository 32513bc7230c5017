/*
 * Turns incoming Firebase Cloud Messaging messages into notifications on the "urdu_app" channel.
 * onMessageReceived first makes sure that channel exists on Android O and later, then picks one of
 * two paths. A message with no data payload is shown from its notification title and body, and
 * tapping it views the body as a URI. A message with data is shown from its "title", "body" and
 * "data" keys, and tapping it opens MainActivity carrying those values. Both paths post with id 0,
 * so each new notification replaces the last one from this service.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.MainActivity;

import java.util.Map;

import view.deleted.message.whatsdelete.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public void showNotification(String title, String messageBody) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "urdu_app")
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentText(messageBody);

        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
        // The body text doubles as the tap target, so a body holding a web link opens that link in
        // whatever app handles it.
        resultIntent.setData(Uri.parse(messageBody));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and no flags, the system hands back an existing matching
        // PendingIntent instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
        notificationBuilder.setContentIntent(pendingIntent);


        // Issue the Notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(0, notificationBuilder.build());

    }

    public void showDataNotification(Map<String, String> data) {

        if (data != null) {

            // Missing keys come back as null. Without a "data" value the intent carries no link.
            String title = data.get("title");
            String msgBody = data.get("body");
            String websiteLink = data.get("data");

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "urdu_app")
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)

                    .setContentText(msgBody);
            // Any exception while building the tap intent or posting is swallowed, so that message
            // shows nothing.
            try {
                // Create Pending Intents.
                Intent resultIntent = new Intent(this, MainActivity.class);
                // The link becomes the intent's data URI only when present; the same values also
                // go in as extras so MainActivity can read them either way.
                if (websiteLink != null) resultIntent.setData(Uri.parse(websiteLink));
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("title", title);
                resultIntent.putExtra("body", msgBody);
                resultIntent.putExtra("data", websiteLink);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
                notificationBuilder.setContentIntent(pendingIntent);


                // Issue the Notification
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(0, notificationBuilder.build());

            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists still leaves a single channel, so this
            // can run on every message; the channel has to exist before notify on O and later.
            NotificationChannel channel = new NotificationChannel("urdu_app",
                    "WhatsDelete",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // An empty data map means a notification-only message; any data key sends the message down
        // the data path, even if it also has a notification part.
        if (remoteMessage.getData().isEmpty()) {
            Log.d("Exception", "simple: " + remoteMessage.getNotification().getTitle());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        } else {

            Log.d("Exception", "Data: " + remoteMessage.getData().get("data"));
            showDataNotification(remoteMessage.getData());
        }
    }
}
