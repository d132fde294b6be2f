/*
 * Binds cursor rows to list item views for a SimpleCursorAdapter. The row icon view is filled by
 * the select view's setIconViewValue and reported as handled. Every other view only gets the
 * shared typeface and returns false, so the adapter still binds its value the default way.
 */
package com.telredex.app.pts.ring;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;

class CursorViewBinder implements SimpleCursorAdapter.ViewBinder {

    final RingSelectView selectView;
    
    CursorViewBinder ( RingSelectView selectView) {
        this.selectView = selectView;
    }
    


    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        
        boolean result = false;
        if ( view.getId() == R.id.row_icon ) {
            selectView.setIconViewValue((ImageView) view, cursor);
            result = true;
        } else {
            // otherwise apply the font to the view
            FontHelper.applyFontToView(view, FontHelper.typeface);
        }
        
        return result;
    }
}
