// Stand-in for the refresh callback of Aspsine's SwipeToLoadLayout (JitPack only, not on Maven Central).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
	void onRefresh();
}
