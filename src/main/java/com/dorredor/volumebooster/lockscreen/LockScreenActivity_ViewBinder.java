/*
 * ButterKnife view binder for LockScreenActivity: bind passes target, finder and source to
 * LockScreenActivityUnbinder and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.lockscreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LockScreenActivityUnbinder;

public final class LockScreenActivity_ViewBinder implements ViewBinder<LockScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, LockScreenActivity target, Object source) {
    return new LockScreenActivityUnbinder<>(target, finder, source);
  }
}
