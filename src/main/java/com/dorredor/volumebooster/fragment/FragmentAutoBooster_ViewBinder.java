/*
 * Gives ButterKnife the binder for FragmentAutoBooster: bind wraps the target, finder and source
 * in an AutoBoosterFragmentBinding and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AutoBoosterFragmentBinding;

public final class FragmentAutoBooster_ViewBinder implements ViewBinder<FragmentAutoBooster> {
  @Override
  public Unbinder bind(Finder finder, FragmentAutoBooster target, Object source) {
    return new AutoBoosterFragmentBinding<>(target, finder, source);
  }
}
