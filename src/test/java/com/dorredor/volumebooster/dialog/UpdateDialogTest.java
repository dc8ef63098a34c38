/*
 * Tests UpdateDialog's two buttons. Update opens this package's store page with ACTION_VIEW and
 * finishes the dialog. Later just finishes it and starts nothing.
 */
package com.dorredor.volumebooster.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void updateOpensThisAppsStorePageAndLaterCloses() {
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class).setup().get();
        dialog.findViewById(R.id.bt_update).performClick();
        TestApp.idle();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorredor.volumebooster", store.getDataString());
        assertTrue(dialog.isFinishing());

        // The first dialog is already finishing, so a new instance is built for the second button.
        dialog = Robolectric.buildActivity(UpdateDialog.class).setup().get();
        dialog.findViewById(R.id.text_later).performClick();
        TestApp.idle();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }
}
