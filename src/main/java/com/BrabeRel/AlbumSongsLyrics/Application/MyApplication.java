/*
 * Loads the server_url resource into a static field when the process starts; getServerUrl returns
 * null if it is read before Application.onCreate has run.
 */
package com.BrabeRel.AlbumSongsLyrics.Application;

import android.app.Application;

import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * Holds the backend's base URL, read once from the server_url setting; the tasks that have no
 * Context read it here too.
 */
public class MyApplication extends Application {

    private static String serverUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        serverUrl = getString(R.string.server_url);
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
