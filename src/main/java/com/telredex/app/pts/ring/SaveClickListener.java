/*
 * Save button handler: it puts the Editable from the name field in obj and the selected type index
 * in arg1 of the dialog's callback Message. It then sends the Message to its target and closes the
 * dialog.
 */
package com.telredex.app.pts.ring;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final RingFileSaveDialog dialog;
    
    SaveClickListener ( RingFileSaveDialog dialog ) {
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        
        // send the filename and the type of output
        dialog.callbackMessage.obj =  dialog.filenameEdit.getText();
        dialog.callbackMessage.arg1 =  dialog.typeSpinner.getSelectedItemPosition();
        dialog.callbackMessage.sendToTarget();
        dialog.dismiss();
    }
}
