package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

/**
 * Captures the waveform of what PlaybackManager's player plays (the output mix while it has no
 * player) through a Visualizer.
 */
public class AndroidMusicPlayer extends MusicPlayer {
    private Visualizer visualizer;
    private volatile byte[] waveform;

    public AndroidMusicPlayer(Context context) {
    }

    /**
     * Releases the old capture and starts a new one; the source name is not used. If the device
     * offers no capture, the visualizer simply shows nothing.
     */
    @Override
    public void load(String source) {
        releaseVisualizer();
        MediaPlayer player = PlaybackManager.getMediaPlayer();
        int session = player == null ? 0 : player.getAudioSessionId();
        try {
            visualizer = new Visualizer(session);
            // 128 samples: the smallest capture size the platform's visualizer offers.
            visualizer.setCaptureSize(128);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    waveform = bytes;
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseVisualizer();
        }
    }

    @Override
    public void release() {
        releaseVisualizer();
        released = true;
    }

    @Override
    public byte[] getWaveform() {
        return waveform;
    }

    private void releaseVisualizer() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }
}
