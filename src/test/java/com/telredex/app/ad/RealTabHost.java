package com.telredex.app.ad;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
/** Lets TabHost run its own code (Robolectric's default shadow keeps tabs outside the TabWidget). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The same for its tab specs. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
