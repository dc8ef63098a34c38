/*
 * Butter Knife view binder for FragmentVisualizer: bind passes target, finder and source to
 * FragmentVisualizerBinding and returns it as the Unbinder that undoes those bindings.
 */
package com.dorredor.volumebooster.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentVisualizerBinding;

public final class FragmentVisualizer_ViewBinder implements ViewBinder<FragmentVisualizer> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentVisualizer target, Object source) {
    return new FragmentVisualizerBinding<>(target, finder, source);
  }
}
