/*
 * Walks a cursor from its current position to the end and collects each row's themeId column as an
 * Integer. The list is returned as an Object to satisfy CursorReader.
 */
package com.telredex.app.pts.commontheme;

import android.database.Cursor;

import com.telredex.app.pts.storage.CursorReader;

import java.util.ArrayList;
import java.util.List;

class FavoriteIdListReader implements CursorReader {
    FavoriteIdListReader(TabContentFavorite owner) {
        this.owner = owner;
    }

    final TabContentFavorite owner;

    @Override
    public Object read(Cursor cursor) {
        List<Integer> result = new ArrayList<Integer>();
        // An empty cursor yields an empty list, never null.
        while (cursor.moveToNext()) {
            result.add(cursor.getInt(cursor.getColumnIndex("themeId")));
        }
        return result;
    }
}
