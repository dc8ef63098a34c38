/*
 * Builds MainActivity as a returning user. startMain grants storage and audio and writes
 * is_ask_permission and is_first_run as true before the activity is created. It then runs the main
 * looper so posted setup work is done. page fetches a pager fragment by position, and idle drains
 * the main looper.
 */
package com.dorredor.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.Preferences;

/** Starts the app's main screen as a returning user: permissions granted and already confirmed. */
public final class TestApp {
    private TestApp() {
    }

    public static ActivityController<MainActivity> startMain(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        // These preferences are written before setup, so onCreate already reads them.
        prefs.putBoolean("is_ask_permission", true);
        prefs.putBoolean("is_first_run", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static MainActivity startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** The fragment of the main pager's page (0 volume, 1 booster, 2 equalizer, 3 visualizer). */
    public static <T extends Fragment> T page(MainActivity activity, int position) {
        // The cast is unchecked: asking for the wrong fragment type throws ClassCastException in
        // the caller when the result is assigned.
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.mViewpager.getAdapter().instantiateItem(activity.mViewpager, position);
        return fragment;
    }

    public static void idle() {
        // Runs only tasks already due; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
