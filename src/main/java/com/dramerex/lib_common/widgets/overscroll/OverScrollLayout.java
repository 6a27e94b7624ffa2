/*
 * Splits touch handling in two. onInterceptTouchEvent claims a drag once it passes the touch slop
 * in a direction the first child can no longer scroll. onTouchEvent then moves that child by
 * translation and animates it back to zero on release. downY is reset at capture, so the
 * translation starts from zero instead of jumping by the slop.
 */
package com.dramerex.lib_common.widgets.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one content view that can be pulled past its top or bottom end: a vertical drag that the
 * content cannot scroll moves it by half the finger's travel, and it springs back on release.
 */
public class OverScrollLayout extends FrameLayout {

	/**
	 * A 100 px finger move shifts the content 50 px.
	 */
	private static final float DRAG_RATIO = 0.5f;

	private final int touchSlop;
	private float downY;
	private boolean dragging;

	public OverScrollLayout(Context context) {
		this(context, null);
	}

	public OverScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Device-scaled distance a finger must travel before a move counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View content = getChildAt(0);
		if (content == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				// A downward pull (dy > 0) checks whether the content can still scroll up (-1);
				// only when it cannot is the drag taken.
				if (Math.abs(dy) > touchSlop && !content.canScrollVertically(dy > 0 ? -1 : 1)) {
					dragging = true;
					downY = event.getY();
				}
				break;
			default:
				break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent instead of the child.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View content = getChildAt(0);
		if (content == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Claiming DOWN lets this view receive the rest of the gesture when no child took
				// it.
				return true;
			case MotionEvent.ACTION_MOVE:
				content.setTranslationY((event.getY() - downY) * DRAG_RATIO);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// Springs back to zero over 200 ms.
				content.animate().translationY(0).setDuration(200).start();
				return true;
			default:
				return true;
		}
	}
}
