/*
 * Robolectric tests that open the album list screen for a singer against the stub backend. They
 * check what the screen shows, what it requests and what it leaves in AlbumDatabase. Each test
 * takes a freshly reset stub from AppRun.backend, and AppRun.open lets the screen run until its
 * first requests are answered. Offline cases switch connectivity with AppRun.online. The stub's
 * album data decides page sizes and which singer has none, so the counts asserted here follow from
 * that data.
 */
package com.BrabeRel.AlbumSongsLyrics;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.BrabeRel.AlbumSongsLyrics.Activities.AlbumDetailActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.AlbumListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.lyrics.core.storage.AlbumDatabase;
import app.lyrics.core.storage.AppSettings;
import lyrics.app.core.models.AlbumModel;
import stub.StubBackend;

/** A singer's albums and an album's screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {
    /**
     * The method name the stub records requests under; it matches the method AlbumLoadTask puts in
     * its URL.
     */
    private static final String ALBUMS_METHOD = "GetAlbumsBySinger";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // A reset stub per test keeps request counts and received forms from one test out of the
        // next.
        backend = AppRun.backend();
    }

    private static AlbumListActivity open(String singer) {
        // The singer goes in the singer_name extra. open returns after a second of app time, by
        // which the first page has normally arrived.
        return AppRun.open(AlbumListActivity.class, new Intent().putExtra("singer_name", singer));
    }

    private List<String> cached(String singer) {
        List<String> names = new ArrayList<>();
        // Reads the cache straight from the database, apart from what the screen shows.
        for (AlbumModel a : new AlbumDatabase(ctx).getAlbumsBySinger(singer)) names.add(a.albumName);
        return names;
    }

    private void cache(int id, String name, String singer) {
        AlbumModel a = new AlbumModel();
        a.albumId = id;
        a.albumName = name;
        a.artist = singer;
        new AlbumDatabase(ctx).saveAlbum(a);
    }

    private static List<String> texts(AlbumListActivity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    private static boolean shown(AlbumListActivity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static ListView list(AlbumListActivity a) {
        return a.findViewById(R.id.lv_album);
    }

    @Test
    public void firstPageIsShownAndReplacesTheSingersCache() {
        cache(99, "Stale", "Queen");
        cache(98, "Kept", "Adele");
        List<String> texts = texts(open("Queen"));
        assertTrue(texts.contains("Queen's Album list"));
        assertTrue(texts.containsAll(List.of("Queen", "Queen II", "Sheer Heart Attack", "1973-06-01", "English")));
        assertEquals("0", backend.received(ALBUMS_METHOD).get(0).get("offset"));
        assertFalse(cached("Queen").contains("Stale"));
        assertTrue(cached("Queen").contains("A Day at the Races"));
        assertEquals(List.of("Kept"), cached("Adele"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilNoRecord() {
        AlbumListActivity a = open("Queen");
        ListView lv = list(a);
        lv.setSelection(lv.getCount() - 1);
        AppRun.until(() -> backend.requests(ALBUMS_METHOD) >= 2 && lv.getAdapter().getCount() == 8);
        assertEquals("5", backend.received(ALBUMS_METHOD).get(1).get("offset"));
        assertEquals("Jazz", ((AlbumModel) lv.getItemAtPosition(6)).albumName);
        lv.setSelection(lv.getCount() - 1);
        AppRun.until(() -> backend.requests(ALBUMS_METHOD) >= 3);
        // These pauses give any late request time to be sent before the counts are checked.
        AppRun.run(500);
        lv.setSelection(0);
        AppRun.run(200);
        lv.setSelection(lv.getCount() - 1);
        AppRun.run(500);
        assertEquals(3, backend.requests(ALBUMS_METHOD));
        assertEquals(8, lv.getAdapter().getCount());
    }

    @Test
    public void offlineShowsCachedAlbumsWithoutRequest() {
        cache(1, "Cached One", "Queen");
        AppRun.online(false);
        AlbumListActivity a = open("Queen");
        assertTrue(texts(a).contains("Cached One"));
        assertFalse(shown(a, R.id.ll_no_internet));
        assertEquals(0, backend.requests(ALBUMS_METHOD));
    }

    @Test
    public void offlineWithoutCacheOffersRetry() {
        AppRun.online(false);
        AlbumListActivity a = open("Adele");
        assertTrue(shown(a, R.id.ll_no_internet));
        assertFalse(shown(a, R.id.lv_album));
        AppRun.online(true);
        AppRun.click(a.findViewById(R.id.btn_retry_internet));
        AppRun.until(() -> texts(a).contains("25"));
        assertFalse(shown(a, R.id.ll_no_internet));
        assertTrue(texts(a).containsAll(List.of("19", "21")));
    }

    @Test
    public void emptyAndFailedAnswersShowTheirPanels() {
        AlbumListActivity none = open("ABBA");
        assertTrue(shown(none, R.id.ll_no_record));
        assertFalse(shown(none, R.id.lv_album));
        backend.data.remove("albums");
        AlbumListActivity failed = open("Queen");
        assertTrue(shown(failed, R.id.ll_no_data));
        assertFalse(shown(failed, R.id.ll_no_record));
        AppRun.until(() -> !backend.received("AppLog").isEmpty());
    }

    @Test
    public void tappingAnAlbumOpensItsScreen() throws Exception {
        // An ads flag other than "true" means no ads: the tap opens the album at once.
        AppSettings.setIsAdShow(ctx, "");
        AppSettings.setAdShowSequence(ctx, "1");
        AlbumListActivity a = open("Queen");
        assertTrue(AppRun.tap(a.getWindow().getDecorView(), "Queen II"));
        Intent next = AppRun.nextStarted();
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the started intent, so its texts show what the album
        // extra carried.
        String details = AppRun.texts(AppRun.open(next).getWindow().getDecorView()).toString();
        assertTrue(details, details.contains("Album: Queen II"));
        assertTrue(details, details.contains("Plot: Second studio album."));
        assertTrue(details, details.contains("Release date: 1974-06-01"));
    }

    @Test
    public void withAdsOnTheTapProceedsAfterBothAdsFail() {
        AppSettings.setIsAdShow(ctx, "true");
        AppSettings.setAdShowSequence(ctx, "3");
        AlbumListActivity a = open("Adele");
        assertTrue(AppRun.tap(a.getWindow().getDecorView(), "21"));
        assertNull(AppRun.nextStarted());
        AppRun.run(300);
        Intent next = AppRun.nextStarted();
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", ((AlbumModel) next.getSerializableExtra("album")).albumName);
    }

    @Test
    public void backFinishes() {
        AlbumListActivity a = open("Adele");
        // The back image finishes the list screen.
        AppRun.click(a.findViewById(R.id.iv_back_home));
        assertTrue(a.isFinishing());
    }
}
