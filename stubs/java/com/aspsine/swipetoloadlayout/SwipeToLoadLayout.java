// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served by a registry): a container
// that hosts one target view (its child, id swipe_target in the app's layouts). Pulling the target down from its
// top past a threshold, or setRefreshing(true), shows a progress header and calls the OnRefreshListener;
// setRefreshing(false) hides it. Load-more is kept as a flag (the app sets no load-more listener).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {

	private final ProgressBar header;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener refreshListener;
	private boolean refreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private float downY;
	private boolean dragging;

	public SwipeToLoadLayout(Context context) {
		this(context, null);
	}

	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		headerHeight = Math.round(56 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This stub makes its own spinner as the header, whereas the library takes its header from
		// the layout's child with id swipe_refresh_header.
		header = new ProgressBar(context);
		header.setIndeterminate(true);
		header.setVisibility(GONE);
		int size = headerHeight * 2 / 3;
		addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** true shows the header and calls the listener (once per start); false hides it. */
	public void setRefreshing(boolean refreshing) {
		if (refreshing == this.refreshing) {
			return;
		}
		this.refreshing = refreshing;
		header.setVisibility(refreshing ? VISIBLE : GONE);
		moveTarget(refreshing ? headerHeight : 0);
		if (refreshing && refreshListener != null) {
			refreshListener.onRefresh();
		}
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

	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != header) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private void moveTarget(float offset) {
		View target = target();
		if (target != null) {
			target.setTranslationY(offset);
		}
		header.setTranslationY(Math.max(0, offset - headerHeight) / 2);
	}

	private boolean canPull() {
		View target = target();
		return isEnabled() && refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
					dragging = true;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return canPull();
			case MotionEvent.ACTION_MOVE:
				if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					float offset = Math.max(0, (ev.getY() - downY) / 2);
					header.setVisibility(offset > 0 ? VISIBLE : GONE);
					moveTarget(offset);
				}
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					boolean pulledFarEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
							&& (ev.getY() - downY) / 2 >= headerHeight;
					if (pulledFarEnough) {
						setRefreshing(true);
					} else {
						header.setVisibility(GONE);
						moveTarget(0);
					}
					return true;
				}
				return false;
			default:
				return dragging;
		}
	}
}
