/*
 * Shows music controls above the device lock screen, along with a live clock, the date, the track
 * title and artist, and a progress bar driven by PlaybackManager. onCreate sets the window flags,
 * inflates and binds the views, and starts a one-second clock timer. onResume registers for
 * playback callbacks and refreshes the screen; onPause unregisters and drops pending progress
 * updates. A runnable on a static Handler polls progress and reposts itself every 50 ms only while
 * the player is playing.
 */
package com.dorredor.volumebooster.lockscreen;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.views.PanningView;
import com.dorredor.volumebooster.views.sm.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AudioTrack;
import unnamed.LockBaseActivity;
import unnamed.PlaybackManager;
import unnamed.SlideTextShimmer;

public class LockScreenActivity extends LockBaseActivity implements SeekBar.OnSeekBarChangeListener, PlaybackManager.PlaybackListener {
    @BindView(R.id.slide_text)
    public ShimmerTextView slideText;

    @BindView(R.id.panningView)
    public PanningView panningView;

    @BindView(R.id.title_song)
    public TextView tvSongTitle;
    @BindView(R.id.title_artist)
    public TextView tvSongArtist;

    @BindView(R.id.total_duration)
    public TextView tvTotalTime;
    @BindView(R.id.current_time)
    public TextView tvCurrentTime;
    @BindView(R.id.progress)
    public SeekBar progress;

    @BindView(R.id.btn_play_pause)
    public ImageButton btnPlayPause;

    @BindView(R.id.txv_layout_unlock_time)
    public TextView txvLayoutUnlockTime;
    @BindView(R.id.txv_layout_unlock_day)
    public TextView txvLayoutUnlockDay;

    private String hourText;
    private String minuteText;
    private String weekdayText;
    private String monthText;
    private String dayText;
    private CountDownTimer clockTimer;

    /**
     * Static, so every instance shares one Handler; removeCallbacks targets a runnable, and each
     * instance has its own.
     */
    private static Handler handler = new Handler();

