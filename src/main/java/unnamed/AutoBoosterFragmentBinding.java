/*
 * Wires a fragment's views and click handlers from a layout. The constructor looks up each view by
 * id in source through the finder and stores it in the target's fields. It then attaches click
 * listeners that call the target's doBoost and playSuggestGame. The two clickable views are kept
 * so that unbind can detach their listeners, and unbind clears every field the constructor set.
 * unbind may run only once per instance.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.FragmentAutoBooster;
import com.dorredor.volumebooster.views.CurveView;

public class AutoBoosterFragmentBinding<T extends FragmentAutoBooster> implements Unbinder {
  protected T target;

  private View boostButton;

  private View suggestButton;

  public AutoBoosterFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTextMessage = finder.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
    target.mBoostLight = finder.findRequiredViewAsType(source, R.id.boost_light_iv, "field 'mBoostLight'", ImageView.class);
    // One lookup serves both the mBoost field and the click listener, so both refer to the same
    // view; a missing id fails with this description text.
    View view = finder.findRequiredView(source, R.id.boost_iv, "field 'mBoost' and method 'doBoost'");
    target.mBoost = finder.castView(view, R.id.boost_iv, "field 'mBoost'", ImageView.class);
    boostButton = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run doBoost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBoost();
      }
    });
    target.mViewBorder = finder.findRequiredViewAsType(source, R.id.boost_iv_btn, "field 'mViewBorder'", ImageView.class);
    target.mCurveView = finder.findRequiredViewAsType(source, R.id.main_flow_line, "field 'mCurveView'", CurveView.class);
    target.mIconGame = finder.findRequiredViewAsType(source, R.id.icon_game, "field 'mIconGame'", ImageView.class);
    view = finder.findRequiredView(source, R.id.suggest_button, "method 'playSuggestGame'");
    suggestButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playSuggestGame();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared before anything else, so a second unbind hits this check instead of
    // touching the already nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMessage = null;
    target.mBoostLight = null;
    target.mBoost = null;
    target.mViewBorder = null;
    target.mCurveView = null;
    target.mIconGame = null;

    boostButton.setOnClickListener(null);
    boostButton = null;
    suggestButton.setOnClickListener(null);
    suggestButton = null;
  }
}
