/*
 * Gives ButterKnife the binder for GiftDialog: bind wraps the target, finder and source in a
 * GiftDialogBinding and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftDialogBinding;

public final class GiftDialog_ViewBinder implements ViewBinder<GiftDialog> {
  @Override
  public Unbinder bind(Finder finder, GiftDialog target, Object source) {
    return new GiftDialogBinding<>(target, finder, source);
  }
}
