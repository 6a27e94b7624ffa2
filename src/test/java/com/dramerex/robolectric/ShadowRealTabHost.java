package com.dramerex.robolectric;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and never fills the
 * TabWidget (no indicator views, no getCurrentTabView), unlike a device. This shadow replaces it and
 * implements nothing, so TabHost runs its real code (the main screen's bottom tabs).
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	/** the same for TabHost.TabSpec, whose Robolectric shadow keeps the indicator to itself */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}
}
