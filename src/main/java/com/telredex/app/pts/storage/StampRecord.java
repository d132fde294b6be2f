/*
 * Holds one stamp row: idx, package and name. toValues leaves out the id, so an insert lets the
 * autoincrement column assign it.
 */
package com.telredex.app.pts.storage;

import android.content.ContentValues;

public class StampRecord {
  public long id;
  public String packageName;
  public String name;
  final StampStore store;

  public StampRecord(StampStore store) {
    this.store = store;
  }

  public ContentValues toValues() {
    ContentValues values = new ContentValues();

    values.put(StampSql.PACKAGE_COLUMN, packageName);
    values.put(StampSql.NAME_COLUMN, name);

    return values;
  }
}
