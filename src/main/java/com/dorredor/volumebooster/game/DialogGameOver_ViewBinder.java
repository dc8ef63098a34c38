/*
 * Supplies ButterKnife's binding step for DialogGameOver: bind returns a new DialogGameOverBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.dorredor.volumebooster.game;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogGameOverBinding;

public final class DialogGameOver_ViewBinder implements ViewBinder<DialogGameOver> {
  @Override
  public Unbinder bind(Finder finder, DialogGameOver target, Object source) {
    return new DialogGameOverBinding<>(target, finder, source);
  }
}
