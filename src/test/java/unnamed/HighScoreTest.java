/*
 * Checks the high-score table through the shared database. The table is emptied first and filled
 * with ten scores. A lower and then a higher score are saved to show that only the ten best stay,
 * best first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

    private static void save(HighScoreDatabase db, long points) {
        PointRecord record = new PointRecord();
        record.points = points;
        db.saveRecord(record);
    }

    @Test
    public void tenBestAreKeptAndAHigherScoreReplacesTheLowest() {
        HighScoreDatabase db = HighScoreDatabase.getInstance();
        db.getWritableDatabase().delete("table_point_color", null, null); // a process-wide singleton
        assertEquals(0, db.getBestPoints());
        for (int i = 1; i <= 10; i++) save(db, i * 10);
        assertEquals(100, db.getBestPoints());

        // With ten scores stored, 5 is below the lowest (10), so the table still holds ten entries
        // and still ends at 10.
        save(db, 5);
        List<PointRecord> all = db.getAllRecords();
        assertEquals(10, all.size());
        assertEquals(10, all.get(9).points);

        // 150 goes to the top and pushes 10 out, so the lowest kept score becomes 20.
        save(db, 150);
        all = db.getAllRecords();
        assertEquals(10, all.size());
        assertEquals(150, all.get(0).points);
        assertEquals(20, all.get(9).points);
    }
}
