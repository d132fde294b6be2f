/*
 * The positive button of the delete confirmation. It tells the list view to delete its selected
 * row.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    
    final RingSelectView selectView;
    
    DeleteConfirmClickListener ( RingSelectView selectView ) {
        this.selectView = selectView;
    }
    
    /**
     * Deletes the currently selected item when this dialog button is pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Deletes whichever row RingSelectView has selected at the moment of the click.
        selectView.deleteSelected();
    }
}
