/*
 * SQLite cache of three tables (singers, albums and apps), opened through SQLiteOpenHelper, which
 * runs onCreate the first time a database is requested. The column-name arrays drive both the
 * CREATE statements and the write loops, so one column order is shared by schema, insert and read.
 * Albums and apps are written with replace-on-conflict on their integer key, so saving an existing
 * id overwrites it. Singers have no key, so callers clear them before reinserting. Every read
 * returns a fresh ArrayList, which is empty when nothing matches.
 */
package app.lyrics.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.lyrics.core.models.MoreAppItem;
import app.lyrics.core.models.SingerItem;
import lyrics.app.core.models.AlbumModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The offline cache: singers, the albums of each singer (the album's artist) and the more-apps
 * list.
 */
public class AlbumDatabase extends SQLiteOpenHelper {

    /**
     * Index 0 is the INTEGER key and every later entry becomes a TEXT column. getAlbumsBySinger
     * reads by these positions, for example getString(16) is update_song_date, and saveAlbum's
     * field array follows the same order. Inserting a name mid-array therefore shifts both places.
     */
    private static final String[] ALBUM_COLUMNS = {"album_id", "album_name", "language", "actors_actresses",
            "artist", "release_date", "rated", "runtime", "genre", "director", "writer", "plot", "country",
            "awards", "metascore", "modified_date", "update_song_date"};
    /**
     * Same layout as ALBUM_COLUMNS: id first, then eight TEXT columns that getAllApps reads by
     * position.
     */
    private static final String[] APP_COLUMNS = {"id", "assign_package", "app_name", "app_package",
            "app_link", "icon_file", "priority_id", "description", "entry_date"};

    /**
     * Opens or creates album_songs_lyrics.db at version 1.
     */
    public AlbumDatabase(Context context) {
        super(context, "album_songs_lyrics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // singers has no primary key, so inserting the same id twice keeps both rows.
        db.execSQL("CREATE TABLE singers (id INTEGER, name TEXT)");
        // textColumns(ALBUM_COLUMNS) yields "album_name TEXT, language TEXT, ... update_song_date
        // TEXT", which follows the key column.
        db.execSQL("CREATE TABLE albums (album_id INTEGER PRIMARY KEY, " + textColumns(ALBUM_COLUMNS) + ")");
        db.execSQL("CREATE TABLE apps (id INTEGER PRIMARY KEY, " + textColumns(APP_COLUMNS) + ")");
    }

    // The columns after the first (the key), each as TEXT.
    private static String textColumns(String[] columns) {
        // Joining on " TEXT, " puts the type between names, and the trailing " TEXT" types the
        // last one. For example, {"id", "a", "b"} gives "a TEXT, b TEXT".
        return String.join(" TEXT, ", Arrays.copyOfRange(columns, 1, columns.length)) + " TEXT";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Removes every singer row. A full reload needs this first, because singer rows have no key
     * that an insert could replace.
     */
    public void clearSingers() {
        getWritableDatabase().delete("singers", null, null);
    }

    /**
     * Appends one row with no duplicate check, so de-duplication is the caller's job.
     */
    public void insertSinger(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        getWritableDatabase().insert("singers", null, values);
    }

    public ArrayList<SingerItem> getAllSingers() {
        ArrayList<SingerItem> singers = new ArrayList<>();
        // A null column list selects id then name in creation order, which is why the loop reads
        // positions 0 and 1. Rows are sorted by name ignoring case, and try-with-resources closes
        // the cursor even if reading throws.
        try (Cursor cursor = getReadableDatabase().query("singers", null, null, null, null, null, "name COLLATE NOCASE")) {
            while (cursor.moveToNext()) {
                SingerItem singer = new SingerItem();
                singer.id = cursor.getInt(0);
                singer.name = cursor.getString(1);
                singers.add(singer);
            }
        }
        return singers;
    }

    public void saveAlbum(AlbumModel album) {
        // fields lines up with ALBUM_COLUMNS by index. Slot 0 is null because the key is put
        // separately as an int, and the loop starts at 1.
        String[] fields = {null, album.albumName, album.language, album.actorsActresses, album.artist,
                album.releaseDate, album.rated, album.runtime, album.genre, album.director, album.writer,
                album.plot, album.country, album.awards, album.metascore, album.modifiedDate, album.updateSongDate};
        ContentValues values = new ContentValues();
        values.put("album_id", album.albumId);
        for (int i = 1; i < ALBUM_COLUMNS.length; i++) {
            values.put(ALBUM_COLUMNS[i], fields[i]);
        }
        // On an existing album_id the old row is deleted and this one inserted. The new row gets a
        // fresh rowid, so a re-saved album moves to the end of getAlbumsBySinger's rowid order.
        getWritableDatabase().insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<AlbumModel> getAlbumsBySinger(String singer) {
        ArrayList<AlbumModel> albums = new ArrayList<>();
        // Exact, case-sensitive match on artist. Ordering by rowid returns albums in the order
        // they were last saved.
        try (Cursor c = getReadableDatabase().query("albums", ALBUM_COLUMNS, "artist = ?", new String[]{singer}, null, null, "rowid")) {
            while (c.moveToNext()) {
                AlbumModel album = new AlbumModel();
                // Positions follow the ALBUM_COLUMNS array passed to the query, not the table's
                // own column order.
                album.albumId = c.getInt(0);
                album.albumName = c.getString(1);
                album.language = c.getString(2);
                album.actorsActresses = c.getString(3);
                album.artist = c.getString(4);
                album.releaseDate = c.getString(5);
                album.rated = c.getString(6);
                album.runtime = c.getString(7);
                album.genre = c.getString(8);
                album.director = c.getString(9);
                album.writer = c.getString(10);
                album.plot = c.getString(11);
                album.country = c.getString(12);
                album.awards = c.getString(13);
                album.metascore = c.getString(14);
                album.modifiedDate = c.getString(15);
                album.updateSongDate = c.getString(16);
                albums.add(album);
            }
        }
        return albums;
    }

    public void deleteAlbumsBySinger(String singer) {
        // Uses the same exact artist match as getAlbumsBySinger, so it removes exactly the albums
        // that call would return.
        getWritableDatabase().delete("albums", "artist = ?", new String[]{singer});
    }

    public void insertApp(int id, String assignPackage, String appName, String appPackage, String appLink,
                          String iconFile, String priorityId, String description, String entryDate) {
        // Same pattern as saveAlbum: slot 0 stays null because id is put separately, and the
        // remaining slots line up with APP_COLUMNS.
        String[] fields = {null, assignPackage, appName, appPackage, appLink, iconFile, priorityId, description, entryDate};
        ContentValues values = new ContentValues();
        values.put("id", id);
        for (int i = 1; i < APP_COLUMNS.length; i++) {
            values.put(APP_COLUMNS[i], fields[i]);
        }
        // An existing id is replaced, so reloading the list updates rows instead of failing.
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<MoreAppItem> getAllApps() {
        ArrayList<MoreAppItem> apps = new ArrayList<>();
        // Sorted by id ascending, and the positions read below follow APP_COLUMNS.
        try (Cursor c = getReadableDatabase().query("apps", APP_COLUMNS, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                MoreAppItem app = new MoreAppItem();
                app.id = c.getInt(0);
                app.assignPackage = c.getString(1);
                app.appName = c.getString(2);
                app.appPackage = c.getString(3);
                app.appLink = c.getString(4);
                app.iconFile = c.getString(5);
                app.priorityId = c.getString(6);
                app.description = c.getString(7);
                app.entryDate = c.getString(8);
                apps.add(app);
            }
        }
        return apps;
    }
}
