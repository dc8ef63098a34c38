/*
 * Supplies the ButterKnife binder for PolicyActivity: each bind call returns a new
 * PolicyActivityBinding built from the target, finder and source.
 */
package com.dorredor.volumebooster;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PolicyActivityBinding;

public final class PolicyActivity_ViewBinder
    implements ViewBinder<PolicyActivity> {
  @Override
  public Unbinder bind(Finder finder, PolicyActivity target, Object source) {
    return new PolicyActivityBinding<>(target, finder, source);
  }
}
