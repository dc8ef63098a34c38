/*
 * Robolectric tests for the equalizer page (page 2 of the main activity), EqualizerService and the
 * shared Equalizer effect. They check that slider taps set band levels and labels, that levels are
 * kept in Preferences across a pause and a restart, and that the on/off switch starts and stops
 * the service. Before each test the EqualizerManager singleton is reset through reflection and its
 * new effect is given a -1500..1500 level range and five center frequencies, so levels and labels
 * come out predictable. The text and bar helpers find views by child position inside each band
 * row, and touch taps a slider with synthetic events.
 */
package com.dorredor.volumebooster.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorredor.volumebooster.MainActivity;
import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;
import com.dorredor.volumebooster.service.EqualizerService;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import unnamed.EqualizerManager;
import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * The Robolectric application, used for preferences, started and stopped services, and the
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Preferences prefs;
    /**
     * The Equalizer held by the current EqualizerManager. newEffect replaces it, and the service
     * test reads it again because the service builds its own manager.
     */
    private Equalizer effect;

    // EqualizerManager is a process-wide singleton: each test starts with a new process's effect.
    @Before
    public void setUp() throws Exception {
        prefs = Preferences.getInstance(app);
        newEffect();
    }

    @After
    public void tearDown() throws Exception {
        // The field is static, so both the receiver and the value are null. This drops the
        // singleton so the next test's getInstance builds a new manager.
        field(EqualizerManager.class, "instance").set(null, null);
    }

    // Robolectric's effect has a [0,0] level range and 0 Hz bands: give it a device's.
    private void newEffect() throws Exception {
        // The manager is dropped before init so that init(0) runs on a new instance and creates a
        // new Equalizer, not one left over from an earlier call.
        field(EqualizerManager.class, "instance").set(null, null);
        EqualizerManager.getInstance().init(0);
        effect = currentEffect();
        // With this range, levels are shown as level/100 with a sign: 1500 becomes "+15.0" and
        // -1500 becomes "-15.0".
        effect.setParameter(new int[] {Equalizer.PARAM_LEVEL_RANGE}, new short[] {-1500, 1500});
        // Center frequencies are in milliHertz: 60000 is shown as "60Hz" and 14000000 as "14KHz".
        int[] milliHertz = {60000, 230000, 910000, 3600000, 14000000};
        // The parameter key is the pair {PARAM_CENTER_FREQ, band index}, one call per band.
        for (int b = 0; b < 5; b++) effect.setParameter(new int[] {Equalizer.PARAM_CENTER_FREQ, b}, new int[] {milliHertz[b]});
    }

    private static Equalizer currentEffect() throws Exception {
        // Reads the manager's private "equalizer" field, which belongs to whichever instance
        // getInstance returns now.
        return (Equalizer) field(EqualizerManager.class, "equalizer").get(EqualizerManager.getInstance());
    }

    @Test
    public void switchTurnsServiceAndEffectOnThenOff() {
        // This saved level must lose to the slider's value further down.
        prefs.putInt("band_0", -700);
        MainActivity activity = TestApp.startMain();
        FragmentEqualizer page = TestApp.page(activity, 2);
        // A tap at the top (fraction 0) moves band 0 to the range's maximum, 1500.
        touch(bar(page, 0), 0f);
        // Clears services started while the activity launched, so the next read returns the one
        // the switch starts.
        shadowOf(app).clearStartedServices();
        page.mBtnOnOff.performClick();
        TestApp.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EqualizerService.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs.getBoolean("equalizer_service", false));
        assertEquals(activity.getString(R.string.active), ShadowToast.getTextOfLatestToast());
        assertTrue(effect.getEnabled());
        // The service keeps the level the slider shows, not the one saved before it.
        Robolectric.buildService(EqualizerService.class, started).create().startCommand(0, 1);
        // The service applies 1500, the slider's level, and not the saved -700.
        assertEquals(1500, effect.getBandLevel((short) 0));

        // Lists EqualizerService among the running services in the shadow ActivityManager before
        // the second click, which then stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, EqualizerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        page.mBtnOnOff.performClick();
        TestApp.idle();
        assertEquals(EqualizerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("equalizer_service", true));
        assertEquals(activity.getString(R.string.deactive), ShadowToast.getTextOfLatestToast());
        assertFalse(effect.getEnabled());
    }

    @Test
    public void bandSliderSetsLabelledLevelSavedOnPauseAndRestoredOnNextStart() throws Exception {
        // Passing an explicit Intent returns the controller, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> first = TestApp.startMain(new Intent(app, MainActivity.class));
        FragmentEqualizer page = TestApp.page(first.get(), 2);
        assertEquals("60Hz", text(page, 0, 2));
        assertEquals("14KHz", text(page, 4, 2));
        // Fractions 0, 0.5 and 1 from the top give levels 1500, 0 and -1500. For example, i = 1
        // gives 1500 - 1500*1 = 0, which is labelled "0.0".
        String[] labels = {"+15.0", "0.0", "-15.0"};
        for (int i = 0; i < 3; i++) {
            touch(bar(page, 0), i / 2f);
            assertEquals(labels[i], text(page, 0, 0));
            assertEquals(1500 - 1500 * i, effect.getBandLevel((short) 0));
        }
        // Pausing stores each band level; the last tap left band 0 at -1500.
        first.pause();
        assertEquals(-1500, prefs.getInt("band_0", 0));
        first.stop().destroy();

        // A fresh manager and effect, as in a new process, so the restored level can only come
        // from Preferences.
        newEffect();
        page = TestApp.page(TestApp.startMain(), 2);
        assertEquals("-15.0", text(page, 0, 0));
        // Progress 0 is the slider's bottom end, which stands for the minimum level of -1500.
        assertEquals(0, bar(page, 0).getProgress());
    }

    @Test
    public void serviceAppliesSavedLevelsAndIsStartedAtLaunchWhenLeftOn() throws Exception {
        prefs.putInt("band_2", -700);
        // Dropping the singleton makes the service create the manager and its effect itself; that
        // effect is read after the start.
        field(EqualizerManager.class, "instance").set(null, null);
        Robolectric.buildService(EqualizerService.class).create().startCommand(0, 1);
        effect = currentEffect();
        assertEquals(-700, effect.getBandLevel((short) 2));
        assertTrue(effect.getEnabled());

        // With the flag saved as on, launching the main activity starts EqualizerService. All
        // started services are searched because others may start first.
        prefs.putBoolean("equalizer_service", true);
        TestApp.startMain();
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> EqualizerService.class.getName().equals(i.getComponent().getClassName())));
    }

    /** A device whose equalizer has six bands. */
    @Implements(Equalizer.class)
    public static class SixBands extends ShadowEqualizer {
        /**
         * Answers PARAM_NUM_BANDS with 6. Any other parameter falls through to ShadowEqualizer.
         * ByteBuffer.equals compares the remaining bytes, so the request matches the int-encoded
         * key.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            return parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_NUM_BANDS)))
                    ? Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 6)))
                    : super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = SixBands.class)
    public void aSixthBandWithNoSavedLevelStartsFlat() {
        FragmentEqualizer page = TestApp.page(TestApp.startMain(), 2);
        // One band row for each of the six bands the shadow reports.
        assertEquals(6, page.mBandsContainer.getChildCount());
        assertEquals("+4.0", text(page, 0, 0));
        // Band 5 has no saved "band_5" level and shows flat 0.0, while band 0 shows +4.0.
        assertEquals("0.0", text(page, 5, 0));
    }

    // Child 0 of a band row is its level label, child 2 its frequency label.
    private static String text(FragmentEqualizer page, int band, int child) {
        return ((TextView) ((ViewGroup) page.mBandsContainer.getChildAt(band)).getChildAt(child)).getText().toString();
    }

    private static SeekBar bar(FragmentEqualizer page, int band) {
        // The slider is child 1 of the row's middle child, child 1.
        return (SeekBar) ((ViewGroup) ((ViewGroup) page.mBandsContainer.getChildAt(band)).getChildAt(1)).getChildAt(1);
    }

    // A tap at the given fraction of the slider's height from its top.
    private static void touch(SeekBar bar, float fromTop) {
        long now = SystemClock.uptimeMillis();
        // x stays at 0; only the vertical position selects the level.
        float y = bar.getHeight() * fromTop;
        // A press and a release 100 ms later at the same point, which the SeekBar handles as a tap
        // at that spot.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, y, 0));
        // Runs work posted by the slider's listeners before the test reads levels or labels.
        TestApp.idle();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class, private ones included.
        // setAccessible lets the tests read and write them.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
