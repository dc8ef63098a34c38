/*
 * Renders two dialogs, the game-over dialog, the game and the main screen on a 320 by 570 dp
 * screen with native fonts. It then walks each view tree recursively. Every visible, non-empty
 * TextView must fit its text inside its content box: the layout's total height fits, no line is
 * ellipsized, and each line's measured width fits.
 */
package com.dorredor.volumebooster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.volumebooster.dialog.GiftDialog;
import com.dorredor.volumebooster.dialog.UpdateDialog;
import com.dorredor.volumebooster.game.DialogGameOver;
import com.dorredor.volumebooster.game.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a 320 dp wide screen, with real fonts, the screens show every text and button whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h570dp")
public class ScreenFitTest {

    /** Fails on a shown text whose lines are wider or taller than the room its view gives them. */
    private static void assertShownWhole(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            // Compound paddings include any compound drawables, so this is the room left for the
            // text itself.
            int width = text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
            int height = text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
            String cut = "'" + text.getText() + "' is cut in " + text.getContext().getClass().getSimpleName();
            assertTrue(cut, layout.getHeight() <= height);
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = layout.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                // Trailing whitespace is stripped because a line's end may include the space or
                // newline where it broke, which takes no visible room.
                assertTrue(cut, layout.getEllipsisCount(i) == 0 && text.getPaint().measureText(line.stripTrailing()) <= width);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertShownWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void dialogsGameAndTabsShowTheirTextsAndButtonsWhole() {
        Activity[] screens = {
            Robolectric.buildActivity(UpdateDialog.class).setup().get(),
            Robolectric.buildActivity(DialogGameOver.class, new Intent().putExtra("game_score", "12")).setup().get(),
            Robolectric.buildActivity(GiftDialog.class).setup().get(),
            Robolectric.buildActivity(GameActivity.class).setup().get(),
            TestApp.startMain(),
        };
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the game writes its time left
        for (Activity screen : screens) assertShownWhole(screen.getWindow().getDecorView());
    }
}
