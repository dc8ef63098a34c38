/*
 * Wires three buttons of the target activity. Each required view is looked up in the source and
 * kept in a field. Each one gets a debounced click listener that calls startGame, goHighScore or
 * closeGame. unbind() detaches those listeners and drops the references, and it may run only once
 * after construction.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.game.GColorStartActivity;

public class ColorStartActivityBinding<T extends GColorStartActivity> implements Unbinder {
  protected T target;

  private View startButtonView;
  private View highScoreButtonView;
  private View closeButtonView;

  public ColorStartActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted description if the layout has no view
    // with this id, so construction stops before any later button is wired.
    view = finder.findRequiredView(source, R.id.btn_start, "method 'startGame'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGame();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_highscore, "method 'goHighScore'");
    highScoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHighScore();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closeGame'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeGame();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() hits this check because target is nulled last. The anonymous listeners
    // hold target, so clearing them stops the views from keeping it reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    startButtonView.setOnClickListener(null);
    startButtonView = null;
    highScoreButtonView.setOnClickListener(null);
    highScoreButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    target = null;
  }
}
