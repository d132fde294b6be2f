/*
 * Names the stamp database, table and columns and builds the create and drop statements.
 * columnNames returns idx, package, name in that order, and StampStore reads columns by position,
 * so both must change together.
 */
package com.telredex.app.pts.storage;

public class StampSql {
  public static final int DATABASE_VERSION = 1;
  public static final String DATABASE_NAME = "stamp_db";
  public static final String TABLE_NAME = "stamp";
  public static final String IDX_COLUMN = "idx";
  public static final String PACKAGE_COLUMN = "package";
  public static final String NAME_COLUMN = "name";

  public static String createTableSql() {
    return "create table " +
      TABLE_NAME +
      " (idx integer primary key autoincrement," +
      " package TEXT not null," +
      "name TEXT not null);";
  }

  public static String dropTableSql() {
    return "DROP TABLE IF EXISTS " + TABLE_NAME;
  }

  public static String[] columnNames() {
    return new String[] {
      IDX_COLUMN,
      PACKAGE_COLUMN,
      NAME_COLUMN
    };
  }
}
