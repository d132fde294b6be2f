/*
 * The negative button of the delete confirmation. It keeps the list view it belongs to but changes
 * nothing.
 */
package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    
    final RingSelectView selectView;
    
    DeleteCancelClickListener ( RingSelectView selectView ) {
        this.selectView = selectView;
    }
        
    /**
     * Leaves the selection untouched; the dialog closes itself after the click.
     */
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
