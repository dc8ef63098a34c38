/*
 * Runs a one-tap volume boost. Tapping the boost image starts a thread that posts status messages
 * to the main thread, and one second later an animation runs on the button, its border and its
 * light. When that animation ends, seven audio streams are set to their maximum, a sound plays, a
 * success dialog appears and the host activity returns to its last page. isBoosting blocks a
 * second run while one is in progress. The KEY_IS_FIRTS preference marks a completed boost so that
 * isAllVolumeMax can refuse further boosts. A second button opens the suggested game.
 */
package com.dorredor.volumebooster.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.MainActivity;
import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.game.GColorStartActivity;
import com.dorredor.volumebooster.views.CurveView;

import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.ImageLoader;
import unnamed.Preferences;
import unnamed.SuccessDialog;

public class FragmentAutoBooster extends BaseFragment implements View.OnTouchListener {


    @BindView(R.id.boost_iv)
    public ImageView mBoost;
    @BindView(R.id.main_flow_line)
    public CurveView mCurveView;
    @BindView(R.id.icon_game)
    public ImageView mIconGame;
    @BindView(R.id.text_message)
    public TextView mTextMessage;
    @BindView(R.id.boost_light_iv)
    public ImageView mBoostLight;
    @BindView(R.id.boost_iv_btn)
    public ImageView mViewBorder;

    /**
     * The boost animation currently playing; doBoost ends any older set before it builds a new
     * one.
     */
    private AnimatorSet animatorSet;
    /**
     * Obtained in initViews and used by both isAllVolumeMax and maximizeVolumes.
     */
    private AudioManager audioManager;

    private Preferences preferences;
    /**
     * Created in initViews on the fragment's main thread, so runnables posted from the ticker
     * thread and the delayed animation start run there and can touch views.
     */
    private Handler handler;
    private Thread messageThread;

