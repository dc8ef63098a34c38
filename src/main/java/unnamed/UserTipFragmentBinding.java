/*
 * Fills four views of the tip fragment (title, content, icon, warning image) into the target and
 * nulls them in unbind(), which throws if called a second time. No listeners are set.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.fragment.UserTipFragment;
import com.facebook.R;

public class UserTipFragmentBinding<T extends UserTipFragment> implements Unbinder {
  protected T target;

  public UserTipFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // title and icon resolve through the imported R class, while content and image_warning use the
    // app's own R class written out in full. All four are looked up in the same source view.
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = finder.findRequiredViewAsType(source, com.dorredor.volumebooster.R.id.content, "field 'mTextContent'", TextView.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mWarning = finder.findRequiredViewAsType(source, com.dorredor.volumebooster.R.id.image_warning, "field 'mWarning'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTitle = null;
    target.mTextContent = null;
    target.mIcon = null;
    target.mWarning = null;

    this.target = null;
  }
}
