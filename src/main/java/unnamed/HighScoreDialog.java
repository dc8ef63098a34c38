/*
 * Shows stored high scores in a dialog list. The constructor loads all records from the shared
 * database, best first, pads the list with zero-point entries and hands it to the adapter.
 * createContentView() inflates the layout, attaches that adapter to the list and makes the cancel
 * view log an event and dismiss the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorredor.volumebooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog displaying high scores
 */
public class HighScoreDialog extends BaseDialog {

  /**
   * Highscore entities
   */
  private List<PointRecord> highScores = new ArrayList<>(0);
  /**
   * Analytics of app
   */
  private Analytics tracker = Analytics.getInstance();
  /**
   * Adapter
   */
  private HighScoreAdapter adapter = new HighScoreAdapter(getContext());
  /**
   * Database
   */
  private HighScoreDatabase database = HighScoreDatabase.getInstance();

  /**
   * Create dialog
   */
  public HighScoreDialog(Context context) {
    super(context);
    //Load from database
    highScores = database.getAllRecords();
    //Fill highscore entities with empty entities
    int missing = 9 - highScores.size();
    // Example: with 4 stored records, missing is 5, so five zero-point entries follow them. With 9
    // or more records, missing is zero or negative and the loop is skipped.
    for (int i = 0; i < missing; i++) {
      PointRecord point = new PointRecord();
      point.points = 0;
      point.time = 0;
      highScores.add(point);
    }
    adapter.addAll(highScores);

  }

  @Override protected View createContentView() {
    // Create root
    View content = LayoutInflater.from(getContext())
        .inflate(R.layout.dialog_color_highscore, null, false);
    // Arrange content within root
    View closeBtn = ViewFinder.find(content, R.id.cancel);
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        tracker.logEvent("DIALOG_HIGHT_SCORE_CLOSE");
        dismiss();
      }
    });
    ListView listView = (ListView) ViewFinder.find(content, R.id.points);
    listView.setAdapter(adapter);
    return content;
  }
}
