/*
 * Keeps the selection positions in step with what the user types into the start and end time
 * fields. After each edit, the field that has focus is parsed as seconds and turned into waveform
 * pixels for startPos or endPos, and the display is redrawn. Text that does not parse, such as an
 * empty field or "1.2.", is ignored and the position is kept.
 */
package com.telredex.app.pts.ring;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final RingdroidEditActivity activity;
    
    EditTextWatcher ( RingdroidEditActivity activity) {
        this.activity = activity;
    }
    
    public void beforeTextChanged (CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged (CharSequence s, int start, int before, int count)
    {
    }

    public void afterTextChanged (Editable s)
    {
        if (activity.startText.hasFocus())  {
            try {
                activity.startPos = activity.waveform.secondsToPixels(Double.parseDouble(activity.startText.getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
        if (activity.endText.hasFocus())  {
            try {
                activity.endPos = activity.waveform.secondsToPixels(Double.parseDouble(activity.endText.getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
    }
}
