/*
 * A binding with one field and no listeners: the constructor does the only lookup, and a second
 * unbind throws because target is already null.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.PolicyActivity;
import com.dorredor.volumebooster.R;

/**
 * Fills PolicyActivity's toolbar field from source; unbind clears it.
 */
public class PolicyActivityBinding<T extends PolicyActivity> implements Unbinder {
  protected T target;

  public PolicyActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view with this id must exist in source and be a Toolbar.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
