/*
 * Connects the equalizer fragment to its layout. The constructor fills the target's view fields
 * from ids in source and makes a debounced click on the on/off image call onOffService. unbind
 * clears those fields and the listener, and a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.FragmentEqualizer;

public class EqualizerFragmentBinding<T extends FragmentEqualizer> implements Unbinder {
  protected T target;

  private View onOffButton;

  public EqualizerFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mViewClickable = finder.findRequiredView(source, R.id.view_clickable, "field 'mViewClickable'");
    target.mBandsContainer = finder.findRequiredViewAsType(source, R.id.equalizer_bands, "field 'mBandsContainer'", LinearLayout.class);
    // One lookup serves both the mBtnOnOff field and the listener, so the listener sits on the
    // same view the fragment holds.
    View view = finder.findRequiredView(source, R.id.image_on_off, "field 'mBtnOnOff' and method 'onOffService'");
    target.mBtnOnOff = finder.castView(view, R.id.image_on_off, "field 'mBtnOnOff'", ImageView.class);
    onOffButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOffService();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewClickable = null;
    target.mBandsContainer = null;
    target.mBtnOnOff = null;

    // onOffButton is kept only so the listener can be removed here.
    onOffButton.setOnClickListener(null);
    onOffButton = null;
  }
}
