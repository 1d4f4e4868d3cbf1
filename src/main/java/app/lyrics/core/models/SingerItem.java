/*
 * One row of the singers table, as AlbumDatabase.getAllSingers reads it.
 */
package app.lyrics.core.models;

public class SingerItem {
    public int id;
    public String name;
}
