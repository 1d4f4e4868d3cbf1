/*
 * A plain album record whose public fields are set directly. Being Serializable, it can travel
 * between screens as an intent extra, as the album screen receives it under the album key.
 */
package lyrics.app.core.models;

import java.io.Serializable;

public class AlbumModel implements Serializable {
    public int albumId;
    public String albumName;
    public String language;
    public String actorsActresses;
    public String artist;
    public String releaseDate;
    public String rated;
    public String runtime;
    public String genre;
    public String director;
    public String writer;
    public String plot;
    public String country;
    public String awards;
    public String metascore;
    public String modifiedDate;
    public String updateSongDate;
}
