/*
 * Wires one language row: the checkbox and label go into the view holder's fields, and clicks on
 * the row root call the holder's onItemClick. The root is kept in rootView so unbind can remove
 * that listener; unbind then nulls the fields, and a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.language.LanguageAdapter;

/**
 * Binds one language row's checkbox and label, and the row's click.
 */
public class LanguageItemViewHolderUnbinder<T extends LanguageAdapter.LanguageItemViewHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public LanguageItemViewHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.languageString = finder.findRequiredViewAsType(source, R.id.language_string_representation, "field 'languageString'", TextView.class);
    view = finder.findRequiredView(source, R.id.recycler_item_root, "method 'onItemClick'");
    rootView = view;
    // DebouncingOnClickListener drops a click that comes right after one it already handled, so a
    // quick double tap runs onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.languageString = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
