/*
 * Supplies the ButterKnife binder for AboutActivity: each bind call returns a new
 * AboutActivityBinding built from the target, finder and source.
 */
package com.dorredor.volumebooster;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AboutActivityBinding;

public final class AboutActivity_ViewBinder
    implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivityBinding<>(target, finder, source);
  }
}
