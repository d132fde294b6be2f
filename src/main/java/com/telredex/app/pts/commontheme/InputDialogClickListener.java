/*
 * Dialog button listener that dismisses the dialog and then hands the input field's text, trimmed
 * of leading and trailing spaces, to the owner's search.
 */
package com.telredex.app.pts.commontheme;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogClickListener implements DialogInterface.OnClickListener {
    InputDialogClickListener(AbstractThemeListView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    final AbstractThemeListView owner;

    private final EditText input;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.search(this.input.getText().toString().trim());
    }
}
