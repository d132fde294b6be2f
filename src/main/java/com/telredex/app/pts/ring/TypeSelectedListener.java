/*
 * Spinner listener that asks the save dialog to rebuild the file name after a type change; with
 * check true, a name the user edited is left alone. Clearing the selection does nothing.
 */
package com.telredex.app.pts.ring;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    final RingFileSaveDialog dialog;
    
    TypeSelectedListener ( RingFileSaveDialog dialog ) {
        this.dialog = dialog;
    }
    
    public void onItemSelected(AdapterView parent, View v, int position,
            long id) {
        dialog.updateFilename(true);
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
