/*
 * ButterKnife view binder for the adapter's row holder: bind hands target, finder and source to
 * LanguageItemViewHolderUnbinder and returns that object as the row's Unbinder.
 */
package com.dorredor.volumebooster.language;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LanguageItemViewHolderUnbinder;

public final class LanguageAdapter$LanguageItemViewHolder_ViewBinder implements ViewBinder<LanguageAdapter.LanguageItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LanguageAdapter.LanguageItemViewHolder target, Object source) {
    return new LanguageItemViewHolderUnbinder<>(target, finder, source);
  }
}
