/*
 * Shows the settings layout with its header and opens ThemeSelectActivity when the theme row is
 * tapped. The listener uses SettingActivity.this as the context because a plain this would refer
 * to the listener itself.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * Settings: one "Theme" row that opens the theme picker.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showHeader(getString(R.string.screen_title_setting));
        findViewById(R.id.tv_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts the picker with no extras.
                startActivity(new Intent(SettingActivity.this, ThemeSelectActivity.class));
            }
        });
    }
}
