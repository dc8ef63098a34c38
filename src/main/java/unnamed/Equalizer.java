package unnamed;

import android.media.MediaPlayer;

/**
 * The equalizer effect on the visualizer's player; that player becomes the one PlaybackManager
 * plays through.
 */
public class Equalizer {
    public static android.media.audiofx.Equalizer effect;

    public Equalizer(MediaPlayer mediaPlayer) {
        effect = new android.media.audiofx.Equalizer(0, mediaPlayer.getAudioSessionId());
        PlaybackManager.setMediaPlayer(mediaPlayer);
    }
}
