/*
 * Starts the app the way the launcher would, under Robolectric with native graphics. The test
 * checks the application class and target SDK, grants storage and audio, then builds the activity
 * named by the package's launch intent. It confirms the first-start dialog, then checks which tabs
 * are shown and which one is selected, and that the tips screen opened. Finally it draws the decor
 * view into a PNG file.
 */
package com.dorredor.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher intent of the manifest, through BaseApplication, with storage and audio
 * granted. Prints what the screen shows and saves a picture of it (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstStartConfirmsPermissionsThenOpensOnBooster() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Below 33, so that phones on Android 13 and later still grant READ_EXTERNAL_STORAGE.
        assertEquals(28, app.getApplicationInfo().targetSdkVersion);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent rather than being named here.
        // The cast on the next line fails if that class is not MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // Unlike TestApp.startMain, nothing has set is_ask_permission here, so the confirmation
        // dialog appears even though both permissions are granted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(R.id.dlg_msg);
        System.out.println("Screen: " + message.getText());
        assertTrue(message.getText().toString().contains(app.getString(R.string.app_name)));
        dialog.findViewById(R.id.positive_btn).performClick();
        // Runs the work posted by the click, so the tabs and pager are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The tab TextViews are taken from the first child of the tab strip.
        ViewGroup tabs = (ViewGroup) activity.mTabStrip.getChildAt(0);
        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The selected tab is wrapped in brackets, for example " [BOOSTER]", so a single
            // string comparison checks both the titles and the selection.
            shown.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
        }
        System.out.println(shown);
        assertEquals("Tabs: VOLUME [BOOSTER] EQUALIZER VISUALIZER", shown.toString());
        assertEquals(1, activity.mViewpager.getCurrentItem());
        // The very first launch opens the tips once.
        assertEquals(UserTipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out: Bitmap.createBitmap throws on a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory. FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
