/*
 * One Robolectric test for the volume page (page 0): a tap at the right end of each of the five
 * sliders raises its stream to the maximum, and releasing it plays a sample for that stream. Each
 * created MediaPlayer is collected through ShadowMediaPlayer's create listener, and the last one
 * is checked after each tap.
 */
package com.dorredor.volumebooster.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VolumeControlTest {

    @Test
    public void eachSliderSetsItsStreamAndReleasePlaysItsSample() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every sample reports 180000 ms and no preparation delay, so it can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Keeps every MediaPlayer in creation order, so the last entry is the sample just started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        FragmentVolumeControl page = TestApp.page(TestApp.startMain(), 0);
        AudioManager audio = page.getContext().getSystemService(AudioManager.class);
        // The three arrays are parallel: index i pairs a slider with its stream and its sample.
        // The system slider reuses the ringtone URI, and the media slider uses a raw resource.
        SeekBar[] bars = {page.mSeekBarPhone, page.mSeekBarAlarm, page.mSeekBarMedia, page.mSeekBarNotify, page.mSeekBarSystem};
        int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM};
        Object[] samples = {Settings.System.DEFAULT_RINGTONE_URI, Settings.System.DEFAULT_ALARM_ALERT_URI, R.raw.congrats,
                Settings.System.DEFAULT_NOTIFICATION_URI, Settings.System.DEFAULT_RINGTONE_URI};
        for (int i = 0; i < bars.length; i++) {
            // Each stream starts at volume 0.
            assertEquals(0, audio.getStreamVolume(streams[i]));
            long now = SystemClock.uptimeMillis();
            // x is the slider's full width, its right end, so the tap sets the maximum; y is the
            // vertical middle.
            float x = bars[i].getWidth(), y = bars[i].getHeight() / 2f;
            bars[i].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            bars[i].dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
            TestApp.idle();
            assertEquals(audio.getStreamMaxVolume(streams[i]), audio.getStreamVolume(streams[i]));
            ShadowMediaPlayer sample = shadowOf(players.get(players.size() - 1));
            // The media sample is loaded from a resource id, so it is compared through
            // getSourceResId; the others are compared by URI. The cast makes both branches
            // Objects, for assertEquals(Object, Object).
            assertEquals(samples[i], i == 2 ? (Object) sample.getSourceResId() : sample.getSourceUri());
            assertEquals(ShadowMediaPlayer.State.STARTED, sample.getState());
        }
    }
}
