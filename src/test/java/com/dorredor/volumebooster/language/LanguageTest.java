/*
 * Robolectric tests for the language screen and its adapter. rows() renders each laid-out row as
 * "[x] name;" or "[ ] name;". The first test picks Vietnamese and checks the saved language, the
 * default locale, the resources' configuration and the toast, then checks that the activity is
 * rebuilt with a translated title and the check moved. The second test puts LanguageAdapter in a
 * plain Activity with a list callback, to show that tapping a row reports its language and moves
 * the check.
 */
package com.dorredor.volumebooster.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.Language;
import unnamed.LanguageManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** The rows as shown, e.g. "[x] English;[ ] Tiếng Việt;". */
    private static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        // Only laid-out child views are read; both languages fit, so that covers every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? "[x] " : "[ ] ")
                    .append(((TextView) row.findViewById(R.id.language_string_representation)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void choosingVietnameseSavesAppliesAndRebuildsTheScreen() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class)).setup();
        // Lets the RecyclerView lay out its rows before they are read.
        TestApp.idle();
        LanguageActivity first = controller.get();
        RecyclerView list = first.findViewById(R.id.language_list);
        assertEquals("[x] English;[ ] Tiếng Việt;", rows(list));

        // Taps the second row, Tiếng Việt.
        list.getChildAt(1).performClick();
        assertEquals(Language.VIETNAMESE, LanguageManager.getSavedLanguage());
        assertEquals("vi", Locale.getDefault().getLanguage());
        assertEquals("vi", first.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The toast is already in Vietnamese, since the locale changed before it was shown.
        assertEquals("Đã đổi ngôn ngữ", ShadowToast.getTextOfLatestToast());

        // Runs the posted rebuild; controller.get() then returns a new instance, asserted below.
        TestApp.idle();
        LanguageActivity rebuilt = controller.get();
        assertNotSame(first, rebuilt);
        assertEquals("Ngôn ngữ", ((TextView) rebuilt.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(TextUtils.isEmpty(rebuilt.toolbar.getTitle())); // the title shows once
        assertEquals("[ ] English;[x] Tiếng Việt;", rows(rebuilt.findViewById(R.id.language_list)));

        // The toolbar's back arrow returns to the screen that opened this one.
        shadowOf(rebuilt).clickMenuItem(android.R.id.home);
        assertTrue(rebuilt.isFinishing());
    }

    @Test
    public void adapterMovesTheCheckToTheTappedRow() {
        // A bare Activity hosts the adapter, away from LanguageActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Language> chosen = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Vietnamese starts checked, and chosen::add records each language the callback reports.
        list.setAdapter(new LanguageAdapter(Arrays.asList(Language.values()), Language.VIETNAMESE, chosen::add));
        host.setContentView(list);
        TestApp.idle();
        assertEquals("[ ] English;[x] Tiếng Việt;", rows(list));

        list.getChildAt(0).performClick();
        TestApp.idle();
        // One tap reports exactly one language, English.
        assertEquals(List.of(Language.ENGLISH), chosen);
        assertEquals("[x] English;[ ] Tiếng Việt;", rows(list));
    }
}
