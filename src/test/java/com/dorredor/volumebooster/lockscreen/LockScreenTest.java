/*
 * Robolectric tests for the lock screen. VolumeService opens LockScreenActivity on screen-off only
 * while a track plays. The screen shows the track, clock and date, and its buttons drive the
 * static PlaybackManager. setUp gives PlaybackManager a new MediaPlayer, whose sources report
 * 180000 ms, and a two-track playlist built with PlaybackManagerTest.track. tick() runs one second
 * of the main looper so that timed updates run, and click taps a view and then ticks.
 */
package com.dorredor.volumebooster.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PlaybackManager.*;
import static unnamed.PlaybackManagerTest.track;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.service.VolumeService;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    LockScreenActivity a;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        setMediaPlayer(new MediaPlayer());
        setPlaylist(Arrays.asList(track("One.mp3", "Ann", 65000), track("Two.mp3", "Bob", 125000)));
    }

    void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int icon() {
        return shadowOf(a.btnPlayPause.getDrawable()).getCreatedFromResId();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        tick();
    }

    @Test
    public void screenOffWhilePlayingStartsTheLockScreen() {
        // The app's launch has already started VolumeService; its intent is used to build the
        // service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VolumeService.class.getName(), service.getComponent().getClassName());
        // Runs the service's create and start, with the launch intent, before the broadcasts are
        // sent.
        Robolectric.buildService(VolumeService.class, service).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tick();
        // Screen-off while nothing plays starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity()); // nothing plays
        playTrack(0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tick();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // Starting an activity from outside an activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void showsTrackAndClockAndItsButtonsDrivePlayback() {
        playTrack(0);
        a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        tick();
        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // The title drops the extension: "One.mp3" is shown as "One".
        assertEquals("One", text(R.id.title_song));
        assertEquals("Ann", text(R.id.title_artist));
        // 65000 ms is shown as "1:05".
        assertEquals("1:05", text(R.id.total_duration));
        Calendar now = Calendar.getInstance();
        // The clock uses Calendar.HOUR, the 12-hour field, with both parts padded to two digits.
        assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR), now.get(Calendar.MINUTE)), text(R.id.txv_layout_unlock_time));
        // The date is the full weekday, the month name and the day, in the default locale.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(new Date()), text(R.id.txv_layout_unlock_day));

        click(R.id.btn_play_pause);
        assertFalse(isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_48dp, icon());
        // paused: the shown position is where playback stopped
        assertEquals(formatTime(getPosition()), text(R.id.current_time));
        // At least one tick has passed, so the paused position is past 0:00.
        assertNotEquals("0:00", text(R.id.current_time));
        click(R.id.btn_play_pause);
        assertTrue(isPlaying());
        assertEquals(R.drawable.ic_pause_white_48dp, icon());
        // Skip moves to the second playlist entry, whose 125000 ms shows as "2:05", and previous
        // returns to the first.
        click(R.id.btn_skip_next);
        assertEquals("Two", text(R.id.title_song));
        assertEquals("2:05", text(R.id.total_duration));
        click(R.id.btn_skip_previous);
        assertEquals("One", text(R.id.title_song));
    }
}
