/*
 * Music screen that lists device audio from MediaStore, plays a chosen track through
 * PlaybackManager and shows an OpenGL visualizer while a track plays. initViews takes a screen
 * wake lock, builds the player, equalizer and GLSurfaceView, then wires up the list and seek bar
 * and starts a background song query. PlaybackManager callbacks and the click handlers switch the
 * screen between the song list and the visualizer with its song name. A self-reposting Runnable on
 * the static handler refreshes the seek bar once a second. The fragment registers as a playback
 * listener in onResume and unregisters in onPause, where it also detaches the GL view and stops
 * the progress updates.
 */
package com.dorredor.volumebooster.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.player.SongAdapter;
import com.facebook.FacebookSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidMusicPlayer;
import unnamed.AudioTrack;
import unnamed.BaseFragment;
import unnamed.Equalizer;
import unnamed.MusicPlayer;
import unnamed.PlaybackManager;
import unnamed.Preferences;
import unnamed.VisualizerRenderer;

public class FragmentVisualizer extends BaseFragment implements PlaybackManager.PlaybackListener {
    /**
     * Static: these are shared by every instance and outlive the fragment; equalizer is built only
     * once per process. glView belongs to this fragment, since it holds its activity.
     */
    public GLSurfaceView glView;
    public static VisualizerRenderer renderer;
    public static MusicPlayer musicPlayer;
    /**
     * Built when the class loads, on the looper of the thread that loads it; progressUpdater and
     * the delayed list hide in onResume both run through it.
     */
    private static Handler handler = new Handler();
    public static AudioManager audioManager;
    public static Equalizer equalizer;
    protected PowerManager.WakeLock wakeLock;
    @BindView(R.id.list_song)
    public ImageView mImageListSong;
    @BindView(R.id.play_or_pause)
    public ImageView mImagePlay;
    @BindView(R.id.loading_view)
    public ProgressBar loadingView;
    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.sb_media)
    public SeekBar mSeekbar;
    @BindView(R.id.control_media)
    public View mLayoutControlMedia;
    @BindView(R.id.time_start)
    public TextView mTextTimeStart;
    @BindView(R.id.time_total)
    public TextView mTextTotalTime;
    @BindView(R.id.text_no_content)
    public View mTextNoContent;
    @BindView(R.id.visualizer_view)
    public FrameLayout visualizerView;
    @BindView(R.id.layout_name_song)
    public View mLayoutNameSong;
    @BindView(R.id.text_name_song)
    public TextView mTextNameSong;
    @BindView(R.id.text_singer)
    public TextView mTextSinger;
    @BindView(R.id.layout_visualizer)
    public View mLayoutVisualizer;
    private SongAdapter songAdapter;
    private Preferences preferences;
    /**
     * Starts at 1, so the first tap on the visualizer makes it even and hides the controls; each
     * later tap flips them between hidden and shown.
     */
    private int controlToggleCount = 1;
    private LoadSongsTask loadSongsTask;

    /**
     * Copies the playback position to the seek bar and the elapsed-time text, then reposts itself
     * every 1000 ms until removeCallbacks takes it off the handler. If anything throws, the repost
     * is skipped and the loop stops.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                int milliSecond = PlaybackManager.getPosition();
                mSeekbar.setProgress(milliSecond);
                mTextTimeStart.setText(PlaybackManager.formatTime(milliSecond));
                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showSongInfo(AudioTrack track) {
        // A null track leaves the previous name and artist on screen.
        if (track != null) {
            mTextNameSong.setText(track.getDisplayName());
            mTextNameSong.setSelected(true);
            mTextSinger.setText(track.getArtist());
        }
    }

    private void setupViews() {
        // The adapter starts empty; LoadSongsTask fills it once the MediaStore query returns.
        songAdapter = new SongAdapter(getActivity(), new ArrayList<AudioTrack>());
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        songAdapter.setOnSongClickListener(new SongAdapter.OnSongClickListener() {
            @Override
            public void onSongClick(View view, AudioTrack audioTrack, int position) {
                // The position indexes the playlist that onSongsLoaded gave PlaybackManager, which
                // is the same list the adapter shows.
                PlaybackManager.playTrack(position);
                recyclerView.setVisibility(View.GONE);
                visualizerView.setVisibility(View.VISIBLE);
                mLayoutNameSong.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
            }
        });
        loadSongsTask = new LoadSongsTask();
        loadSongsTask.execute();
        mSeekbar.setClickable(false);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from progressUpdater report fromUser
                // as false and are ignored here.
                if (fromUser)
                    PlaybackManager.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Updates are paused while the thumb is held, so progressUpdater does not move it
                // under the finger; releasing the thumb restarts them at once.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.post(progressUpdater);
            }
        });
    }

    private void updateListVisibility() {
        // While a track plays, the visualizer and song name are shown; otherwise the song list is
        // shown.
        if (PlaybackManager.isPlaying()) {
            recyclerView.setVisibility(View.GONE);
            visualizerView.setVisibility(View.VISIBLE);
            mLayoutNameSong.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            visualizerView.setVisibility(View.GONE);
            mLayoutNameSong.setVisibility(View.GONE);
        }
    }

    private void initVisualizer() {
        try {
            // The equalizer wraps its own MediaPlayer from createMediaPlayer. The player, renderer
            // and GL view below are replaced on every call, overwriting the static references.
            if (equalizer == null) {
                equalizer = new Equalizer(createMediaPlayer(getContext()));
            }
            musicPlayer = new AndroidMusicPlayer(getContext());
            // The audio service comes from the Facebook SDK's application context rather than the
            // fragment's context.
            audioManager = (AudioManager) FacebookSdk.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            glView = new GLSurfaceView(getContext());
            renderer = new VisualizerRenderer(musicPlayer);
            glView.setRenderer(renderer);
            visualizerView.addView(glView);
        } catch (Exception e) {
            // A failure is only logged, so every field after the failing step keeps its earlier
            // value.
            e.printStackTrace();
        }
    }


    /**
     * Runs on LoadSongsTask's worker thread. Reads every MediaStore row flagged as music, sorted
     * by title key, into AudioTrack objects. Any exception, such as a null duration failing
     * parseInt, ends the scan and returns the tracks read so far. The cursor is closed in every
     * case.
     */
    private List<AudioTrack> querySongs() {
        final List<AudioTrack> tracks = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver cr = getActivity().getContentResolver();

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
            // Sorting by the title collation column, title_key, rather than the raw title.
            String sortOrder = MediaStore.Audio.Media.TITLE + "_key";
            cursor = cr.query(uri, null, selection, null, sortOrder);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    Long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                    // The album art URI is the artwork base with the album id appended; for
                    // example, album id 42 gives .../albumart/42.
                    Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

                    AudioTrack track = new AudioTrack();
                    track.setPath(path);
                    track.setDisplayName(displayName);
                    track.setArtist(artist);
                    track.setDuration(Integer.parseInt(duration));
                    track.setAlbumArtUri(albumArtUri.toString());
                    track.setAlbumId(albumId);
                    track.setAlbum(album);
                    tracks.add(track);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tracks;
    }

    /**
     * From KitKat on, uses reflection to build a hidden android.media.SubtitleController, put a
     * fresh Handler into its mHandler field, and attach it through MediaPlayer.setSubtitleAnchor.
     * Every failure is caught, and the plain player is returned anyway, so callers always get a
     * MediaPlayer.
     */
    MediaPlayer createMediaPlayer(Context context) {
        final MediaPlayer mp = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
                Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
                Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
                Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");
                Constructor constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});
                // Only the context is given; the time provider and the listener are passed as
                // null.
                Object subtitleInstance = constructor.newInstance(context, null, null);
                Field f = cSubtitleController.getDeclaredField("mHandler");
                f.setAccessible(true);
                try {
                    // The new Handler binds to the calling thread's looper.
                    f.set(subtitleInstance, new Handler());
                    f.setAccessible(false);
                    Method setmSubtitleAnchor = mp.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);
                    setmSubtitleAnchor.invoke(mp, subtitleInstance, null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    f.setAccessible(false);
                } catch (Throwable e) {
                    f.setAccessible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mp;
    }

    @Override
    public void onPlaybackPaused() {
        // Stops progress updates, then calls the list toggle. A hidden list is shown; a list that
        // is already showing stays up, because that toggle hides it only while a track is playing.
        handler.removeCallbacks(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_play_media);
        doOpenListSong();
    }

    @Override
    protected void initViews(View view) {
        // Acquired without a timeout, so it is held until a new view replaces it or onDestroy
        // releases it.
        if (wakeLock != null)
            wakeLock.release();
        wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
        preferences = Preferences.getInstance(getContext());
        initVisualizer();
        setupViews();
    }

    @Override
    public void onTrackChanged(AudioTrack track) {
        showSongInfo(track);
    }

    @Override
    public void onPlaybackStarted() {
        handler.post(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_pause);
        try {
            // Removing and re-adding the GL view reattaches it to visualizerView. removeView does
            // nothing when the view is not a child.
            visualizerView.removeView(glView);
            visualizerView.addView(glView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(View.GONE);
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPlaybackStopped() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onTrackPrepared() {
        try {
            // The duration sets both the total-time label and the seek bar range, so seek bar
            // values use the same units as getPosition.
            mTextTotalTime.setText(PlaybackManager.formatTime(PlaybackManager.getDuration()));
            mSeekbar.setMax(PlaybackManager.getDuration());
            mImagePlay.setImageResource(R.drawable.ic_pause);
            // Removing before posting leaves only one update loop if one is already running.
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.visualizer_view)
    public void doHideLayoutControlMedia() {
        controlToggleCount++;
        // Even counts hide the controls: a tap taking the count from 1 to 2 hides them, and 2 to 3
        // shows them.
        mLayoutControlMedia.setVisibility(controlToggleCount % 2 == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.next)
    public void doNext() {
        // Each transport button first switches to the visualizer layout, then asks PlaybackManager
        // to act.
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        PlaybackManager.skipNext();
    }

    @OnClick(R.id.layout_list_song)
    public void doOpenListSong() {
        try {
            analytics.logEvent("VISUAL_SCREEN_CLICK_LIST_SONG");
            // A hidden list is shown in place of the visualizer. A visible list is hidden again
            // only while a track plays, so with nothing playing the list stays up. Any exception
            // is ignored.
            if (recyclerView.getVisibility() == View.GONE) {
                visualizerView.setVisibility(View.GONE);
                mLayoutNameSong.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_pressed);
            } else {
                if (PlaybackManager.isPlaying()) {
                    visualizerView.setVisibility(View.VISIBLE);
                    mLayoutNameSong.setVisibility(View.VISIBLE);
                    mImageListSong.setImageResource(R.drawable.ic_list_normal);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.play_or_pause)
    public void doPlayPause() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        PlaybackManager.togglePlayPause();
    }

    @OnClick(R.id.previous)
    public void doPrevious() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        PlaybackManager.skipPrevious();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_visualizer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999) {
            Equalizer.effect.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the wake lock taken in initViews and cancels the song query. A cancelled
        // AsyncTask does not run onPostExecute, so the views are not touched after destroy.
        if (wakeLock != null)
            wakeLock.release();
        if (loadSongsTask != null)
            loadSongsTask.cancel(true);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaches the GL view from the layout being torn down; errors are only logged.
            visualizerView.removeView(glView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            // Unregisters before detaching, so no playback callback reaches the views while
            // paused. Any failure in this block is ignored, but the progress updates are still
            // stopped below.
            PlaybackManager.removeListener(this);
            Thread.yield();
            visualizerView.removeView(glView);
        } catch (Exception e) {
        }
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }


    @Override
    public void onResume() {
        try {
            Thread.yield();
            if (musicPlayer != null && !musicPlayer.released) {
                musicPlayer.load("t");
            }
            // Registration here pairs with removeListener in onPause. The current track and
            // duration are then read directly, so the screen shows state that changed while it was
            // paused.
            PlaybackManager.addListener(this);
            showSongInfo(PlaybackManager.getCurrentTrack());
            mSeekbar.setMax(PlaybackManager.getDuration());
            if (PlaybackManager.isPlaying()) {
                mTextTotalTime.setText(PlaybackManager.formatTime(PlaybackManager.getDuration()));
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
                handler.post(progressUpdater);
                // While a track plays, the list is hidden once more after 1000 ms;
                // updateListVisibility below already hides it immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setVisibility(View.GONE);
                    }
                },1000);
            }
            // Same remove-then-add as in onPlaybackStarted, since onPause may have failed to detach
            // the view.
            visualizerView.removeView(glView);
            visualizerView.addView(glView);
            mImagePlay.setImageResource(PlaybackManager.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play_media);
            updateListVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Queries songs off the UI thread. onPreExecute shows the spinner, doInBackground calls
     * querySongs through loadSongs, and onPostExecute passes the result to onSongsLoaded on the UI
     * thread.
     */
    class LoadSongsTask extends AsyncTask<Void, Void, List<AudioTrack>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<AudioTrack> doInBackground(Void... voids) {
            return loadSongs(voids);
        }

        @Override
        protected void onPostExecute(List<AudioTrack> tracks) {
            onSongsLoaded(tracks);
        }

        protected List<AudioTrack> loadSongs(Void... params) {
            return querySongs();
        }

        protected void onSongsLoaded(List<AudioTrack> tracks) {
            loadingView.setVisibility(View.GONE);
            // An empty result hides the list and the playback controls and shows the no-content
            // text. Otherwise the list becomes both PlaybackManager's playlist and the adapter's
            // data.
            if (tracks.isEmpty()) {
                songAdapter.clear();
                recyclerView.setVisibility(View.GONE);
                mLayoutControlMedia.setVisibility(View.GONE);
                mTextNoContent.setVisibility(View.VISIBLE);
            } else {
                PlaybackManager.setPlaylist(tracks);
                songAdapter.setSongs(tracks);
                mTextNoContent.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
