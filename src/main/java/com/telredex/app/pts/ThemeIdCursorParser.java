/*
 * Reads every row from the cursor's current position onward and collects the themeId column as
 * integers into a new list. A cursor with no rows gives an empty list.
 */
package com.telredex.app.pts;

import android.database.Cursor;

import com.telredex.app.pts.storage.CursorReader;

import java.util.ArrayList;

class ThemeIdCursorParser implements CursorReader {
    final VipZoneActivity activity;

    ThemeIdCursorParser(VipZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object read(Cursor cursor) {
        ArrayList<Integer> themeIds = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            int themeId = cursor.getInt(cursor.getColumnIndex("themeId"));
            themeIds.add(themeId);
        }

        return themeIds;
    }
}
