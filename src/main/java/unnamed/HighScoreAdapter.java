package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.volumebooster.R;

/**
 * Adapter for high score items.
 */
public class HighScoreAdapter extends SimpleArrayAdapter<PointRecord> {
  public HighScoreAdapter(Context context) {
    super(context, R.layout.item_highscore_color);
  }

  /**
   * Rank comes from position, so the list must already be sorted best first. Position 0 with 250
   * points shows as "1. 250 pts".
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Try to recycle existing view
    View view = convertView;
    // If there is no view to recycle, create new view
    if (view == null) {
      // Inflated without a parent, so the item XML's root layout_ attributes are ignored.
      view = LayoutInflater.from(getContext()).inflate(getResource(), null, false);
    }
    PointRecord item = getItem(position);
    TextView textView = (TextView) ViewFinder.find(view, R.id.tv_point);
    textView.setText((position + 1) + ". " + item.points + " pts");
    return view;
  }
}
