/*
 * Handles a tap on a BellIconAdapter cell: it reads the cell's tag, loads the icon again with
 * false as the second argument, hands the drawable to the adapter's IconLoadListener and saves the
 * choice through saveIcon. The branch has to match the one getView used, since the tag is a
 * StampRecord when the adapter has a list and a String otherwise.
 */
package com.telredex.app.pts.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.telredex.app.pts.storage.StampRecord;

class IconClickListener implements OnClickListener {
	
	final BellIconAdapter owner;
	
	IconClickListener(BellIconAdapter owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(View view) {
          // 1. get the tag
          if (owner.items != null) {
	    	  StampRecord item = (StampRecord)view.getTag();
	          
	          // 2. get the drawable resource from the tag
	    	  owner.store.setPackageName(item.packageName);
	          
	          Drawable drawable = owner.store.getIcon(item.name, false);
	          
	          owner.listener.onDrawableLoaded(drawable);
	          owner.saveIcon(item.packageName, item.name);
          } else {
        	  String item = (String)view.getTag();
        	  
	          Drawable drawable = owner.store.getIcon(item, false);
	          
	          owner.listener.onDrawableLoaded(drawable);
	          // Index icons have no record, so they are saved under the adapter's dataKey as their
	          // package.
	          owner.saveIcon(owner.dataKey, item);
          }
    }
}
