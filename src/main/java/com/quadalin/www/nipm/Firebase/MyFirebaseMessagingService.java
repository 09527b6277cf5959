/*
 * Shows a system notification for each incoming push message and chooses the screen it opens by
 * whether a visitor ID has been saved. onNewToken stores the registration token in shared
 * preferences. onMessageReceived reads the title and text, queries the user_id table that
 * verify_id fills, and targets Events with extra "dash" = "5" when a row exists, or Admin_dash
 * when there is no row or the query fails. The intent is wrapped with Events' parent stack in a
 * PendingIntent and posted.
 */
package com.quadalin.www.nipm.Firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.quadalin.www.nipm.Activity.Admin_dash;
import com.quadalin.www.nipm.Activity.Events;
import com.quadalin.www.nipm.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    Intent intent;
    SQLiteDatabase db;
    String user_id;
    /**
     * Keeps the token that Events and Admin_dash send to the server.
     */
    @Override
    public void onNewToken(String token) {
        getSharedPreferences(getString(R.string.FCM_PRE), MODE_PRIVATE).edit().putString(getString(R.string.FCM_TOKEN), token).apply();
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Title and body come from the notification payload, or, for a message with only a data
        // payload, from its title and msg, the keys push_notification sends.
        RemoteMessage.Notification notice = remoteMessage.getNotification();
        // With no notification payload and no "title" key in the data, the title is null.
        String title= notice != null ? notice.getTitle() : remoteMessage.getData().get("title");
        String mess= notice != null ? notice.getBody() : remoteMessage.getData().get("msg");
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        db = openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        try
        {
            // Only the first row is read, even if verify_id has inserted several.
            Cursor c = db.rawQuery("SELECT * FROM " + "user_id", null);
            if (c.moveToFirst()) {
                user_id = c.getString(0);
                intent = new Intent(this, Events.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("dash", "5");
            }
            else {
                intent = new Intent(this, Admin_dash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.close();
        }catch (Exception e)
        {
            e.getStackTrace();
            // A failed query, for example when the user_id table has not been created yet, falls
            // back to Admin_dash just like an empty table.
            intent = new Intent(this, Admin_dash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        db.close();
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Pressing back from the opened screen leads through the parent activities declared for
        // Events.
        stackBuilder.addParentStack(Events.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message, with
        // its intent replaced by the latest one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification noti = new Notification.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.logo)
                .setTicker(title).setWhen(0)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setContentText(mess)
                .setLights(Color.BLUE, 3000, 3000)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(notification).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The ID is always 0, so each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, noti);
    }
}
