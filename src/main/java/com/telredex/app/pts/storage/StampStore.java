/*
 * Keeps stamps, each a package name plus a name, in the stamp table. open must run before any
 * other method, since it creates the helper and database the rest use; close releases them.
 * listStamps returns the newest 28 rows, and pruneStamps walks that list, deleting rows whose
 * package is not among those IconSource returns.
 */
package com.telredex.app.pts.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telredex.app.pts.IconSource;

import java.util.ArrayList;
import java.util.List;

public class StampStore {
  private final Context context;
  private SQLiteDatabase database;
  private StampDbHelper helper;

  public StampStore(Context ctx) {
    context = ctx;
  }

  public StampStore open() {
    helper = new StampDbHelper(context);
    database = helper.getWritableDatabase();
    return this;
  }

  public void close() {
    helper.close();
  }

  public long insertStamp(StampRecord record) {
    ContentValues values = record.toValues();
    return database.insert(StampSql.TABLE_NAME, null, values);
  }

  /**
   * Returns the idx of the first row matching both package and name, or -1 when none matches.
   */
  public long findIndex(String packageName, String name) {
    String where = StampSql.PACKAGE_COLUMN + "= ?" + " and " + StampSql.NAME_COLUMN + "=?";
    String[] args = new String[] { packageName, name } ;

    Cursor c = database.query(StampSql.TABLE_NAME, StampSql.columnNames(), where, args, null, null, null, null);

    if(c == null){
      Log.d("tag", "c null");
      return -1;
    }

    if(c.getCount() > 0) {
      c.moveToFirst();
      StampRecord s = this.readStamp(c);
      Log.d("tag", "idxx = " + s.id);
      return s.id;
    }
    return -1;
  }

  public boolean deleteStamp(long idx) {
    return database.delete(StampSql.TABLE_NAME, StampSql.IDX_COLUMN + "=" + idx, null) > 0;
  }

  /**
   * Reads by position, so the cursor must be queried with StampSql.columnNames().
   */
  private StampRecord readStamp(Cursor cursor) {
    int i = 0;
    StampRecord record = new StampRecord(this);
    record.id = cursor.getLong(i++);
    record.packageName = cursor.getString(i++);
    record.name = cursor.getString(i++);
    return record;
  }

  /**
   * Newest first by idx, capped at 28 rows by the limit argument; an empty table gives an empty
   * list.
   */
  public ArrayList listStamps() {
    Cursor cursor = database.query(StampSql.TABLE_NAME,
        StampSql.columnNames(),
        null,
        null,
        null,
        null,
        StampSql.IDX_COLUMN + " DESC",
        "28");

    if (cursor == null)
      return null;

    ArrayList stamps = new ArrayList();
    cursor.moveToFirst();
    while(!cursor.isAfterLast()) {
      StampRecord record = readStamp(cursor);
      stamps.add(record);
      cursor.moveToNext();
    }
    return stamps;
  }

  //최신 등록된 순서로 28개밖에 안됨
  public void pruneStamps(){
    IconSource iconSource = new IconSource(context);
    List<PackageInfo> packages = iconSource.getPackages();

    int count =0 ;
    ArrayList<StampRecord> stampRowArr = listStamps();

    for (StampRecord stampRow : stampRowArr) {
      Log.d("tag", "rrrr");
      if(count > 28){
        break;
      }
      boolean found = false;
      for (PackageInfo p : packages) {
        // Matches by package name only; a stamp is kept if any entry returned by IconSource has
        // the same package.
        if (stampRow.packageName.equals(p.packageName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        deleteStamp(stampRow.id);
      }else{
        count++;
      }

    }
  }
}
