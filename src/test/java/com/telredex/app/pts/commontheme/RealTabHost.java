/*
 * Empty shadows for TabHost and TabSpec, listed in each shop test's @Config; having no methods,
 * they leave the widgets' own code to run.
 */
package com.telredex.app.pts.commontheme;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under test: the built-in shadow builds every tab's content as soon
 * as the tab is added, so all tabs of a shop would load at once into their shared grid and list.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
