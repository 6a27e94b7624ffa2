package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view as tall as the status bar, keeping the content below it when the page draws under the bar.
 */
public class StatusBar extends View {

	public StatusBar(Context context) {
		super(context);
	}

	public StatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				ScreenUtils.getStatusBarHeight());
	}
}
