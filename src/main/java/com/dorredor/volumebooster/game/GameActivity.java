/*
 * Runs a timed find-the-odd-color game. Each round, startRound fills mGameView with gridSize by
 * gridSize cells of one random color, and the cell at targetIndex is drawn with a lower alpha. A
 * correct tap raises score and gridSize (capped at 7) and starts a new round. A wrong tap, or the
 * countdown reaching one second, calls endGame, which saves a nonzero score and opens
 * DialogGameOver for a result. setupGame must create the timer before the first startRound uses
 * it.
 */
package com.dorredor.volumebooster.game;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;

import java.util.Random;

import unnamed.BaseActivity;
import unnamed.CountDownTimer2;
import unnamed.HighScoreDatabase;
import unnamed.PointRecord;

public class GameActivity extends BaseActivity {
    @BindView(R.id.layout_pause) public View mLayoutPause;
    @BindView(R.id.view_game) public MLinearLayout mGameView;
    @BindView(R.id.game_time_left) public TextView mTime;
    @BindView(R.id.game_score) public TextView mTextPoint;


    @BindView(R.id.btn_close)
    public View closeBtn;

    /**
     * Six-digit RRGGBB strings with no '#' or alpha; createCell adds the '#' and, for the odd
     * cell, the alphaHex prefix.
     */
    private static final String[] colorCodes = {"F44336", "B71C1C", "B71C1C", "C2185B", "9C27B0", "673AB7",
            "3F51B5", "2196F3", "B388FF", "03A9F4", "00BCD4", "009688", "4CAF50", "8BC34A", "CDDC39",
            "FFEB3B", "FF9800", "FF5722", "795548", "9E9E9E", "E040FB", "607D8B", "EC407A"};

    /**
     * The theme's touch-feedback background, resolved in setupGame; 0 means none was found, and
     * cells then get no background.
     */
    private int backgroundRes = 0;
    private int gridSize = 2;
    private Random random = new Random();
    private String currentColor;
    private int targetIndex = 0;
    private LinearLayout currentRow = null;
    private String alphaHex;

    @Override protected Integer getLayoutId() {
        return R.layout.activity_game_color;
    }

    @Override protected void onContentReady() {
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGame();
    }

    /**
     * alphaHex must be chosen before the cell loop because createCell reads it. The timer is
     * cancelled and started again on every round.
     */
    private void startRound(int gridSize) {
        timer.cancel();
        timer.start();
        // Larger grids make the odd cell's alpha closer to opaque, so it is harder to spot.
        switch (gridSize) {
            case 2: {
                alphaHex = "B3";
            }
            break;
            case 3: {
                alphaHex = "BF";
            }
            break;
            case 4: {
                alphaHex = "CC";
            }
            break;
            case 5: {
                alphaHex = "D9";
            }
            break;
            case 6: {
                alphaHex = "E6";
            }
            break;
            case 7: {
                alphaHex = "F2";
            }
            break;
            default: {
                alphaHex = "F2";
            }
        }
        this.gridSize = gridSize;

        int cellCount = this.gridSize * this.gridSize;
        // For gridSize 3 there are 9 cells, and targetIndex falls in 0 to 8.
        targetIndex = random.nextInt(cellCount);
        currentColor = colorCodes[random.nextInt(colorCodes.length)];
        mGameView.removeAllViews();
        for (int i = 0; i < cellCount; i++) {

            // A new row starts every gridSize cells, for example at i = 0, 3 and 6 for a 3 by 3
            // grid. Later cells go into currentRow.
            if (i % gridSize == 0) {
                currentRow = new LinearLayout(this);
                // Zero height with weight 1 splits the container's height equally among the rows.
                // A weightSum of gridSize, with each cell weighted 1, gives every cell 1/gridSize
                // of the row width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1;
                currentRow.setLayoutParams(layoutParams);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setWeightSum(gridSize);
                mGameView.addView(currentRow);
            }
            currentRow.addView(createCell(i));
        }
    }

    @Override protected void onDestroy() {
        timer.cancel();
        analytics.logEvent("GAME_SCREEN_ONDESTROY");
        super.onDestroy();
    }

