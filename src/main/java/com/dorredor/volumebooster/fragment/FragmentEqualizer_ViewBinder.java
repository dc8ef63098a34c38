/*
 * Butter Knife view binder for FragmentEqualizer: bind passes target, finder and source to
 * EqualizerFragmentBinding and returns it as the Unbinder that undoes those bindings.
 */
package com.dorredor.volumebooster.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.EqualizerFragmentBinding;

public final class FragmentEqualizer_ViewBinder implements ViewBinder<FragmentEqualizer> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentEqualizer target, Object source) {
    return new EqualizerFragmentBinding<>(target, finder, source);
  }
}
