/*
 * ButterKnife view binder for LanguageActivity: bind passes target, finder and source to
 * LanguageActivityUnbinder and returns it as the Unbinder.
 */
package com.dorredor.volumebooster.language;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LanguageActivityUnbinder;

public final class LanguageActivity_ViewBinder implements ViewBinder<LanguageActivity> {
  @Override
  public Unbinder bind(Finder finder, LanguageActivity target, Object source) {
    return new LanguageActivityUnbinder<>(target, finder, source);
  }
}
