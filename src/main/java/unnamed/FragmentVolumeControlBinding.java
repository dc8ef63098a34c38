/*
 * Fills the five SeekBar fields of the volume control fragment (alarm, media, notify, phone,
 * system) from the source view, and clears them again in unbind(). No listeners are attached, so
 * the binding keeps no view references of its own, only the target.
 */
package unnamed;

import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.FragmentVolumeControl;

public class FragmentVolumeControlBinding<T extends FragmentVolumeControl> implements Unbinder {
  protected T target;

  public FragmentVolumeControlBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist and be a SeekBar, or construction throws with the quoted field name.
    target.mSeekBarAlarm = finder.findRequiredViewAsType(source, R.id.sb_alarm, "field 'mSeekBarAlarm'", SeekBar.class);
    target.mSeekBarMedia = finder.findRequiredViewAsType(source, R.id.sb_media, "field 'mSeekBarMedia'", SeekBar.class);
    target.mSeekBarNotify = finder.findRequiredViewAsType(source, R.id.sb_notify, "field 'mSeekBarNotify'", SeekBar.class);
    target.mSeekBarPhone = finder.findRequiredViewAsType(source, R.id.sb_phone, "field 'mSeekBarPhone'", SeekBar.class);
    target.mSeekBarSystem = finder.findRequiredViewAsType(source, R.id.sb_system, "field 'mSeekBarSystem'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeekBarAlarm = null;
    target.mSeekBarMedia = null;
    target.mSeekBarNotify = null;
    target.mSeekBarPhone = null;
    target.mSeekBarSystem = null;

    this.target = null;
  }
}
