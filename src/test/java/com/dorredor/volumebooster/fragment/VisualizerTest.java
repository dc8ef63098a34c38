/*
 * Robolectric tests for the music visualizer page (page 3): songs come from a test ContentProvider
 * registered as "media", and playback goes through the static PlaybackManager, backed by a shadow
 * MediaPlayer. The tests tap song rows and controls, then check labels, icons, visibility and the
 * playback state. setUp makes each source report 180000 ms with no preparation delay, and runs the
 * song scan's AsyncTask inline. start() opens the page and insists the loading view is gone before
 * a test reads anything.
 */
package com.dorredor.volumebooster.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.*;
import static unnamed.PlaybackManager.*;

import android.content.*;
import android.database.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;
import com.dorredor.volumebooster.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VisualizerTest {
    /** The device's MediaStore with two songs. */
    public static class Songs extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and order, and returns the same two rows every time.
         * Durations are millisecond strings: 65000 is "1:05" and 125000 is "2:05".
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_display_name", "artist", "duration", "album", "album_id"});
            c.addRow(new Object[] {"/m/a", "Alpha.mp3", "Ann", "65000", "X", 1});
            c.addRow(new Object[] {"/m/b", "Beta.mp3", "Bob", "125000", "X", 1});
            return c;
        }
        public String getType(Uri u) { return null; }
        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The page under test, set by start().
     */
    FragmentVisualizer f;

    @Before
    public void setUp() {
        // MediaInfo takes a duration of 180000 ms and a preparation delay of 0, for every data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        setMediaPlayer(new MediaPlayer());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the song scan runs at once
    }

    void start() {
        MainActivity a = TestApp.startMain();
        // Selects page 3 so that the fragment is shown before it is fetched and checked.
        a.mViewpager.setCurrentItem(3);
        f = TestApp.page(a, 3);
        TestApp.idle();
        // The loading view is hidden once the inline scan has finished.
        assertEquals(GONE, f.loadingView.getVisibility());
    }

    void click(int id) {
        f.getView().findViewById(id).performClick();
        TestApp.idle();
    }

    String text(int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    int icon() {
        // The drawable resource that the play/pause button was last given.
        return shadowOf(f.mImagePlay.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedSongPlaysWithItsNameArtistPositionAndVisualizer() {
        // Registering under the "media" authority sends MediaStore queries to Songs. It must
        // happen before start(), which runs the scan.
        Robolectric.setupContentProvider(Songs.class, "media");
        start();
        assertEquals(GONE, f.mTextNoContent.getVisibility());
        assertEquals(2, f.recyclerView.getAdapter().getItemCount());
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs 2500 ms of main-looper time, so the position label shows whole seconds: "0:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(isPlaying());
        assertEquals("Beta.mp3", text(R.id.text_name_song));
        assertEquals("Bob", text(R.id.text_singer));
        assertEquals("2:05", text(R.id.time_total));
        assertEquals("0:02", text(R.id.time_start));
        assertEquals(VISIBLE, f.visualizerView.getVisibility());
        assertEquals(GONE, f.recyclerView.getVisibility());
        // The GL view sits inside the visualizer view, which replaced the song list on screen.
        assertSame(f.visualizerView, f.glView.getParent());
    }

    @Test
    public void noSongsShowsNoContent() {
        // No provider is registered, so the scan finds no songs.
        start();
        assertEquals(VISIBLE, f.mTextNoContent.getVisibility());
        assertEquals(GONE, f.recyclerView.getVisibility());
    }

    @Test
    public void controlsDrivePlaybackAndTheViews() {
        Robolectric.setupContentProvider(Songs.class, "media");
        start();
        f.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestApp.idle();
        // While playing, the button shows the pause icon.
        assertEquals(R.drawable.ic_pause, icon());
        click(R.id.play_or_pause);
        assertFalse(isPlaying());
        assertEquals(R.drawable.ic_play_media, icon());
        click(R.id.play_or_pause);
        assertTrue(isPlaying());
        // Next moves from row 0, Alpha, to row 1, Beta, and previous moves back.
        click(R.id.next);
        assertEquals("Beta.mp3", text(R.id.text_name_song));
        click(R.id.previous);
        assertEquals("Alpha.mp3", text(R.id.text_name_song));

        // Calls the listener directly with fromUser true, as a drag would. Progress is in
        // milliseconds, so 60000 seeks to 60 s.
        shadowOf(f.mSeekbar).getOnSeekBarChangeListener().onProgressChanged(f.mSeekbar, 60000, true); // dragged
        TestApp.idle();
        assertEquals(60, getPosition() / 1000);

        // Each tap on the visualizer toggles the control bar.
        click(R.id.visualizer_view);
        assertEquals(GONE, f.mLayoutControlMedia.getVisibility());
        click(R.id.visualizer_view);
        assertEquals(VISIBLE, f.mLayoutControlMedia.getVisibility());
        // The list button switches between the song list and the visualizer, and back again.
        click(R.id.layout_list_song);
        assertEquals(VISIBLE, f.recyclerView.getVisibility());
        assertEquals(GONE, f.visualizerView.getVisibility());
        click(R.id.layout_list_song);
        assertEquals(GONE, f.recyclerView.getVisibility());
    }
}
