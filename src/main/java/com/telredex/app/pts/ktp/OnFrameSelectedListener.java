/*
 * Callback for a frame row chosen in the side menu; a null view means the frame was cleared.
 */
package com.telredex.app.pts.ktp;

import android.view.View;

public interface OnFrameSelectedListener {
	void onFrameSelected(View view);
}
