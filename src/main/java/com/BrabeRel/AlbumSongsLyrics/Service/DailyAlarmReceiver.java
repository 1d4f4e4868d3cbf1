/*
 * Runs on each alarm broadcast. On API 26 and up it first makes sure the reminder channel exists.
 * It then builds a pending intent that launches the splash screen in a new task and posts one
 * auto-cancelling notification under a fixed id. Because the id never changes, a second alarm
 * before the first notification is dismissed replaces it instead of stacking. The receiver keeps
 * no state between broadcasts.
 */
package com.BrabeRel.AlbumSongsLyrics.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.BrabeRel.AlbumSongsLyrics.Activities.SplashActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * Receives the daily alarm the splash schedules and shows a reminder notification that opens
 * the app.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {

    /**
     * The same id names the channel created below and the builder's target channel, so on API 26
     * and up both must stay equal.
     */
    public static final String CHANNEL_ID = "daily_reminder";
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Channels exist only from API 26. Creating one with an id that already exists does not
        // make a duplicate, so doing it on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.screen_reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        Intent open = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing splash forward instead of stacking another one on top.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT makes every alarm reuse and refresh the same pending
        // intent. FLAG_IMMUTABLE is required when targeting API 31 and up.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.screen_reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted (API 33+): nothing to show.
            e.printStackTrace();
        }
    }
}
