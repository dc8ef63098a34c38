/*
 * Butter Knife view binder for FragmentVolumeControl: bind passes target, finder and source to
 * FragmentVolumeControlBinding and returns it as the Unbinder that undoes those bindings.
 */
package com.dorredor.volumebooster.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentVolumeControlBinding;

public final class FragmentVolumeControl_ViewBinder implements ViewBinder<FragmentVolumeControl> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentVolumeControl target, Object source) {
    return new FragmentVolumeControlBinding<>(target, finder, source);
  }
}
