package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's one playback engine: plays the playlist's tracks through a single MediaPlayer and tells
 * its listeners what happens. Used by the visualizer tab, the lock screen and the services.
 */
public class PlaybackManager {

    /**
     * onPlaybackStarted fires when playback starts or resumes, onPlaybackPaused when it pauses (the
     * screens show the pause icon on the first and the play icon on the second). onTrackPrepared
     * fires once a track is prepared and started, so its duration is known.
     */
    public interface PlaybackListener {
        void onPlaybackPaused();

        void onPlaybackStarted();

        void onTrackPrepared();

        void onTrackChanged(AudioTrack track);

        void onPlaybackStopped();
    }

    private static MediaPlayer mediaPlayer;
    private static List<AudioTrack> playlist = new ArrayList<>();
    private static int currentIndex = -1;
    private static AudioTrack currentTrack;
    private static final List<PlaybackListener> listeners = new ArrayList<>();

    private PlaybackManager() {
    }

    /**
     * Makes the given player the one every track plays through; a finished track goes on to the
     * next.
     */
    public static void setMediaPlayer(MediaPlayer player) {
        mediaPlayer = player;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                skipNext();
            }
        });
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void setPlaylist(List<AudioTrack> tracks) {
        playlist = new ArrayList<>(tracks);
    }

    /**
     * Plays the playlist's track at the given position. A track that cannot be played stops
     * playback.
     */
    public static void playTrack(int position) {
        if (mediaPlayer == null) {
            setMediaPlayer(new MediaPlayer());
        }
        currentIndex = position;
        currentTrack = playlist.get(position);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentTrack.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            currentTrack = null;
            for (PlaybackListener listener : copyListeners()) {
                listener.onPlaybackStopped();
            }
            return;
        }
        for (PlaybackListener listener : copyListeners()) {
            listener.onTrackChanged(currentTrack);
        }
        for (PlaybackListener listener : copyListeners()) {
            listener.onTrackPrepared();
        }
        for (PlaybackListener listener : copyListeners()) {
            listener.onPlaybackStarted();
        }
    }

    /**
     * Pauses or resumes; when nothing was played yet, plays the playlist's first track.
     */
    public static void togglePlayPause() {
        if (currentTrack == null) {
            if (!playlist.isEmpty()) {
                playTrack(0);
            }
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            for (PlaybackListener listener : copyListeners()) {
                listener.onPlaybackPaused();
            }
        } else {
            mediaPlayer.start();
            for (PlaybackListener listener : copyListeners()) {
                listener.onPlaybackStarted();
            }
        }
    }

    public static void skipNext() {
        if (playlist.isEmpty()) {
            return;
        }
        playTrack((currentIndex + 1) % playlist.size());
    }

    public static void skipPrevious() {
        if (playlist.isEmpty()) {
            return;
        }
        playTrack(currentIndex <= 0 ? playlist.size() - 1 : currentIndex - 1);
    }

    /**
     * Seeks the current track to the given position in ms.
     */
    public static void seekTo(int milliseconds) {
        if (currentTrack != null) {
            mediaPlayer.seekTo(milliseconds);
        }
    }

    /**
     * The current track's position in ms, 0 without a track.
     */
    public static int getPosition() {
        return currentTrack == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * The current track's duration in ms, 0 without a track.
     */
    public static int getDuration() {
        return currentTrack == null ? 0 : currentTrack.getDuration();
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static AudioTrack getCurrentTrack() {
        return currentTrack;
    }

    public static void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    /**
     * Formats ms as "m:ss": 65000 gives "1:05".
     */
    public static String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A listener may remove itself while being told, so each event goes over a copy.
     */
    private static List<PlaybackListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
