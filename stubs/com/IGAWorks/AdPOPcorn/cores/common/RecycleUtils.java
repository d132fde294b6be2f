package com.IGAWorks.AdPOPcorn.cores.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the AdPOPcorn offerwall SDK's view-recycling helper (called by ApOfferwallActivity).
 * Frees a finished screen's views: drops image and background drawables, children first.
 */
public class RecycleUtils {
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		root.setBackground(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
