/*
 * Shows the shared plain layout with the help title from a string resource. It has no other
 * behaviour.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.os.Bundle;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * How-to-use screen: the common header only.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        showHeader(getString(R.string.screen_title_help));
    }
}
