/*
 * Opens the stamp database named in StampSql and creates its single table; raising
 * StampSql.DATABASE_VERSION makes onUpgrade drop the table and recreate it empty, losing every
 * stored stamp.
 */
package com.telredex.app.pts.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class StampDbHelper extends SQLiteOpenHelper {
  StampDbHelper(Context context) {
    super(context, StampSql.DATABASE_NAME, null, StampSql.DATABASE_VERSION);
  }

  public void onCreate(SQLiteDatabase database) {
    database.execSQL(StampSql.createTableSql());
  }

  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    database.execSQL(StampSql.dropTableSql());
    onCreate(database);
  }
}
