/*
 * Supplies ButterKnife's binding step for GColorStartActivity: bind returns a new
 * ColorStartActivityBinding made from the target, finder and source as the Unbinder.
 */
package com.dorredor.volumebooster.game;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ColorStartActivityBinding;

public final class GColorStartActivity_ViewBinder implements ViewBinder<GColorStartActivity> {
  @Override
  public Unbinder bind(Finder finder, GColorStartActivity target, Object source) {
    return new ColorStartActivityBinding<>(target, finder, source);
  }
}
