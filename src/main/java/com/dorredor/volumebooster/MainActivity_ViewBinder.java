/*
 * Supplies the ButterKnife binder for MainActivity: each bind call returns a new
 * MainActivityBinding built from the target, finder and source.
 */
package com.dorredor.volumebooster;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainActivityBinding;

public final class MainActivity_ViewBinder
    implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinding<>(target, finder, source);
  }
}
