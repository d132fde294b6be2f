/*
 * Click handler that asks its ActionHandler owner to perform the make-default action, named by the
 * button_make_default id.
 */
package com.telredex.app.pts.ring;

import android.view.View;

import com.telredex.app.pts.R;

class MakeDefaultClickListener implements View.OnClickListener {
 
    final ActionHandler owner;
    
    MakeDefaultClickListener ( ActionHandler owner ) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        owner.performAction(R.id.button_make_default);
        
    }
}
