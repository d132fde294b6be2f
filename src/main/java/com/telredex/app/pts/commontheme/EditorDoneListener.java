/*
 * Lets the keyboard's search key submit the search dialog: on IME_ACTION_SEARCH it closes the
 * dialog and passes the field's trimmed text to the owner's search.
 */
package com.telredex.app.pts.commontheme;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneListener implements TextView.OnEditorActionListener {
    EditorDoneListener(AbstractThemeListView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final AbstractThemeListView owner;

    private final AlertDialog dialog;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false, which leaves it to default editor handling; true marks
        // the search action as consumed.
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.dialog.dismiss();
            this.owner.search(v.getText().toString().trim());
            result = true;
        }
        return result;
    }
}
