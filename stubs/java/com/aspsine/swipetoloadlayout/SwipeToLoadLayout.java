// Stand-in for Aspsine's SwipeToLoadLayout (JitPack only, not on Maven Central): a pull-to-refresh
// container. It holds its content child; a pull, or setRefreshing(true), starts a refresh that calls
// the listener; setRefreshing(false) ends it.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean refreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private float downY;

	public SwipeToLoadLayout(Context context) {
		super(context);
	}

	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** true starts a refresh (the listener is called) unless one is running; false ends it */
	public void setRefreshing(boolean refreshing) {
		boolean start = refreshing && !this.refreshing && refreshEnabled;
		this.refreshing = refreshing && refreshEnabled;
		if (start && onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/** a downward pull from the top of the content starts a refresh */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!refreshEnabled || refreshing || getChildCount() == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& !getChildAt(0).canScrollVertically(-1);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > getHeight() / 6f) {
			setRefreshing(true);
		}
		return true;
	}
}
