/*
 * Supplies ButterKnife's binding step for UserTipFragment: bind wraps the target, finder and
 * source in a new UserTipFragmentBinding and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTipFragmentBinding;

public final class UserTipFragment_ViewBinder implements ViewBinder<UserTipFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTipFragment target, Object source) {
    return new UserTipFragmentBinding<>(target, finder, source);
  }
}
