/*
 * Dialog that asks for a file name and a sound type before saving. The type spinner lists music,
 * alarm, notification and ringtone, in that order, and starts on ringtone at index 3. The name
 * field is filled with the prefix, a space and the type label. When the type changes, the name is
 * rebuilt only if it still equals the name built for the previous type, so a name the user typed
 * is kept. Save sends the callback Message with the name and type index.
 */
package com.telredex.app.pts.ring;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telredex.app.pts.R;

import java.util.ArrayList;

public class RingFileSaveDialog 
extends Dialog {

    // view component
    Spinner typeSpinner;
    EditText filenameEdit;

    // callback as a message
    Message callbackMessage;

    // view listeners and watchers
    private View.OnClickListener saveListener = new SaveClickListener(this);
    private View.OnClickListener cancelListener = new SaveCancelClickListener(this);

    // variables
    private ArrayList types;
    private String prefix;
    /**
     * Index of the type whose built name was last written to the field; updateFilename(true)
     * compares the field against that name.
     */
    private int selectedType;

    public RingFileSaveDialog(Context context,
            Resources resources,
            String prefix,
            Message callbackMessage) {
        super(context);

        // use the xml to creat the dialog view
        setContentView(R.layout.ring_file_save);

        // set the title
        setTitle(resources.getString(R.string.file_save_title));

        // initialize the choices of type
        types = new ArrayList();

        types.add(resources.getString(R.string.type_music));
        types.add(resources.getString(R.string.type_alarm));
        types.add(resources.getString(R.string.type_notification));
        types.add(resources.getString(R.string.type_ringtone));

        // get the text component and spinner
        filenameEdit = (EditText) findViewById(R.id.filename);

        this.prefix = prefix;

        ArrayAdapter<CharSequence> adapter =
            new ArrayAdapter<CharSequence>(
                    context,
                    android.R.layout.simple_spinner_item,
                    types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner = (Spinner) findViewById(R.id.ringtone_type);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(3);
        // Kept equal to the spinner selection, so the first check compares against the ringtone
        // name.
        selectedType = 3;

        updateFilename(false);

        // Attached after the first name is written; any selection event then runs a check against
        // a name that still matches.
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));

        // set the listener
        ((Button) findViewById(R.id.save)).setOnClickListener(saveListener);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(cancelListener);

        // set the callback message
        this.callbackMessage = callbackMessage;
    }



    /**
     * With check false the name is always rewritten. With check true, prefix "Song" and labels
     * "Alarm" and "Ringtone": a field still holding "Song Ringtone" becomes "Song Alarm" after
     * switching to alarm. If the user typed "Mine", the method returns early and selectedType
     * stays on the old type.
     */
    final void updateFilename(boolean check)
    {

        if(check)
        {
            String nowFileName = prefix + " " + (String)types.get(selectedType);
            Editable editable = filenameEdit.getText();

            if(!nowFileName.contentEquals(editable))
                return;       
        }

        int type = typeSpinner.getSelectedItemPosition();
        String defaultName = (String)types.get(type);

        filenameEdit.setText(prefix +" "+defaultName);

        selectedType = typeSpinner.getSelectedItemPosition();
    }
}
