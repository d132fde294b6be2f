package com.telredex.app.pts.ring;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
    
    final RingSelectView selectView;
    
    NoOpClickListener2 ( RingSelectView selectView ) {
        this.selectView = selectView;
    }
        
    /**
     * Leaves the selection untouched; the dialog closes itself after the click.
     */
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
