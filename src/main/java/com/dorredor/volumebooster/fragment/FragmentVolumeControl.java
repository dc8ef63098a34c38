/*
 * Five seek bars each drive one AudioManager stream volume: alarm, media, notification, ring and
 * system. initViews sets each bar's range to its stream's maximum and its position to the current
 * volume before attaching listeners. Every progress change writes straight to the matching stream
 * with flags 0, so no system volume panel or sound appears. Releasing a bar plays a short sample:
 * a bundled raw clip for media, and a RingtoneManager default sound for the others. Previews stop
 * when the fragment pauses or is hidden, and the media player is released on destroy.
 */
package com.dorredor.volumebooster.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.dorredor.volumebooster.R;

import unnamed.BaseFragment;

public class FragmentVolumeControl extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.sb_alarm)
    public SeekBar mSeekBarAlarm;
    @BindView(R.id.sb_media)
    public SeekBar mSeekBarMedia;
    @BindView(R.id.sb_notify)
    public SeekBar mSeekBarNotify;
    @BindView(R.id.sb_phone)
    public SeekBar mSeekBarPhone;
    @BindView(R.id.sb_system)
    public SeekBar mSeekBarSystem;
    private Ringtone ringtone;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    /**
     * A null uri stands for the media bar. It stops any ringtone, releases the previous
     * MediaPlayer and starts a new one on the bundled clip. Otherwise it stops the last ringtone
     * and plays a new one for the uri, logging any error. Only one ringtone is kept, so each new
     * ringtone preview cuts off the one before.
     */
    private void playPreview(Uri uri) {
        if (uri == null) {
            if (ringtone != null)
                ringtone.stop();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Releasing before creating keeps at most one MediaPlayer alive across repeated
                // drags.
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.congrats);
            mediaPlayer.start();
        } else
            try {
                if (ringtone != null)
                    ringtone.stop();
                ringtone = RingtoneManager.getRingtone(getContext(), uri);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    @Override
    protected void initViews(View view) {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mSeekBarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        mSeekBarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mSeekBarNotify.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        mSeekBarPhone.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        mSeekBarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));

        // Progress is set before the listeners are attached, so these initial values do not call
        // setStreamVolume.
        mSeekBarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        mSeekBarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mSeekBarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        mSeekBarPhone.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        mSeekBarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

        mSeekBarAlarm.setOnSeekBarChangeListener(this);
        mSeekBarMedia.setOnSeekBarChangeListener(this);
        mSeekBarNotify.setOnSeekBarChangeListener(this);
        mSeekBarPhone.setOnSeekBarChangeListener(this);
        mSeekBarSystem.setOnSeekBarChangeListener(this);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_volume_control;
    }

    @Override
    public void onPause() {
        if (ringtone != null)
            ringtone.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Released only on destroy; onPause stops the ringtone but lets the media clip finish.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes as well, since fromUser is not checked. The bar id selects
        // the stream, and progress is a volume index from 0 up to the maximum set in initViews.
        switch (seekBar.getId()) {
            case R.id.sb_alarm:
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                break;
            case R.id.sb_media:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                break;
            case R.id.sb_notify:
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                break;
            case R.id.sb_phone:
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                break;
            case R.id.sb_system:
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The preview plays only when the thumb is released, not at every step of a drag.
        switch (seekBar.getId()) {
            case R.id.sb_alarm:
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                break;
            case R.id.sb_media:
                playPreview(null);
                break;
            case R.id.sb_notify:
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                break;
            case R.id.sb_phone:
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                break;
            case R.id.sb_system:
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, any playing preview is stopped. The media player is stopped but
        // not released, and errors are logged.
        if (!isVisibleToUser) {
            try {
                if (ringtone != null)
                    if (ringtone.isPlaying())
                        ringtone.stop();
                if (mediaPlayer != null)
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
