/*
 * Binds the game screen. The game area, time and score texts and the pause layout go into the
 * target's fields. The close button becomes both the closeBtn field and a trigger for closeGame,
 * and the pause button's view triggers resumeGame. Both clickable views are kept privately so
 * unbind() can strip their listeners after the target's fields are nulled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.game.GameActivity;
import com.dorredor.volumebooster.game.MLinearLayout;

public class GameActivityBinding<T extends GameActivity> implements Unbinder {
  protected T target;

  private View closeButtonView;
  private View pauseButtonView;

  public GameActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // MLinearLayout is checked as the view's class, so the view at view_game must be of that type
    // or construction throws.
    target.mGameView = finder.findRequiredViewAsType(source, R.id.view_game, "field 'mGameView'", MLinearLayout.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.game_time_left, "field 'mTime'", TextView.class);
    target.mTextPoint = finder.findRequiredViewAsType(source, R.id.game_score, "field 'mTextPoint'", TextView.class);
    target.mLayoutPause = finder.findRequiredView(source, R.id.layout_pause, "field 'mLayoutPause'");
    // The close button is assigned without castView because closeBtn takes a plain View.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'closeGame'");
    target.closeBtn = view;
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeGame();
      }
    });
    // A tap on btn_pause runs target.resumeGame(). This view is not stored in any target field.
    view = finder.findRequiredView(source, R.id.btn_pause, "method 'resumeGame'");
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resumeGame();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGameView = null;
    target.mTime = null;
    target.mTextPoint = null;
    target.mLayoutPause = null;
    target.closeBtn = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;

    this.target = null;
  }
}
