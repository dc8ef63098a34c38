/*
 * Tests the booster page, pager position 1. Before each test, every MediaPlayer gets a 180-second
 * track and is recorded in players, then the main screen starts as a returning user. The main test
 * boosts three times. The first boost runs even with every stream at maximum and ends in a rating
 * dialog. The second only toasts. The third, from zero, raises all seven streams to maximum. The
 * other tests check that the scaled-up views are not clipped and that the game suggestion opens
 * the colour game.
 */
package com.dorredor.volumebooster.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.volumebooster.MainActivity;
import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;
import com.dorredor.volumebooster.game.GColorStartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_DTMF, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private FragmentAutoBooster page;
    private AudioManager audio;

    @Before
    public void start() {
        // Every data source gets the same 180000 ms duration, so any player the page creates can
        // be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = TestApp.startMain();
        page = TestApp.page(activity, 1);
        audio = activity.getSystemService(AudioManager.class);
    }

    @Test
    public void firstBoostRunsEvenAtMaximumThenOnlyToastsUntilAStreamIsLowerAndTakesAdPath() throws Exception {
        setAllStreams(true);
        tap(R.id.boost_iv);
        // The ticker is a real thread posting a message each second.
        for (int i = 0; i < 100 && page.mTextMessage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        assertTrue(page.mTextMessage.getText().length() > 0);
        idle10s();
        // The light has turned 3600 degrees, ten full turns, by the end of the boost.
        assertEquals(3600f, page.mBoostLight.getRotation(), 0f);
        assertTrue(players.stream().anyMatch(p -> shadowOf(p).getSourceResId() == R.raw.congrats && p.isPlaying()));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rating_container).getVisibility());
        // The success text is a space, then a number from 24 to 29, then a percent sign.
        assertTrue(((TextView) first.findViewById(R.id.text_percent_success)).getText().toString().matches(" 2[4-9]%"));

        tap(R.id.boost_iv);
        idle10s();
        assertEquals(activity.getString(R.string.boost_already), ShadowToast.getTextOfLatestToast());
        // The repeated boost only toasts, so the latest dialog is still the first one.
        assertSame(first, ShadowDialog.getLatestDialog());

        setAllStreams(false);
        tap(R.id.boost_iv);
        idle10s();
        for (int stream : STREAMS) assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        Dialog later = ShadowDialog.getLatestDialog();
        assertNotSame(first, later);
        assertEquals(View.GONE, later.findViewById(R.id.rating_container).getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h570dp")
    public void theGrownButtonRingAndLightShowWhole() {
        // The boost grows them to 1.25 times their size: no view around them may cut them off.
        for (View grown : new View[] {page.mBoost, page.mViewBorder, page.mBoostLight}) {
            grown.setScaleX(1.25f);
            grown.setScaleY(1.25f);
            RectF shown = new RectF(0, 0, grown.getWidth(), grown.getHeight());
            grown.getMatrix().mapRect(shown);
            for (View view = grown; view != page.getView(); view = (View) view.getParent()) {
                shown.offset(view.getLeft(), view.getTop());
                ViewGroup parent = (ViewGroup) view.getParent();
                assertTrue(!parent.getClipChildren() || new RectF(0, 0, parent.getWidth(), parent.getHeight()).contains(shown));
            }
        }
    }

    @Test
    public void suggestedGameOpensColourGameStart() {
        tap(R.id.suggest_button);
        assertEquals(GColorStartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void tap(int id) {
        page.getView().findViewById(id).performClick();
        TestApp.idle();
    }

    private void setAllStreams(boolean toMaximum) {
        // Flags 0: the volume is changed without showing any UI.
        for (int stream : STREAMS) audio.setStreamVolume(stream, toMaximum ? audio.getStreamMaxVolume(stream) : 0, 0);
    }

    private static void idle10s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
