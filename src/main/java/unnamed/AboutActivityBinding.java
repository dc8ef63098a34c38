/*
 * Connects AboutActivity's views for Butter Knife. The constructor fills mTextVersion and sets
 * click listeners that call doRate and policy. It keeps both clicked views so that unbind can
 * detach their listeners and clear every reference.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.AboutActivity;
import com.dorredor.volumebooster.R;

/**
 * Binds the about screen's version text and its rate and policy links.
 */
public class AboutActivityBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View rateView;
  private View policyView;

  public AboutActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the layout lacks an id, the required-view lookups fail right away and name the field or
    // method from their description.
    target.mTextVersion = finder.findRequiredViewAsType(source, R.id.text_verstion, "field 'mTextVersion'", TextView.class);
    view = finder.findRequiredView(source, R.id.view_rate, "method 'doRate'");
    rateView = view;
    // The debouncing listener drops clicks that follow too closely on the one being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doRate();
      }
    });
    view = finder.findRequiredView(source, R.id.text_policy, "method 'policy'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.policy();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextVersion = null;

    rateView.setOnClickListener(null);
    rateView = null;
    policyView.setOnClickListener(null);
    policyView = null;

    this.target = null;
  }
}
