/*
 * Tests the screens reached from the main toolbar menu: about (version, rate dialog, policy),
 * settings (notification switch and language) and tips (five pages with a dot indicator). Each
 * screen is opened from the menu, and the intent it started is used to build the screen's
 * activity. Indicator dots are checked by drawing the view into a Canvas that records the x of
 * each circle drawn, not by reading pixels.
 */
package com.dorredor.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.SwitchPreference;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorredor.volumebooster.fragment.FragmentIndicator;
import com.dorredor.volumebooster.language.LanguageActivity;
import com.dorredor.volumebooster.service.NotificationService;
import com.dorredor.volumebooster.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The screens of the main menu: about (with rate and policy), settings and tips. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Returns null if the menu item started no activity.
     */
    private static Intent fromMenu(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    @Test
    public void aboutShowsVersionRatesAndOpensPolicy() {
        Intent intent = fromMenu(TestApp.startMain(), R.id.item_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_verstion)).getText().toString());

        // The first rate dialog closes after Rate now has opened the store page. A second dialog
        // opened the same way closes on Later.
        click(about.findViewById(R.id.view_rate));
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.btn_rate_now));
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorredor.volumebooster", store.getDataString());
        assertFalse(rate.isShowing());

        click(about.findViewById(R.id.view_rate));
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        click(later.findViewById(R.id.btn_rate_later));
        assertFalse(later.isShowing());

        click(about.findViewById(R.id.text_policy));
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        Toolbar toolbar = policy.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, and clicking it must finish
        // the policy screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertTrue(policy.isFinishing());
    }

    /**
     * Empties the whole started-service queue and reports whether any entry was
     * NotificationService. A later call therefore only sees new starts.
     */
    private static boolean startedNotification() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean started = false;
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started |= NotificationService.class.getName().equals(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void settingsSwitchTurnsNotificationOffAndOpensLanguage() {
        MainActivity main = TestApp.startMain();
        // With the switch at its default of on, the first start launches the notification service.
        assertTrue(startedNotification());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                fromMenu(main, R.id.item_setting)).setup().get();
        TestApp.idle();
        SwitchPreference alert = (SwitchPreference) settings.findPreference("notification_alert");
        assertTrue(alert.isChecked());
        ListView list = settings.getListView();
        // Row 0 is taken to be the notification switch and row 1 the language entry. Clicking row
        // 0 toggles the switch off.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(alert.isChecked());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After the switch was turned off, a fresh start launches no notification service.
        TestApp.startMain();
        assertFalse(startedNotification());
    }

    /** The x of each circle the indicator draws: the dots, then the indicator. */
    private static List<Float> circles(View view) {
        List<Float> xs = new ArrayList<>();
        // Only drawCircle is overridden. Every other drawing still goes into the bitmap, which
        // exists only to give the canvas a size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                xs.add(cx);
            }
        });
        return xs;
    }

    @Test
    public void tipsPagesWithDotsFollowingThePager() {
        UserTipActivity tips = Robolectric.buildActivity(UserTipActivity.class,
                fromMenu(TestApp.startMain(), R.id.item_tips)).setup().get();
        TestApp.idle();
        ViewPager pager = tips.findViewById(R.id.tip_pager);
        FragmentIndicator indicator = tips.findViewById(R.id.tip_indicator);
        float density = tips.getResources().getDisplayMetrics().density;
        // The distance between dot centres is computed as 10 dp plus twice 5 dp, each truncated to
        // whole pixels. At density 1.5 that gives 15 + 2 × 7 = 29.
        int step = (int) (10 * density) + 2 * (int) (5 * density);
        int middle = indicator.getWidth() / 2;
        assertEquals(5, pager.getAdapter().getCount());
        List<Float> dots = circles(indicator);
        for (int i = 0; i < 5; i++) {
            // Five dots centred on the middle: with middle 160 and step 20 they sit at 120, 140,
            // 160, 180 and 200, matched exactly.
            assertEquals(middle + (i - 2) * step, dots.get(i), 0f);
        }

        // The pages run tip 1, 2, 5, 3, 4. The third page is tip 5, the only one that shows the
        // warning image.
        int[] titles = {R.string.user_tip_1_title, R.string.user_tip_2_title, R.string.user_tip_5_title,
                R.string.user_tip_3_title, R.string.user_tip_4_title};
        int[] texts = {R.string.user_tip_1_des, R.string.user_tip_2_des, R.string.user_tip_5_des,
                R.string.user_tip_3_des, R.string.user_tip_4_des};
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            TestApp.idle();
            // For a page that already exists, instantiateItem hands back its fragment rather than
            // a new one.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            assertEquals(tips.getString(titles[i]), ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(tips.getString(texts[i]), ((TextView) page.findViewById(R.id.content)).getText().toString());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, page.findViewById(R.id.image_warning).getVisibility());
            // The sixth circle is the moving indicator, drawn after the five dots. It must sit on
            // the dot of the current page.
            assertEquals(dots.get(i), circles(indicator).get(5));
        }
        // Half a swipe back from the last page puts the indicator halfway between the last two dots.
        pager.beginFakeDrag();
        // Dragging right by half a page from the last page moves halfway back toward page 3. The
        // indicator must then be within half a pixel of the midpoint of dots 3 and 4.
        pager.fakeDragBy(pager.getWidth() / 2f);
        assertEquals((dots.get(3) + dots.get(4)) / 2, circles(indicator).get(5), 0.5f);

        // Three pages give three dots plus the indicator: four circles, centred at middle minus
        // one step, middle, and middle plus one step.
        indicator.setPageCount(3);
        List<Float> three = circles(indicator);
        assertEquals(4, three.size());
        assertEquals(List.of((float) middle - step, (float) middle, (float) middle + step), three.subList(0, 3));

        click(tips.findViewById(R.id.btn_tip_close));
        assertTrue(tips.isFinishing());
    }
}
