package unnamed;

public class PointRecord {

  // points
  public long points;

  // time get points
  public long time;

  /**
   * Set only by HighScoreDatabase.getLowestRecord. getAllRecords leaves it 0.
   */
  public int recordId;
}
