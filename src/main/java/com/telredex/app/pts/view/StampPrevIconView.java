/*
 * Compound view that inflates the stamp_prev_icon layout into itself and lets callers set the
 * drawable of its icon ImageView.
 */
package com.telredex.app.pts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telredex.app.pts.R;

public class StampPrevIconView extends RelativeLayout {

    private ImageView iconView;

    public StampPrevIconView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.stamp_prev_icon, this);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setItemDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}