    /**
     * Set when a boost starts and cleared only in the animation end listener; while it is true, a
     * tap only logs the click or shows the already-boosted toast.
     */
    private boolean isBoosting = false;
    private int boostCount = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_auto_booster;
    }

    @Override
    protected void initViews(View view) {
        handler = new Handler();
        preferences = Preferences.getInstance(getContext());
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        ImageLoader.with(getContext()).load(R.drawable.ic_suggest_game1).configure().build().into(mIconGame);
        mBoostLight.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.boost_btn_rotation));
        mBoost.setOnTouchListener(this);
        if (mCurveView != null) {
            mCurveView.setStatus(4);
            mCurveView.setAmplitudesStatus(CurveView.AmplitudesStatus.AMPLITUDES_GENTLY);
            mCurveView.start();
        }

    }

    @OnClick(R.id.boost_iv)
    public void doBoost() {
        // analytics may not be assigned yet, so it is fetched here before the click is logged.
        if (analytics == null) analytics = Analytics.getInstance();
        analytics.logEvent("BOOST_SCREEN_CLICK_BOOST");
        // The toast needs both the cleared first-boost flag and every stream at maximum. Because
        // the flag defaults to true, the first boost always goes ahead.
        if (isAllVolumeMax())
            Toast.makeText(getContext(), getString(R.string.boost_already), Toast.LENGTH_SHORT).show();
        else if (!isBoosting) {
            isBoosting = true;
            mBoost.setImageResource(R.drawable.boost_btn_normal);

            // The status ticker starts at once, while the animation waits one second on the
            // handler.
            startProgressThread();

            if (animatorSet != null) {
                animatorSet.end();
                animatorSet = null;
            }
            animatorSet = new AnimatorSet();
            // Timeline: the set starts 1 s after the tap. Grow takes 1 s, the 3 s spin played
            // twice (repeat count 1) takes 6 s, and shrink takes 1 s, so the end listener fires
            // about 9 s after the tap.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    ObjectAnimator growX = ObjectAnimator.ofFloat(mBoost, "scaleX", 1f, 1.1f, 1.25f);
                    growX.setDuration(1000);
                    ObjectAnimator growY = ObjectAnimator.ofFloat(mBoost, "scaleY", 1f, 1.1f, 1.25f);
                    growY.setDuration(1000);
                    ObjectAnimator growXBorder = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 1f, 1.1f, 1.25f).setDuration(1000);
                    ObjectAnimator growYBorder = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 1f, 1.1f, 1.25f).setDuration(1000);
                    ObjectAnimator growXLight = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1f, 1.1f, 1.25f).setDuration(1000);
                    ObjectAnimator growYLight = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1f, 1.1f, 1.25f).setDuration(1000);

                    // Each 3 s pass of the spin turns the light through 3600 degrees, which is ten
                    // full turns.
                    ObjectAnimator spin = ObjectAnimator.ofFloat(mBoostLight, "rotation", 0, 3600);
                    spin.setDuration(3000);
                    spin.setRepeatCount(1);
                    spin.setRepeatMode(ValueAnimator.RESTART);


                    ObjectAnimator shrinkX = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                    ObjectAnimator shrinkY = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);
                    ObjectAnimator shrinkXLight = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                    ObjectAnimator shrinkYLight = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);
                    ObjectAnimator shrinkXBorder = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                    ObjectAnimator shrinkYBorder = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);


                    // Only onAnimationEnd is needed here, so EmptyAnimatorListener supplies the
                    // other callbacks.
                    shrinkYBorder.addListener(new EmptyAnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The volumes are raised before finishBoosting shows the dialog, and
                            // isBoosting is cleared last, so a tap arriving during this work is
                            // still ignored.
                            maximizeVolumes();
                            mTextMessage.setVisibility(View.GONE);
                            finishBoosting();
                            isBoosting = false;
                            mBoost.setImageResource(R.drawable.boost_btn_selector);
                        }
                    });


                    // Each playTogether call groups the six animators of one phase.
                    // playSequentially then links the phases through their first members, giving
                    // grow, then spin, then shrink.
                    animatorSet.playTogether(growX, growY, growXLight, growYLight, growXBorder, growYBorder);

                    animatorSet.playTogether(shrinkX, shrinkY, shrinkXLight, shrinkYLight, shrinkXBorder, shrinkYBorder);

                    animatorSet.playSequentially(growX, spin, shrinkX);
                    animatorSet.start();
                }
            }, 1000);


        }

    }

    @OnClick(R.id.suggest_button)
    public void playSuggestGame() {
        analytics.logEvent("BOOST_SCREEN_CLICK_GAME");
        // FLAG_ACTIVITY_NEW_TASK starts the game activity in a new task.
        startActivity(new Intent(getContext(), GColorStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void maximizeVolumes() {
        // Clearing this flag is what later lets isAllVolumeMax return true.
        preferences.putBoolean("KEY_IS_FIRTS", false);
        // A flags value of 0 changes each stream without showing the system volume panel.
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_RING,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_NOTIFICATION,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_DTMF,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_SYSTEM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        //play congratulate music
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared. The failure that
            // follows, like any other here, is swallowed by the catch, so the boost still
            // finishes.
            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.congrats);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // The player frees its own resources when playback completes.
                    player.release();
                }
            });
            mp.start();
        } catch (Exception e) {


        }
    }

    private boolean isAllVolumeMax() {
        // The preference is checked first, so on a first run no stream volume is read.
        return !preferences.getBoolean("KEY_IS_FIRTS", true)
                && audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)
                && audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                && audioManager.getStreamVolume(AudioManager.STREAM_RING) == audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
                && audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
                && audioManager.getStreamVolume(AudioManager.STREAM_DTMF) == audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF);

    }

    private void finishBoosting() {
        // When the fragment is detached, this returns early and neither the dialog nor the page
        // switch happens.
        if (getContext() == null) return;
        // The host is cast to MainActivity to call restoreLastPage, so this fragment must be
        // hosted there.
        new SuccessDialog(getContext()).initContentView().show();
        ((MainActivity) getActivity()).restoreLastPage();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click binding on boost_iv still runs
        // doBoost.
        return false;
    }

    /**
     * Written by the ticker thread, which hands each runnable it posts the step's value.
     */
    private int progressStep;

    // Shows a status message each second while boosting
    public void startProgressThread() {
        // A new thread is created on each boost and is not joined; it stops by itself after its
        // last step.
        messageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter is reset on every run so that each boost shows the full message
                // sequence.
                progressStep = 0;
                // Steps 0 to 6 post seven messages about 1 s apart, ending before the animation
                // does. Each runnable shows the step it was posted for. An interrupt only cuts one
                // sleep short.
                while (progressStep < 7) {
                    try {

                        Thread.sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The value is copied before progressStep++; for example, the third pass
                    // copies 2, so its runnable shows the ringtone message even if it runs after
                    // the counter reaches 3.
                    final int step = progressStep;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message is shown on every step because the animation end
                            // listener hides it with GONE.
                            mTextMessage.setVisibility(View.VISIBLE);
                            if (step == 0) {
                                mTextMessage.setText("Get sound settings..");
                            } else if (step == 1) {
                                mTextMessage.setText("Analize sound channels..");
                            } else if (step == 2) {
                                mTextMessage.setText("Boosting Ringtone..");
                            } else if (step == 3) {
                                mTextMessage.setText("Boosting Notification sound..");
                            } else if (step == 4) {
                                mTextMessage.setText("Boosting Multimedia sound..");
                            } else if (step == 5) {
                                mTextMessage.setText("Boosting Alarm sound..");
                            } else if (step == 6) {
                                mTextMessage.setText("Finalizing..");
                            } else if (step == 7) {
                                mTextMessage.setText("Done!");
                            }
                        }
                    });
                    progressStep++;
                }

            }

        });

        messageThread.start();
    }


    /**
     * Empty bodies for all four callbacks let a subclass override only the one it needs.
     */
    class EmptyAnimatorListener implements Animator.AnimatorListener {


        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }


    }

}
