// Stand-in for SwipeToLoadLayout's OnRefreshListener (com.github.Aspsine:SwipeToLoadLayout, not served by a
// registry): told when the user pulls the target down far enough or the code sets refreshing on.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
	void onRefresh();
}
