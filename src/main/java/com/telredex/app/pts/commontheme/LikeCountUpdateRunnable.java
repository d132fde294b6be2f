/*
 * Runs on the UI thread after LikeUpdateRunnable sends a like. It scans the detail fragment's
 * badge views and increases the number shown on every view whose tag equals the given name.
 */
package com.telredex.app.pts.commontheme;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

class LikeCountUpdateRunnable implements Runnable {
    LikeCountUpdateRunnable(LikeUpdateRunnable owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    final LikeUpdateRunnable owner;

    private final String name;

    @Override
    public void run() {
        Iterator<View> itor = this.owner.owner.badgeViews.iterator();
        while (itor.hasNext()) {
            View v = itor.next();
            String tag = (String) v.getTag();
            if (this.name.equals(tag)) {
                TextView counter = (TextView) v;
                String text = counter.getText().toString();
                // A blank counter counts as zero: it becomes "1", is made visible and is raised
                // within its parent. A counter showing "4" becomes "5".
                if (text.trim().length() <= 0) {
                    counter.setText("1");
                    counter.setVisibility(View.VISIBLE);
                    counter.bringToFront();
                } else {
                    int count = Integer.valueOf(text) + 1;
                    counter.setText(String.valueOf(count));
                }
            }
        }
    }
}