    private View createCell(int index) {
        ImageView colorCellBtn = new ImageView(this);

        if (backgroundRes != 0) {
            colorCellBtn.setBackgroundResource(backgroundRes);
        }

        colorCellBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        colorCellBtn.setLayoutParams(layoutParams);
        // The click listener compares this index tag against targetIndex.
        colorCellBtn.setTag(String.valueOf(index));

        colorCellBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // targetIndex is read at click time, so the tag is checked against the current
                // round's target.
                if (v.getTag().equals(String.valueOf(targetIndex))) {

                    gridSize++;
                    // 7 is also the largest size with its own alphaHex case.
                    if (gridSize > 7) {
                        gridSize = 7;
                    }
                    score++;
                    mTextPoint.setText("                  " + String.valueOf(score));
                    startRound(gridSize);
                } else {
                    endGame();
                }
            }
        });
        colorCellBtn.setPadding(2, 2, 2, 2);
        // Color.parseColor reads an eight-digit string as AARRGGBB and a six-digit one as opaque.
        // So on a 3 by 3 grid the target is "#BF" plus the color, and every other cell is "#" plus
        // the color.
        colorCellBtn.setImageDrawable(targetIndex == index ? new ColorDrawable(Color.parseColor("#" + alphaHex + currentColor)) : new ColorDrawable(Color.parseColor("#" + currentColor)));
        return colorCellBtn;
    }

    private void setupGame() {
        // Resolves the theme's selectableItemBackground to a resource id. getResourceId returns
        // the default 0 when none is found, and the TypedArray is recycled after use.
        TypedArray outValue = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        backgroundRes = outValue.getResourceId(0, 0);
        outValue.recycle();
        timer = new CountDownTimer2(31000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds; for example, 30999 ms shows 30. When the
                // value reaches 1, endGame runs, so onFinish has nothing left to do.
                int sTime = (int) (millisUntilFinished / 1000);
                mTime.setText("                       " + String.valueOf(sTime));
                if ((int) (millisUntilFinished / 1000) == 1) {
                    endGame();
                }
            }

            @Override public void onFinish() {
            }
        };
        startRound(gridSize);
    }

    private CountDownTimer2 timer;

    @OnClick(R.id.btn_close) public void closeGame() {
        analytics.logEvent("GAME_SCREEN_CLOSE");
        finish();
    }

    @OnClick(R.id.btn_pause) public void resumeGame() {
        analytics.logEvent("GAME_SCREEN_PAUSE_GAME");
        mLayoutPause.setVisibility(View.GONE);
        timer.resume();
    }

    /**
     * Called on the replay result. It restores the starting score and the 2 by 2 grid and shows
     * the close button that endGame hid; startRound restarts the timer.
     */
    public void resetGame() {
        closeBtn.setVisibility(View.VISIBLE);
        score = 0;
        gridSize = 2;
        startRound(gridSize);
        mTextPoint.setText("                  " + String.valueOf(score));
    }


    /**
     * The score is saved only when it is nonzero, stamped with the current wall-clock time.
     */
    private void endGame() {
        closeBtn.setVisibility(View.GONE);
        timer.cancel();
        openGameOver();
        if (score != 0) {
            HighScoreDatabase scoreStore = HighScoreDatabase.getInstance();
            PointRecord newRecord = new PointRecord();
            newRecord.time = System.currentTimeMillis();
            newRecord.points = score;
            scoreStore.saveRecord(newRecord);
        }
    }

    private int score = 0;

    private void openGameOver() {
        // The displayed score carries leading spaces, so it is trimmed before DialogGameOver
        // receives it.
        String score = (String) mTextPoint.getText();
        startActivityForResult(new Intent(GameActivity.this, DialogGameOver.class).putExtra("game_score", score.trim()), 999);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                if (resultCode == 197) {
                    resetGame();
                    // The overlay is hidden because onPause showed it when the dialog covered this
                    // screen.
                    mLayoutPause.setVisibility(View.GONE);
                } else if (resultCode == 198) {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override protected void onPause() {
        analytics.logEvent("GAME_SCREEN_ONPAUSE");
        super.onPause();
        // The timer is paused and the pause overlay shown. resumeGame hides the overlay and resumes
        // the timer.
        timer.pause();
        mLayoutPause.setVisibility(View.VISIBLE);
    }

    @Override protected void onResume() {
        analytics.logEvent("GAME_SCREEN_ONRESUME");
        super.onResume();
    }

    @Override public void onBackPressed() {
        analytics.logEvent("GAME_SCREEN_CLICK_BACKPRESS");
        super.onBackPressed();
    }
}
