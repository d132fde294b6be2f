/*
 * Gets the input method service from the owner view's context and asks it to show the keyboard for
 * the given field once that field has focus. The outcome of the request is not checked.
 */
package com.telredex.app.pts.commontheme;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focuses the input and asks for the soft keyboard.
 */
class ShowSearchKeyboardRunnable implements Runnable {
    ShowSearchKeyboardRunnable(AbstractThemeListView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    final AbstractThemeListView owner;

    private final EditText input;

    @Override
    public void run() {
        // Focus must come first, because showSoftInput only acts on the focused view.
        this.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline to show the keyboard.
        imm.showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
