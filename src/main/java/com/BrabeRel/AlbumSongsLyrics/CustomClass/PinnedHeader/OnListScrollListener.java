/*
 * A single-method callback; SingerAdapter.onScroll passes it its three scroll values unchanged
 * whenever a callback is set.
 */
package com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader;

/**
 * Receives the scroll position of a list whose adapter owns its scroll listener, e.g. to load the
 * next page when the last row comes into view.
 */
public interface OnListScrollListener {
    void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
