/*
 * Fills a LockScreenActivity's view fields from source and connects three buttons to its
 * pausePlay, next and previous methods through debouncing click listeners. The three clicked views
 * are kept in fields of this class, because only the play/pause view is also stored on the target
 * and unbind needs all three to detach their listeners. unbind nulls every target field, detaches
 * and forgets the listeners, then drops the target, so it can run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.lockscreen.LockScreenActivity;
import com.dorredor.volumebooster.views.PanningView;
import com.dorredor.volumebooster.views.sm.ShimmerTextView;

/**
 * Binds the lock screen's song, progress and clock views and its play/pause, next and previous
 * buttons.
 */
public class LockScreenActivityUnbinder<T extends LockScreenActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; skip next and skip previous have no field on the target, so these are
   * their only references.
   */
  private View playPauseButtonView;
  private View skipNextButtonView;
  private View skipPreviousButtonView;

  public LockScreenActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.slideText = finder.findRequiredViewAsType(source, R.id.slide_text, "field 'slideText'", ShimmerTextView.class);
    target.panningView = finder.findRequiredViewAsType(source, R.id.panningView, "field 'panningView'", PanningView.class);
    target.tvSongTitle = finder.findRequiredViewAsType(source, R.id.title_song, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = finder.findRequiredViewAsType(source, R.id.title_artist, "field 'tvSongArtist'", TextView.class);
    target.tvTotalTime = finder.findRequiredViewAsType(source, R.id.total_duration, "field 'tvTotalTime'", TextView.class);
    target.tvCurrentTime = finder.findRequiredViewAsType(source, R.id.current_time, "field 'tvCurrentTime'", TextView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    // btn_play_pause is both a field and a click target: found once, then cast to its field type.
    view = finder.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'pausePlay'");
    target.btnPlayPause = finder.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    playPauseButtonView = view;
    // The listener captures the constructor's final target parameter, not this.target, so it would
    // still reach the activity after this.target is nulled; unbind therefore removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pausePlay();
      }
    });
    target.txvLayoutUnlockTime = finder.findRequiredViewAsType(source, R.id.txv_layout_unlock_time, "field 'txvLayoutUnlockTime'", TextView.class);
    target.txvLayoutUnlockDay = finder.findRequiredViewAsType(source, R.id.txv_layout_unlock_day, "field 'txvLayoutUnlockDay'", TextView.class);
    // Next and previous are click targets only, so findRequiredView returns a plain View and no
    // cast is done.
    view = finder.findRequiredView(source, R.id.btn_skip_next, "method 'next'");
    skipNextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip_previous, "method 'previous'");
    skipPreviousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previous();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slideText = null;
    target.panningView = null;
    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.tvTotalTime = null;
    target.tvCurrentTime = null;
    target.progress = null;
    target.btnPlayPause = null;
    target.txvLayoutUnlockTime = null;
    target.txvLayoutUnlockDay = null;

    // Each saved view must still be non-null when its listener is removed, so
    // setOnClickListener(null) comes before that field is cleared.
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    skipNextButtonView.setOnClickListener(null);
    skipNextButtonView = null;
    skipPreviousButtonView.setOnClickListener(null);
    skipPreviousButtonView = null;

    this.target = null;
  }
}
