/*
 * Reads the album from the launching intent and titles the header with its name. It builds one
 * text block by pairing each value with the label at the same index in a string-array resource,
 * and skips null or blank values so no empty labels appear.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.os.Bundle;
import android.widget.TextView;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

import lyrics.app.core.models.AlbumModel;

/**
 * Shows one album, passed as the Serializable extra "album": its name in the header and every
 * non-empty field as a "Label: value" line.
 */
public class AlbumDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        AlbumModel album = (AlbumModel) getIntent().getSerializableExtra("album");
        // Without the extra, the screen stays on the bare layout with no header title.
        if (album == null) return;
        showHeader(album.albumName);

        // Same order as the album_detail_labels array.
        String[] values = {album.albumName, album.artist, album.language, album.releaseDate,
                album.actorsActresses, album.genre, album.runtime, album.rated, album.director,
                album.writer, album.country, album.awards, album.metascore, album.plot};
        String[] labels = getResources().getStringArray(R.array.album_detail_labels);
        StringBuilder text = new StringBuilder();
        // Bounded by both arrays, so a shorter label array drops the trailing values instead of
        // throwing.
        for (int i = 0; i < values.length && i < labels.length; i++) {
            if (values[i] == null || values[i].trim().isEmpty()) continue;
            if (text.length() > 0) text.append("\n\n");
            // For example, artist "  X " with label "Artist" becomes "Artist: X", separated from
            // the previous entry by a blank line.
            text.append(labels[i]).append(": ").append(values[i].trim());
        }
        ((TextView) findViewById(R.id.tv_album_details)).setText(text);
    }
}
