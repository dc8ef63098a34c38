/*
 * Gives ButterKnife the binder for UpdateDialog: bind wraps the target, finder and source in an
 * UpdateDialogBinding and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UpdateDialogBinding;

public final class UpdateDialog_ViewBinder implements ViewBinder<UpdateDialog> {
  @Override
  public Unbinder bind(Finder finder, UpdateDialog target, Object source) {
    return new UpdateDialogBinding<>(target, finder, source);
  }
}
