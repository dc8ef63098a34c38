/*
 * Puts the language screen's views into a LanguageActivity when constructed and clears them on
 * unbind; finder looks each id up in source, and a binding can be unbound only once.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.language.LanguageActivity;

/**
 * Binds the language screen's list and toolbar. It has no click handlers.
 */
public class LanguageActivityUnbinder<T extends LanguageActivity> implements Unbinder {
  protected T target;

  public LanguageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the id in source and casts the view to the given type; the quoted string
    // names the target field for the library's error message.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.language_list, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    this.target = null;
  }
}
