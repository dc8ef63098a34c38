/*
 * Binds the visualizer fragment's layout: fourteen target fields are filled from the source, and
 * five views get debounced click handlers (hide controls, play or pause, open list, previous,
 * next). The visualizer frame and the play/pause image are each both a field and a click target,
 * so each is fetched once and then cast. Every clickable view is also kept in a private field, so
 * unbind() can detach its listener after nulling the target's fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.FragmentVisualizer;

public class FragmentVisualizerBinding<T extends FragmentVisualizer> implements Unbinder {

  protected T target;

  private View visualizerViewRef;
  private View playPauseViewRef;
  private View listSongViewRef;
  private View previousViewRef;
  private View nextViewRef;

  public FragmentVisualizerBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one lookup serves both, and
    // it appears in the exception if the id is missing.
    view = finder.findRequiredView(source, R.id.visualizer_view, "field 'visualizerView' and method 'doHideLayoutControlMedia'");
    // castView checks that the found view is a FrameLayout and throws with the field description
    // otherwise. The same View object then receives the listener below.
    target.visualizerView = finder.castView(view, R.id.visualizer_view, "field 'visualizerView'", FrameLayout.class);
    visualizerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doHideLayoutControlMedia();
      }
    });
    // These lookups need no listener, so a single call both fetches the view and checks its type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.mTextTimeStart = finder.findRequiredViewAsType(source, R.id.time_start, "field 'mTextTimeStart'", TextView.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.mTextTotalTime = finder.findRequiredViewAsType(source, R.id.time_total, "field 'mTextTotalTime'", TextView.class);
    target.mSeekbar = finder.findRequiredViewAsType(source, R.id.sb_media, "field 'mSeekbar'", SeekBar.class);
    target.mTextNameSong = finder.findRequiredViewAsType(source, R.id.text_name_song, "field 'mTextNameSong'", TextView.class);
    target.mTextSinger = finder.findRequiredViewAsType(source, R.id.text_singer, "field 'mTextSinger'", TextView.class);
    view = finder.findRequiredView(source, R.id.play_or_pause, "field 'mImagePlay' and method 'doPlayPause'");
    target.mImagePlay = finder.castView(view, R.id.play_or_pause, "field 'mImagePlay'", ImageView.class);
    playPauseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doPlayPause();
      }
    });
    // mLayoutNameSong, mTextNoContent, mLayoutControlMedia and mLayoutVisualizer are taken as
    // plain View, so only their presence is checked, not their class.
    target.mLayoutNameSong = finder.findRequiredView(source, R.id.layout_name_song, "field 'mLayoutNameSong'");
    target.mImageListSong = finder.findRequiredViewAsType(source, R.id.list_song, "field 'mImageListSong'", ImageView.class);
    target.mTextNoContent = finder.findRequiredView(source, R.id.text_no_content, "field 'mTextNoContent'");
    target.mLayoutControlMedia = finder.findRequiredView(source, R.id.control_media, "field 'mLayoutControlMedia'");
    target.mLayoutVisualizer = finder.findRequiredView(source, R.id.layout_visualizer, "field 'mLayoutVisualizer'");
    // Only a listener is attached here. layout_list_song has no matching target field, so its View
    // is held only in listSongViewRef.
    view = finder.findRequiredView(source, R.id.layout_list_song, "method 'doOpenListSong'");
    listSongViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doOpenListSong();
      }
    });
    view = finder.findRequiredView(source, R.id.previous, "method 'doPrevious'");
    previousViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doPrevious();
      }
    });
    // This id comes from a different R class than the other lookups, but it is still searched for
    // in the same source view.
    view = finder.findRequiredView(source, com.facebook.ads.R.id.next, "method 'doNext'");
    nextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.visualizerView = null;
    target.recyclerView = null;
    target.mTextTimeStart = null;
    target.loadingView = null;
    target.mTextTotalTime = null;
    target.mSeekbar = null;
    target.mTextNameSong = null;
    target.mTextSinger = null;
    target.mImagePlay = null;
    target.mLayoutNameSong = null;
    target.mImageListSong = null;
    target.mTextNoContent = null;
    target.mLayoutControlMedia = null;
    target.mLayoutVisualizer = null;

    // Each anonymous listener captures target, so removing it lets the fragment be released even
    // if its views stay alive.
    visualizerViewRef.setOnClickListener(null);
    visualizerViewRef = null;
    playPauseViewRef.setOnClickListener(null);
    playPauseViewRef = null;
    listSongViewRef.setOnClickListener(null);
    listSongViewRef = null;
    previousViewRef.setOnClickListener(null);
    previousViewRef = null;
    nextViewRef.setOnClickListener(null);
    nextViewRef = null;

    this.target = null;
  }
}
