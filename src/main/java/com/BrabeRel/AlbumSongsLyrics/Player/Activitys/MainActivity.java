/*
 * Shows the music player layout with its header and wires one button that starts the theme picker
 * with is_from_music set to true. No state is kept here; the header comes from BaseActivity and
 * everything else from the layout.
 */
package com.BrabeRel.AlbumSongsLyrics.Player.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.BrabeRel.AlbumSongsLyrics.Activities.ThemeSelectActivity;
import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * The music player screen: the header and a "Theme" button that opens the theme picker in
 * music mode (is_from_music), so applying a theme returns here.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because findViewById returns null until
        // the views exist.
        setContentView(R.layout.activity_music_player);
        showHeader(getString(R.string.screen_title_music_player));
        findViewById(R.id.btn_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ThemeSelectActivity.class);
                intent.putExtra("is_from_music", true);
                startActivity(intent);
            }
        });
    }
}
