/*
 * Lets the user fit an image onto ScaleImgView at a target size and reports the outcome to the
 * caller. The size comes from extras and defaults to the screen's pixel size. The image path is
 * resolved from the intent's content URI through the MediaStore DATA column. An optional frame is
 * decoded from the "frame_url" file path. OK captures and returns RESULT_OK, Cancel returns
 * RESULT_CANCELED, and Rotate keeps the screen open; no result Intent is set, so the caller learns
 * only the status.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.analytics.sdk.AnalyticsSession;
import com.telredex.app.pts.media.ImageLoader;

import java.io.File;

public class ScaleImgActivity extends Activity implements View.OnClickListener{
	
	private ScaleImgView scaleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scale);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		Intent intent = getIntent();
		int w = intent.getIntExtra("key_scale_width", dm.widthPixels);
		int h = intent.getIntExtra("key_scale_height", dm.heightPixels);
		boolean drawTileFrame = intent.getBooleanExtra("key_draw_tile_frame", false);
		scaleView  = (ScaleImgView)findViewById(R.id.scale_img_view);
		scaleView.setDrawTileFrame(drawTileFrame);
		scaleView.setSize(w, h);
		
		
		intent = getIntent();
		String path = null;
		// Any failure resolving the path, such as missing data, a failed query or an empty cursor,
		// leaves path null, which leads to the error toast and finish.
		try {
			path = getPathFromUri(intent.getData());
		} catch (Exception e) {
		}
		String framePath = intent.getStringExtra("frame_url");
		if (path != null ) {
			scaleView.setImage(path);
			
			// The frame is decoded only when an image was found, so a frame with no image is never
			// applied.
			if (framePath != null) {
				ImageLoader loader = ImageLoader.getInstance(this);
				scaleView.setFrame(loader.decodeFile(new File(framePath)));
			}
		} else {
			Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		((Button)findViewById(R.id.btn_scale_ok)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_scale_cancel)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_scale_rotate)).setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (R.id.btn_scale_ok == id) {
			scaleView.capture();
			setResult(RESULT_OK);
		} else if (R.id.btn_scale_cancel == id) {
			setResult(RESULT_CANCELED);
		} else if (R.id.btn_scale_rotate == id) {
			scaleView.rotate();
			// Rotate returns early so the activity stays open, while OK and Cancel fall through to
			// finish after setting their result.
			return;
		}
		finish();
	}
	
    public String getPathFromUri(Uri selectedImage) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        // Only the DATA column is requested; the first row's value is returned as the file path,
        // and the cursor is closed before returning.
        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
    }

}
