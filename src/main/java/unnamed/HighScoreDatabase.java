/*
 * Keeps high scores in the SQLite table table_point_color, one row per score with point, time and
 * an autoincrement _id. Callers use the shared instance from getInstance(). saveRecord() inserts
 * rows until ten exist and then overwrites the lowest row instead of adding more. getAllRecords()
 * and getBestPoints() read the table in descending point order. Every query catches and prints its
 * exceptions, so failures show up as empty lists, zero or skipped saves rather than thrown errors.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorredor.volumebooster.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class HighScoreDatabase extends SQLiteOpenHelper {

  /**
   * Created on the first getInstance() call from the application instance and reused afterwards.
   */
  private static HighScoreDatabase instance;

  public HighScoreDatabase(Context context) {
    // Database file inapp.db at version 1. Raising this number would run onUpgrade, which drops
    // both tables.
    super(context, "inapp.db", null, 1);
  }

  public static HighScoreDatabase getInstance() {
    if (instance == null) {
      instance = new HighScoreDatabase(BaseApplication.instance);
    }
    return instance;
  }

  /**
   * Get lowest score.
   */
  private PointRecord getLowestRecord() {
    Cursor recordSet = null;
    SQLiteDatabase database = getReadableDatabase();
    try {
      // Ascending order with LIMIT 1 yields the single lowest row. On an empty table moveToFirst()
      // fails and null is returned.
      recordSet = database.rawQuery(
          "SELECT * FROM table_point_color ORDER BY point ASC LIMIT 1", null);
      if (recordSet != null && recordSet.moveToFirst()) {
        PointRecord point = new PointRecord();
        point.points = recordSet.getLong(recordSet.getColumnIndex("point"));
        point.time = recordSet.getLong(recordSet.getColumnIndex("time"));
        // _id is read here so saveRecord() can overwrite exactly this row.
        point.recordId = recordSet.getInt(recordSet.getColumnIndex("_id"));
        return point;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (recordSet != null) {
        recordSet.close();
      }
    }
    return null;
  }

  /**
   * Get highscores count.
   */
  private int getRecordCount() {
    int count = 0;
    Cursor cursor;
    try {
      String countQuery = "SELECT  * FROM table_point_color";
      SQLiteDatabase database = this.getReadableDatabase();
      cursor = database.rawQuery(countQuery, null);
      // The count comes from a cursor over all rows. If the query fails, count stays 0 and
      // saveRecord() takes the insert branch.
      count = cursor.getCount();
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return count;
  }

  /**
   * Save new highscore record. With 10 or more records stored, it replaces the lowest one
   * if it is greater; otherwise it is inserted.
   */
  public void saveRecord(PointRecord record) {
    try {
      int count = getRecordCount();
      // case update new point
      if (count >= 10) {
        // Example: with ten rows whose lowest point is 40, a record of 55 overwrites that row's
        // point and time while its _id stays. A record of 40 or less changes nothing, because the
        // test is strictly greater.
        PointRecord minPoint = getLowestRecord();
        System.out.println("minPoint = "+minPoint.points);
        if (minPoint != null && record.points > minPoint.points) {
          SQLiteDatabase database = this.getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("point", record.points);
          values.put("time", record.time);
          database.update("table_point_color", values,
              "_id = ?", new String[] { String.valueOf(minPoint.recordId) });
        }

        // insert new point
      } else {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("point", record.points);
        values.put("time", record.time);
        database.insert("table_point_color", null, values);
        database.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Get all highscores, best first.
   */
  public List<PointRecord> getAllRecords() {
    Cursor cursor = null;
    List<PointRecord> listRecords = new ArrayList<>();
    SQLiteDatabase database = this.getReadableDatabase();
    try {
      cursor = database.rawQuery(
          "SELECT * FROM table_point_color ORDER BY point DESC", null);
      if (cursor != null && cursor.moveToFirst()) {
        do {
          PointRecord item = new PointRecord();
          item.points = cursor.getLong(cursor.getColumnIndex("point"));
          item.time = cursor.getLong(cursor.getColumnIndex("time"));
          listRecords.add(item);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return listRecords;
  }

  /**
   * Get best hiscore
   */
  public long getBestPoints() {
    long points = 0;
    Cursor cursor = null;
    SQLiteDatabase database = this.getReadableDatabase();
    try {
      cursor = database.rawQuery(
          "SELECT * FROM table_point_color ORDER BY point DESC LIMIT 1", null);
      if (cursor != null && cursor.moveToFirst()) {
        // An empty table leaves points at 0, the same result as a stored best score of 0.
        points = cursor.getLong(cursor.getColumnIndex("point"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return points;
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // Two tables with the same columns are created, but only table_point_color is read or written
    // by the methods above.
    String CREATE_POINT_TABLE =
        "CREATE TABLE IF NOT EXISTS table_point_2048(_id INTEGER PRIMARY KEY AUTOINCREMENT, point LONG, time LONG)";
    db.execSQL(CREATE_POINT_TABLE);
    CREATE_POINT_TABLE =
        "CREATE TABLE IF NOT EXISTS table_point_color(_id INTEGER PRIMARY KEY AUTOINCREMENT, point LONG, time LONG)";
    db.execSQL(CREATE_POINT_TABLE);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A version change drops both tables and recreates them empty, so all stored scores are lost.
    if (oldVersion != newVersion) {
      db.execSQL("DROP TABLE IF EXISTS table_point_2048");
      db.execSQL("DROP TABLE IF EXISTS table_point_color");
      onCreate(db);
    }
  }
}
