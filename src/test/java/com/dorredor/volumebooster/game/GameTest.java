/*
 * Robolectric tests for the color game: the start screen and its high-score dialog, and
 * GameActivity's grid, in which exactly one cell is lighter (alpha below 255). They cover the
 * score, the countdown, pausing, DialogGameOver with its result codes, and CountDownTimer2's pause
 * and resume timing. Scores go to the HighScoreDatabase singleton, which is emptied before each
 * test. advance moves time by idling the main looper, and click idles after each tap. cells reads
 * the square grid row by row, and tap picks the lighter cell or an opaque one, then taps it.
 */
package com.dorredor.volumebooster.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.TestApp;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CountDownTimer2;
import unnamed.HighScoreDatabase;
import unnamed.PointRecord;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * A process-wide singleton, shared by every test in the run.
     */
    private final HighScoreDatabase db = HighScoreDatabase.getInstance();

    @Before
    public void emptyScores() {
        // The database is a process-wide singleton: clear what earlier tests stored.
        db.getWritableDatabase().delete("table_point_color", null, null);
    }

    private static void click(View view) {
        view.performClick();
        TestApp.idle(); // also re-enables Butter Knife's debounced clicks
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    private static void advance(int seconds) {
        // Runs the main-looper tasks that fall due within the given seconds, which moves the
        // countdown on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<View> cells(GameActivity game) {
        List<View> cells = new ArrayList<>();
        for (int r = 0; r < game.mGameView.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) game.mGameView.getChildAt(r);
            // The grid is square: every row holds as many cells as there are rows.
            assertEquals(game.mGameView.getChildCount(), row.getChildCount());
            for (int i = 0; i < row.getChildCount(); i++) cells.add(row.getChildAt(i));
        }
        return cells;
    }

    private static boolean lighter(View cell) {
        // Each cell's drawable is a ColorDrawable; the lighter one has an alpha below 255.
        return ((ColorDrawable) ((ImageView) cell).getDrawable()).getAlpha() < 255;
    }

    /** Taps the one lighter cell (right) or an opaque one (wrong). */
    private static void tap(GameActivity game, boolean right) {
        // Counts the lighter cells and requires exactly one. chosen ends up as the last cell that
        // matches, so a wrong tap hits the last opaque cell.
        int lighter = 0;
        View chosen = null;
        for (View cell : cells(game)) {
            boolean light = lighter(cell);
            if (light) lighter++;
            if (light == right) chosen = cell;
        }
        assertEquals(1, lighter);
        click(chosen);
    }

    /** The game-over screen GameActivity started, or null. */
    private static Intent gameOver(GameActivity game) {
        // getNextStartedActivity consumes the intent, so a second call returns the next one, or
        // null.
        Intent next = shadowOf(game).getNextStartedActivity();
        if (next != null) assertEquals(DialogGameOver.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ActivityController<GameActivity> startGame() {
        // setup() runs create, start and resume, so the countdown is already running.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void startScreenOpensGameListsScoresBestFirstAndCloses() {
        // Stored out of order, to show that the dialog sorts them.
        for (long points : new long[] {40, 250, 120}) {
            PointRecord record = new PointRecord();
            record.points = points;
            db.saveRecord(record);
        }
        GColorStartActivity start = Robolectric.buildActivity(GColorStartActivity.class).setup().get();
        click(start.findViewById(R.id.btn_highscore));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.points);
        // The list always has 9 rows; rows beyond the stored records read "0 pts", as rows 4 and 9
        // show.
        assertEquals(9, list.getAdapter().getCount());
        String[] rows = {"1. 250 pts", "2. 120 pts", "3. 40 pts", "4. 0 pts", "9. 0 pts"};
        int[] at = {0, 1, 2, 3, 8};
        for (int i = 0; i < rows.length; i++) {
            // getView with a null convertView builds each row fresh from the adapter.
            assertEquals(rows[i], text((TextView) list.getAdapter().getView(at[i], null, list)));
        }

        click(start.findViewById(R.id.btn_start));
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        click(start.findViewById(R.id.btn_close));
        assertTrue(start.isFinishing());
    }

    @Test
    public void rightTapsScoreAndGrowTheGridToSevenAndAWrongTapEndsAndSaves() throws Exception {
        GameActivity game = startGame().get();
        assertEquals(4, cells(game).size());
        // Any cell can be the lighter one, the last one too.
        Field random = GameActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(game, new Random() {
            @Override public int nextInt(int bound) {
                return bound - 1;
            }
        });
        // 20 of the 30 seconds go by first; the readout of at least 30 after the tap shows that
        // the countdown restarted.
        advance(20);
        tap(game, true);
        assertEquals(9, cells(game).size());
        assertTrue(lighter(cells(game).get(8)));
        assertEquals("1", text(game.mTextPoint));
        assertTrue(Integer.parseInt(text(game.mTime)) >= 30); // a fresh countdown
        for (int n = 2; n <= 7; n++) {
            tap(game, true);
            // After n right taps the side is min(n + 2, 7): n = 2 gives 16 cells, n = 5 gives 49,
            // and n = 7 stays at 49.
            int side = Math.min(n + 2, 7);
            assertEquals(side * side, cells(game).size());
        }
        assertEquals("7", text(game.mTextPoint));
        assertNull(gameOver(game));

        tap(game, false);
        // The score reaches the game-over screen as a string extra, and the best saved score
        // becomes 7.
        assertEquals("7", gameOver(game).getStringExtra("game_score"));
        assertEquals(7, db.getBestPoints());
    }

    @Test
    public void theCountdownsLastSecondEndsTheGameAndAZeroScoreIsNotSaved() {
        GameActivity game = startGame().get();
        // 28 seconds in, the game is still running.
        advance(28);
        assertNull(gameOver(game));
        advance(2);
        // By 30 seconds the game is over, with the readout left at its last second, "1".
        assertEquals("1", text(game.mTime));
        assertEquals("0", gameOver(game).getStringExtra("game_score"));
        // A score of 0 is not written to the database.
        assertTrue(db.getAllRecords().isEmpty());
    }

    @Test
    public void leavingPausesTheCountdownAndTheOverlayButtonResumesIt() {
        ActivityController<GameActivity> controller = startGame();
        GameActivity game = controller.get();
        advance(10);
        String left = text(game.mTime);
        // Pausing shows the overlay and stops the countdown: 60 seconds later the readout is
        // unchanged and the game is not over.
        controller.pause();
        assertEquals(View.VISIBLE, game.mLayoutPause.getVisibility());
        advance(60);
        assertEquals(left, text(game.mTime));
        assertNull(gameOver(game));

        controller.resume();
        // Resuming the activity does not restart the clock by itself; the overlay button does.
        click(game.findViewById(R.id.btn_pause));
        assertEquals(View.GONE, game.mLayoutPause.getVisibility());
        assertEquals(left, text(game.mTime));
        // 10 seconds were used before the pause, so 18 more make 28 with the game still on, and 2
        // more end it.
        advance(18);
        assertNull(gameOver(game));
        advance(2);
        assertEquals("0", gameOver(game).getStringExtra("game_score"));
    }

    @Test
    public void resumingBeforeThePausedTickWasDueKeepsOneTickASecond() {
        final int[] ticks = {0};
        // A 10 s countdown with a 1 s interval that only counts its ticks.
        CountDownTimer2 timer = new CountDownTimer2(10000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                ticks[0]++;
            }

            @Override public void onFinish() {
            }
        };
        timer.start();
        // Runs the first tick, which start() posts.
        TestApp.idle();
        // Pauses and resumes at once, before the next tick was due.
        timer.pause();
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(4, ticks[0]); // the first tick, the one resume() posts, then one a second
    }

    @Test
    public void gameOverShowsScoresReplaysClosesAndSharesThroughTheSystem() {
        ActivityController<GameActivity> controller = startGame();
        GameActivity game = controller.get();
        tap(game, true);
        tap(game, true);
        // Two right taps and then a wrong one end the game with a score of 2.
        tap(game, false);
        // Pausing is what the game-over screen, started over the game, would cause.
        controller.pause(); // covered by the game-over screen
        Intent over = gameOver(game);
        // Builds the game-over screen from the exact intent that GameActivity sent.
        DialogGameOver dialog = Robolectric.buildActivity(DialogGameOver.class, over).setup().get();
        assertEquals("2", text(dialog.gameScore));
        // The database was emptied, so the 2 just saved is also the best.
        assertEquals("2", text(dialog.gameBestScore));

        click(dialog.findViewById(R.id.btn_share));
        Intent share = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.dorredor.volumebooster"));

        click(dialog.findViewById(R.id.btn_start));
        assertTrue(dialog.isFinishing());
        // Replay returns result code 197; receiveResult passes it back to GameActivity, as if the
        // screen had closed.
        assertEquals(197, shadowOf(dialog).getResultCode());
        shadowOf(game).receiveResult(over, 197, shadowOf(dialog).getResultIntent());
        controller.resume();
        assertEquals(View.GONE, game.mLayoutPause.getVisibility());
        // After the replay result and the resume, the board is back to 2x2, the score is 0 and the
        // overlay is hidden.
        assertEquals(4, cells(game).size());
        assertEquals("0", text(game.mTextPoint));

        tap(game, false);
        over = gameOver(game);
        dialog = Robolectric.buildActivity(DialogGameOver.class, over).setup().get();
        click(dialog.findViewById(R.id.btn_close));
        // Close returns 198, and the game activity finishes as well.
        assertEquals(198, shadowOf(dialog).getResultCode());
        shadowOf(game).receiveResult(over, 198, shadowOf(dialog).getResultIntent());
        assertTrue(game.isFinishing());
    }
}
