/*
 * Shows the shared plain layout with a header title taken from a string resource. It holds no
 * content or state of its own.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.os.Bundle;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * About screen: the common header only.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        showHeader(getString(R.string.screen_title_about_us));
    }
}