    /**
     * Copies the player position into the time label and the seek bar. When the player is not
     * playing, it updates once and does not repost, so polling stops by itself after a pause.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = PlaybackManager.getMediaPlayer();
            if (mp != null) {
                int pos = mp.getCurrentPosition();
                try {
                    tvCurrentTime.setText(PlaybackManager.formatTime(pos));
                    progress.setProgress(pos);
                    if (mp.isPlaying()) {
                        handler.postDelayed(progressUpdater, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @OnClick(R.id.btn_skip_next)
    public void next() {
        PlaybackManager.skipNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_play_pause)
    public void pausePlay() {
        // The icon is not changed here; only the playback callbacks and onResume set it.
        PlaybackManager.togglePlayPause();
    }

    @OnClick(R.id.btn_skip_previous)
    public void previous() {
        PlaybackManager.skipPrevious();
    }

    @Override
    public void onPlaybackPaused() {
        updateProgress();
        updatePlayPauseButton(false);
    }

    @Override
    public void onTrackChanged(AudioTrack track) {

    }

    @Override
    public void onPlaybackStarted() {
        updateProgress();
        updatePlayPauseButton(true);
    }

    @Override
    public void onPlaybackStopped() {
        progress.setProgress(0);
    }

    @Override
    public void onTrackPrepared() {
        // A newly prepared track has a new duration, so the bar's max and position are reset
        // before polling restarts.
        resetPlayback();
        updatePlayPauseButton(true);
        updateSongInfo(PlaybackManager.getCurrentTrack());
    }

    // Swallows hardware keys while the lock screen is shown
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // HOME, VOLUME_DOWN and POWER are consumed here and never reach onKeyDown. VOLUME_UP
        // passes to super, which delivers it to onKeyDown below, where it is consumed.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Unregistering and cancelling pending updates keeps callbacks from touching the views
        // while the activity is paused.
        PlaybackManager.removeListener(this);
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        PlaybackManager.addListener(this);
        updateSongInfo(PlaybackManager.getCurrentTrack());
        resetPlayback();
        updatePlayPauseButton(PlaybackManager.isPlaying());
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void updateProgress() {
        try {
            MediaPlayer mp = PlaybackManager.getMediaPlayer();
            if (mp != null) {
                // Removing first keeps a single pending updater chain, even when several callbacks
                // call this one after another.
                handler.removeCallbacks(progressUpdater);
                // The first read comes after 10 ms; progressUpdater then continues every 50 ms
                // while playing.
                handler.postDelayed(progressUpdater, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlayPauseButton(boolean isPlaying) {
        // Playing shows the pause icon and paused shows the play icon, which is the action a tap
        // would take.
        btnPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause_white_48dp : R.drawable.ic_play_arrow_white_48dp);
    }

    private void updateSongInfo(AudioTrack track) {
        if ( track == null) {
            return;
        }
        try {
            tvSongTitle.setText(track.getTitle());
            tvSongArtist.setText(track.getArtist());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        setupWindow();
        setupContentView();
        startClock();
    }

    private void setupWindow() {
        // The keyguard-dialog window type and the dismiss-keyguard and show-when-locked flags let
        // this window appear over the lock screen; keep-screen-on stops the display from timing
        // out.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // setStatusBarColor exists only from Lollipop on, hence the version check; older versions
        // get only show-when-locked and keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setStatusBarColor(Color.parseColor("#20000000"));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void setupContentView() {
        // The layout must be inflated before ButterKnife.bind can find its views, and bind must
        // run before any field is used.
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);
        SlideTextShimmer slideTextShimmer = new SlideTextShimmer();
        slideTextShimmer.start(slideText);
        panningView.start();
        // The listener methods below are empty, so dragging the bar does not seek.
        progress.setOnSeekBarChangeListener(this);
    }

    private void updateDuration() {
        MediaPlayer mp = PlaybackManager.getMediaPlayer();
        if (mp != null) {
            int audioDuration = PlaybackManager.getDuration();
            // The max comes from PlaybackManager's duration, so positions from getCurrentPosition
            // map onto the bar. Without a player, only the position is zeroed, and the old max and
            // total text stay.
            progress.setMax(audioDuration);
            tvTotalTime.setText(PlaybackManager.formatTime(audioDuration));
        } else {
            progress.setProgress(0);
        }
    }

    private void resetPlayback() {
        try {
            progress.setProgress(0);
            updateDuration();
            updateProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startClock() {
        // Runs for 1,000,000,000 ms, about 11.6 days, and ticks every 1000 ms to refresh the clock
        // and date.
        clockTimer = new CountDownTimer(1000000000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.HOUR is the 12-hour field, from 0 to 11, so 13:05 shows as 01:05
                    // and 12:05 as 00:05.
                    hourText = String.valueOf(calendar.get(Calendar.HOUR));
                    minuteText = String.valueOf(calendar.get(Calendar.MINUTE));
                    // Single digits get a leading zero, so minute 7 becomes 07.
                    txvLayoutUnlockTime.setText((hourText.length() < 2 ? "0" + hourText : hourText) + ":" + (minuteText.length() < 2 ? "0" + minuteText : minuteText));

                    // Four or more M letters give the full month name and EEEE gives the full
                    // weekday, both in the default locale.
                    SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMMMMMMM");
                    SimpleDateFormat sdfWeekday = new SimpleDateFormat("EEEE");

                    dayText = String.valueOf(calendar.get(Calendar.DATE));
                    monthText = sdfMonth.format(calendar.getTime());
                    weekdayText = sdfWeekday.format(new Date());

                    // Vietnamese puts the day number before the month; every other language gets
                    // weekday, then month, then day.
                    if (Locale.getDefault().getLanguage().equals("vi")){
                        txvLayoutUnlockDay.setText(weekdayText + ", " + dayText + " " + monthText);
                    } else {
                        txvLayoutUnlockDay.setText(weekdayText + ", " + monthText + " " + dayText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        };

        clockTimer.start();
    }
}
