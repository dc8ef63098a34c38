/*
 * Start screen for the color game. The start button opens GameActivity, the high-score button
 * shows a HighScoreDialog and the close button finishes. Each action and lifecycle callback logs
 * an analytics event.
 */
package com.dorredor.volumebooster.game;

import butterknife.OnClick;

import com.dorredor.volumebooster.R;

import unnamed.BaseActivity;
import unnamed.HighScoreDialog;

public class GColorStartActivity extends BaseActivity {
    @Override protected Integer getLayoutId() {
        return R.layout.activity_color_start;
    }

    @Override protected void onContentReady() {
    }

    /**
     * The event is logged after the launch call, so a launch that throws logs nothing.
     */
    @OnClick(R.id.btn_start) public void startGame() {
        startActivityInNewTask(GameActivity.class);
        analytics.logEvent("GAME_SPLASH_CLICK_START_GAME");
    }

    @Override protected void onPause() {
        analytics.logEvent("GAME_SPLASH_ONPAUSE");
        super.onPause();


    }

    @OnClick(R.id.btn_close) public void closeGame() {
        analytics.logEvent("GAME_SPLASH_CLOSE_GAME");
        finish();
    }

    @Override protected void onResume() {
        analytics.logEvent("GAME_SPLASH_ONRESUME");
        super.onResume();
    }

    @OnClick(R.id.btn_highscore)
    public void goHighScore() {
        HighScoreDialog dialog = new HighScoreDialog(GColorStartActivity.this);
        dialog.show(false);
        analytics.logEvent("GAME_SPLASH_CLICK_VIEW_HIGHSCORE");
    }

    @Override protected void onDestroy() {
        analytics.logEvent("GAME_SPLASH_ONDESTROY");
        super.onDestroy();
    }
}
