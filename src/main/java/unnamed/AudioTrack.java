/*
 * Holds one track's fields, filled through setters and read back through getters; getTitle derives
 * a title from the display name, and getDuration is the length PlaybackManager reports for its
 * current track.
 */
package unnamed;

/**
 * One song from the device's MediaStore, as the visualizer tab lists it.
 */
public class AudioTrack {
    private String path;
    private String displayName;
    private String artist;
    private int duration;
    private String albumArtUri;
    private Long albumId;
    private String album;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The file name without its extension: "Song.mp3" gives "Song".
     */
    public String getTitle() {
        // displayName must be set before this call. With dot > 0, a name whose only dot is its
        // first character, such as ".hidden", is returned whole, and so is a name with no dot
        // (lastIndexOf gives -1); "a.b.mp3" gives "a.b".
        int dot = displayName.lastIndexOf('.');
        return dot > 0 ? displayName.substring(0, dot) : displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Length in milliseconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
