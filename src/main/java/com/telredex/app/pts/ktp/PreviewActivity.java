/*
 * Shows the latest composite captured by ImageWorkView over a preview background, using rects
 * given in a 480×800 design space that is scaled to the screen width. A PreviewView built with
 * this activity is the content, with a CloseActivityListener attached for clicks.
 */
package com.telredex.app.pts.ktp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.telredex.app.pts.R;

public class PreviewActivity extends Activity {
    static final Rect canvasRect = new Rect(0, 0, 480, 800);
    static final Rect confirmRect = new Rect(18, 547, 187, 716);
    static final Rect backRect = new Rect(18, 55, 70, 108);
    float scale;
    Bitmap background;
    Bitmap photo;
    Paint paint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        background = ((BitmapDrawable) getResources().getDrawable(R.drawable.ktp_preview)).getBitmap();
        photo = ImageWorkView.lastComposite;
        paint = new Paint();
        // Example: a screen 1080 px wide gives 1080 / 480 = 2.25.
        scale = (float) getResources().getDisplayMetrics().widthPixels / canvasRect.width();

        PreviewView view = new PreviewView(this, this);
        view.setOnClickListener(new CloseActivityListener(this));
        setContentView(view);
    }

}
