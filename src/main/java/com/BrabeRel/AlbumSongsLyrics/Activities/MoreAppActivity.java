/*
 * Reads every cached app row from AlbumDatabase on the main thread during onCreate. It hands the
 * list, with a computed cell width and height, to a three-column grid adapter.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BrabeRel.AlbumSongsLyrics.Adapters.MoreAppRvAdapter;
import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

import app.lyrics.core.storage.AlbumDatabase;

/**
 * Lists the apps stored in the database in a 3-column grid.
 */
public class MoreAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        showHeader(getString(R.string.screen_title_more_app));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Three columns: a third of the width each, 1.5 times as tall as wide.
        int itemWidth = metrics.widthPixels / 3;
        // A 1080-pixel-wide screen gives 360 by 540 per cell. Integer division drops any
        // remainder, so up to two pixels of width are left over.
        int itemHeight = itemWidth + itemWidth / 2;
        RecyclerView rvMoreApp = findViewById(R.id.rv_more_app);
        rvMoreApp.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is read once here, so apps saved later appear only when the screen is created
        // again.
        rvMoreApp.setAdapter(new MoreAppRvAdapter(this, new AlbumDatabase(this).getAllApps(), false, itemWidth, itemHeight));
    }
}
