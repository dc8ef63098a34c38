/*
 * Drives the static PlaybackManager on Robolectric's shadow MediaPlayer and checks the current
 * track and the listener events it fires. A logging listener writes each callback into a shared
 * text buffer, so a test can compare the exact order of events. setUp rebuilds the player, the
 * playlist and the listener before every test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PlaybackManager.*;

import android.media.MediaPlayer;
import android.os.Looper;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackManagerTest {
    /**
     * This is static, so it outlives each test; setUp empties it before every run.
     */
    static final StringBuilder events = new StringBuilder();
    static final PlaybackManager.PlaybackListener LOG = new PlaybackManager.PlaybackListener() {
        public void onPlaybackPaused() { events.append("paused "); }
        public void onPlaybackStarted() { events.append("started "); }
        public void onTrackPrepared() { events.append("prepared "); }
        public void onTrackChanged(AudioTrack t) { events.append(t.getDisplayName()).append(' '); }
        public void onPlaybackStopped() { events.append("stopped "); }
    };
    /**
     * The fourth entry, "bad", is the one setUp makes fail to open.
     */
    List<AudioTrack> tracks = Arrays.asList(track("a", "", 0), track("b", "", 0), track("c", "", 0), track("bad", "", 0));

    public static AudioTrack track(String name, String artist, int ms) {
        AudioTrack t = new AudioTrack();
        t.setPath("/m/" + name);
        t.setDisplayName(name);
        t.setArtist(artist);
        t.setDuration(ms);
        return t;
    }

    @Before
    public void setUp() {
        // Every source plays for 1 s, except "bad" which cannot be opened.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Setting the data source to this path throws IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/m/bad"), new IOException());
        setMediaPlayer(new MediaPlayer());
        setPlaylist(tracks);
        // Removing before adding keeps LOG registered once, since the manager's state is static
        // and carries over between tests.
        removeListener(LOG);
        addListener(LOG);
        events.setLength(0);
    }

    @Test
    public void nextAndPreviousWrapAround() {
        setPlaylist(tracks.subList(0, 3));
        // With three tracks, next from index 2 wraps to 0, and previous from 0 wraps back to 2.
        playTrack(2);
        skipNext();
        assertSame(tracks.get(0), getCurrentTrack());
        skipPrevious();
        assertSame(tracks.get(2), getCurrentTrack());
    }

    @Test
    public void playPauseAndResumeTellTheListeners() {
        playTrack(1);
        // The track name comes first, then the preparation, then the start.
        assertEquals("b prepared started ", events.toString());
        togglePlayPause();
        assertFalse(isPlaying());
        togglePlayPause();
        assertTrue(isPlaying());
        assertEquals("b prepared started paused started ", events.toString());
    }

    @Test
    public void finishedTrackGoesOnToTheNext() {
        playTrack(0);
        // 1100 ms passes the 1000 ms length each source reports, so the track completes and the
        // next one starts playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertSame(tracks.get(1), getCurrentTrack());
        assertTrue(isPlaying());
    }

    @Test
    public void unplayableTrackStopsAndTogglePlaysTheFirst() {
        // Opening "bad" fails, so only a stop is reported and no track stays current. The toggle
        // then starts the first track.
        playTrack(3);
        assertEquals("stopped ", events.toString());
        assertNull(getCurrentTrack());
        togglePlayPause();
        assertSame(tracks.get(0), getCurrentTrack());
        assertTrue(isPlaying());
    }

    @Test
    public void formatTimeIsMinutesAndSeconds() {
        // 65999 ms is 65 s once the fraction is dropped, which gives 1:05. Seconds take two
        // digits, and minutes are not padded, as 12:00 shows.
        assertEquals("1:05", formatTime(65999));
        assertEquals("12:00", formatTime(720000));
    }
}
