/*
 * Supplies ButterKnife's binding step for GameActivity: bind returns a new GameActivityBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.dorredor.volumebooster.game;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GameActivityBinding;

public final class GameActivity_ViewBinder implements ViewBinder<GameActivity> {
  @Override
  public Unbinder bind(Finder finder, GameActivity target, Object source) {
    return new GameActivityBinding<>(target, finder, source);
  }
}
