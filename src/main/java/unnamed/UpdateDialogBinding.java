/*
 * Connects the two buttons of an update dialog. The constructor finds the update and later views
 * by id in source and makes their debounced clicks call the target's update and later. No view is
 * stored on the target, so unbind clears only this class's own references and listeners, and it
 * throws if called a second time.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.dialog.UpdateDialog;

public class UpdateDialogBinding<T extends UpdateDialog> implements Unbinder {
  protected T target;

  private View updateButton;

  private View laterButton;

  public UpdateDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both buttons reuse the single view variable, so each listener is attached before the next
    // lookup replaces it.
    view = finder.findRequiredView(source, R.id.bt_update, "method 'update'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.text_later, "method 'later'");
    laterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.later();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    updateButton.setOnClickListener(null);
    updateButton = null;
    laterButton.setOnClickListener(null);
    laterButton = null;
  }
}
