/*
 * A started service that does no work and refuses binding. Returning START_STICKY asks the system
 * to recreate it after the process is killed.
 */
package com.BrabeRel.AlbumSongsLyrics.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service the splash restarts on each launch below API 26. It holds no work of its
 * own; the daily reminder itself comes from DailyAlarmReceiver.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
