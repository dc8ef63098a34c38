/*
 * Robolectric tests of MainActivity. They cover the ongoing notification and its equalizer action,
 * the gift icon on the equalizer tab, exiting by pressing back twice, the toolbar menu targets,
 * and the permission flow. Most tests start as a returning user through TestApp.startMain. The
 * permission tests build the activity directly, so the confirmation dialog and grant box can
 * appear. The two helpers drain the queue of started services and click a dialog button before
 * running the looper.
 */
package com.dorredor.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorredor.volumebooster.dialog.GiftDialog;
import com.dorredor.volumebooster.service.NotificationService;
import com.dorredor.volumebooster.setting.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes started-service intents off the queue until it finds one for NotificationService,
     * discarding any others on the way. It returns null once the queue is empty. Consumed intents
     * are gone, so a later call only sees services started after this one.
     */
    private Intent startedNotificationService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(NotificationService.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Idling after the click runs whatever the click posted before the caller asserts. The same
     * dialog is returned so calls can be chained.
     */
    private Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestApp.idle();
        return dialog;
    }

    @Test
    public void notificationEqualizerActionOpensEqualizerTab() throws Exception {
        ActivityController<MainActivity> running = TestApp.startMain(new Intent(app, MainActivity.class));
        // The service is built from the exact intent MainActivity started, then given flags 0 and
        // start id 1.
        Robolectric.buildService(NotificationService.class, startedNotificationService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The first action of the notification is taken to be the equalizer action; its
        // PendingIntent's saved intent is replayed below.
        Intent equalizer = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // Tapping the notification also returns to the running MainActivity.
        int returnFlags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking ignores any other flags, but both SINGLE_TOP and CLEAR_TOP must be set.
        assertEquals(returnFlags, shadowOf(notification.contentIntent).getSavedIntent().getFlags() & returnFlags);

        // Delivering the action intent to the already running activity must switch the pager to
        // the equalizer page, index 2.
        running.newIntent(equalizer);
        TestApp.idle();
        assertEquals(2, running.get().mViewpager.getCurrentItem());

        // A cold start from the action, with the notification turned off in settings.
        Preferences.getInstance(app).putBoolean("notification_alert", false);
        assertEquals(2, TestApp.startMain(equalizer).get().mViewpager.getCurrentItem());
        assertNull(startedNotificationService());
    }

    @Test
    public void giftIconOpensGiftWhichClosesWithoutAd() {
        MainActivity activity = TestApp.startMain();
        // On the equalizer page the gift icon is visible. Switching back to page 1 hides it.
        activity.mViewpager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.mLayoutAds.getVisibility());
        activity.mLayoutAds.performClick();
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDialog.class.getName(), gift.getComponent().getClassName());
        activity.mViewpager.setCurrentItem(1);
        assertEquals(View.GONE, activity.mLayoutAds.getVisibility());

        // With no ad to show, the gift screen posts the no_gift toast and finishes itself once the
        // looper runs.
        GiftDialog dialog = Robolectric.buildActivity(GiftDialog.class, gift).setup().get();
        TestApp.idle();
        assertEquals(app.getString(R.string.no_gift), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = TestApp.startMain();
        // First press shows the toast and stays open. After exactly two seconds the window has
        // expired, so the second press toasts again (two toasts so far). The third press, made
        // immediately after, finishes the activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity activity = TestApp.startMain();
        // Parallel arrays: menu item i must start screens[i].
        int[] items = {R.id.item_tips, R.id.item_setting, R.id.item_about};
        Class<?>[] screens = {UserTipActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the item was handled.
            assertTrue(activity.mToolbar.getMenu().performIdentifierAction(items[i], 0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void confirmedPermissionsOpenMainViewWithoutDialog() {
        MainActivity activity = TestApp.startMain();
        // startMain stored the confirmation beforehand, so no dialog is shown and the content is
        // visible instead of the grant box.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.mContentMain.getVisibility());
        assertEquals(View.GONE, activity.mGrantBox.getVisibility());
    }

    @Test
    public void missingPermissionsShowRationaleThenGrantBoxChecksAgain() {
        // No permissions are granted here, so the rationale dialog opens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();
        // Positive opens this package's app details settings, while the dialog stays open for the
        // user's return.
        Dialog rationale = click(ShadowDialog.getLatestDialog(), R.id.positive_btn);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertTrue(rationale.isShowing());

        // Negative closes the rationale and leaves the grant box in place of the content.
        click(rationale, R.id.negative_btn);
        assertFalse(rationale.isShowing());
        assertEquals(View.VISIBLE, activity.mGrantBox.getVisibility());
        assertEquals(View.GONE, activity.mContentMain.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Once both permissions are granted, the grant box button shows the confirmation dialog
        // rather than the rationale.
        activity.findViewById(R.id.btn_grant_box).performClick();
        TestApp.idle();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg);
        String grant = app.getString(R.string.read_external_permission, app.getString(R.string.app_name));
        // The message is built from HTML with the app name filled in, so both sides are compared
        // as plain text without spans.
        assertEquals(Html.fromHtml(grant, Html.FROM_HTML_MODE_LEGACY).toString(), message.getText().toString());
    }

    @Test
    public void grantDialogCancelShowsGrantBoxAndOkStoresConfirmation() {
        // Permissions are granted but not yet confirmed, so the confirmation dialog opens on
        // start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();
        // Cancelling the dialog closes it and falls back to the grant box.
        assertFalse(click(ShadowDialog.getLatestDialog(), R.id.negative_btn).isShowing());
        assertEquals(View.VISIBLE, activity.mGrantBox.getVisibility());
        assertEquals(View.GONE, activity.mContentMain.getVisibility());

        activity.findViewById(R.id.btn_grant_box).performClick();
        TestApp.idle();
        // Confirming stores is_ask_permission, swaps the grant box for the content and sets up the
        // pager adapter.
        click(ShadowDialog.getLatestDialog(), R.id.positive_btn);
        assertTrue(Preferences.getInstance(app).getBoolean("is_ask_permission", false));
        assertEquals(View.GONE, activity.mGrantBox.getVisibility());
        assertEquals(View.VISIBLE, activity.mContentMain.getVisibility());
        assertNotNull(activity.mViewpager.getAdapter());
    }
}
