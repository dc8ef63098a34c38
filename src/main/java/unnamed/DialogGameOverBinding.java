/*
 * Fills the game-over dialog's score texts and ad container from the source view. It also wires
 * the start, close and share buttons to restartGame, closeGame and shareGameResult through
 * debounced listeners. The view fields are written straight into the target, so they are usable
 * once the constructor returns. unbind() reverses both steps and throws if it runs again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.game.DialogGameOver;

public class DialogGameOverBinding<T extends DialogGameOver> implements Unbinder {
  protected T target;

  private View startButtonView;
  private View closeButtonView;
  private View shareButtonView;

  public DialogGameOverBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType requires the id to exist and checks the view's class, throwing with
    // the quoted field name if either check fails.
    target.gameScore = finder.findRequiredViewAsType(source, R.id.game_score, "field 'gameScore'", TextView.class);
    target.gameBestScore = finder.findRequiredViewAsType(source, R.id.game_best_score, "field 'gameBestScore'", TextView.class);
    target.adsView = finder.findRequiredViewAsType(source, R.id.ads_view, "field 'adsView'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "method 'restartGame'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restartGame();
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
    view = finder.findRequiredView(source, R.id.btn_share, "method 'shareGameResult'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareGameResult();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy gives one reference for the check and the field clearing, while this.target
    // is nulled only at the end, which marks the binding as cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gameScore = null;
    target.gameBestScore = null;
    target.adsView = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    this.target = null;
  }
}
