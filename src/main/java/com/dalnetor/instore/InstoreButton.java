package com.dalnetor.instore;

import android.content.Context;
import android.widget.Button;

import com.dalnetor.a.a.a.i;

public class InstoreButton extends Button {
	private Context context;

	private int adCloseImageId = -1;
	private int closeImageId = -1;
	private int openImageId = -1;

	private i animator;

	public InstoreButton(Context context) {
		super(context);
		this.context = context;
		setButtonImage(0);
	}

	// 0: ad close image, 1: open image (pulsing), 2: close image
	public void setButtonImage(int type) {
		i animator2 = i.a(this, "alpha", new float[]{0.65f, 1.0f}).a(10L);

		switch (type) {
		case 0:
			if (animator != null) animator.b();
			if (adCloseImageId == -1) adCloseImageId = context.getResources().getIdentifier("instore_ad_close", "drawable", context.getPackageName());
			animator2.a();
			setBackgroundResource(adCloseImageId);
			break;
		case 2:
			if (animator != null) animator.b();
			if (closeImageId == -1) closeImageId = context.getResources().getIdentifier("instore_close", "drawable", context.getPackageName());
			animator2.a();
			setBackgroundResource(closeImageId);
			break;
		case 1:
			if (animator != null) animator.b();
			if (openImageId == -1) openImageId = context.getResources().getIdentifier("instore_open", "drawable", context.getPackageName());
			animator2.a();
			setBackgroundResource(openImageId);
			startPulse();
			break;
		}
	}

	// Lazily builds the alpha animation for the open state and starts it.
	private void startPulse() {
		if (animator == null) {
			animator = i.a(this, "alpha", new float[]{1.0f, 0.5f}).a(700L);
			animator.d(1000L);
		}
		animator.a();
	}
}
