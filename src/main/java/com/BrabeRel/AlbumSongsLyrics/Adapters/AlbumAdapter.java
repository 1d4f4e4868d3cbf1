/*
 * Feeds a ListView one row per album, reusing recycled row views, and on a tap builds an intent
 * for AlbumDetailActivity with the album attached. The adapter never starts that intent itself; it
 * passes the intent to the listener, so the host screen decides how to launch it. The list is
 * stored without copying, so later changes to it show only after the host calls
 * notifyDataSetChanged.
 */
package com.BrabeRel.AlbumSongsLyrics.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrabeRel.AlbumSongsLyrics.Activities.AlbumDetailActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

import java.util.ArrayList;

import lyrics.app.core.models.AlbumModel;

/**
 * Album rows with name, artist, language and release date. A tap hands an intent for the album's
 * screen, carrying the AlbumModel as the "album" extra, to the listener.
 */
public class AlbumAdapter extends BaseAdapter {

    /**
     * Implemented by the host screen, which receives a ready-made intent instead of the adapter
     * starting it.
     */
    public interface OnAlbumSelectedListener {
        void onAlbumSelected(Intent intent);
    }

    private final ArrayList<AlbumModel> albums;
    private final Context context;
    private final OnAlbumSelectedListener listener;

    public AlbumAdapter(ArrayList<AlbumModel> albums, Context context, OnAlbumSelectedListener listener) {
        this.albums = albums;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumModel getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the ListView has no recycled view; attach is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_album, parent, false);
        }
        // Final so the click listener below captures this row's album. A recycled view gets a new
        // listener on every bind, which replaces the previous row's listener.
        final AlbumModel album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(album.albumName);
        ((TextView) convertView.findViewById(R.id.tv_album_artist)).setText(album.artist);
        ((TextView) convertView.findViewById(R.id.tv_album_language)).setText(album.language);
        ((TextView) convertView.findViewById(R.id.tv_album_release_date)).setText(album.releaseDate);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putExtra with an object compiles only for Serializable or Parcelable types, so
                // AlbumModel must stay one of them.
                Intent intent = new Intent(context, AlbumDetailActivity.class).putExtra("album", album);
                // With a null listener the tap does nothing.
                if (listener != null) listener.onAlbumSelected(intent);
            }
        });
        return convertView;
    }
}
