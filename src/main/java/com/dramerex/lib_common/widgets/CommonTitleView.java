/*
 * Builds the whole bar in code. The constructor converts dp sizes with the display density,
 * creates both TextViews and places them with RelativeLayout rules. Both click handlers read the
 * single listener field at tap time, so a listener set after construction still takes effect. Only
 * the title text changes afterwards.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.lib_common.R;

/**
 * A title bar: a back button on the left and the title in the middle.
 * Tapping the back button reports onLeftClick and then onBackClick; tapping the title reports onTitleClick.
 * The bar has no right item, so onRightClick is not reported.
 */
public class CommonTitleView extends RelativeLayout {

	/**
	 * Kept as a field so setTitle can reach it; the back view stays local because nothing changes
	 * it later.
	 */
	private final TextView titleView;
	/**
	 * Null until setOnTitleItemClickListener is called; both handlers check for null, so taps
	 * before then are ignored.
	 */
	private OnTitleItemClickListener listener;

	public CommonTitleView(Context context) {
		this(context, null);
	}

	public CommonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 15dp in pixels, rounded rather than truncated: at density 1.5, 15 × 1.5 = 22.5 gives 23
		// px.
		int padding = Math.round(15 * getResources().getDisplayMetrics().density);
		// Set before the back view is built, because its height is read back from getMinimumHeight
		// below.
		setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));

		TextView backView = new TextView(context);
		backView.setText(R.string.common_title_back);
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		backView.setTextColor(Color.parseColor("#333333"));
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setPadding(padding, 0, padding, 0);
		// The back view takes the bar's full minimum height, so its whole 48dp strip is tappable,
		// not just the text.
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getMinimumHeight());
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(backView, backParams);
		backView.setOnClickListener(v -> {
			if (listener != null) {
				// onLeftClick gets the tapped view first; onBackClick follows with no arguments.
				listener.onLeftClick(v);
				listener.onBackClick();
			}
		});

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTextColor(Color.parseColor("#333333"));
		// Keeps a long title on one line so the bar does not grow taller.
		titleView.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);
		titleView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onTitleClick();
			}
		});
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnTitleItemClickListener {
		void onLeftClick(View view);

		void onBackClick();

		void onRightClick(View view);

		void onTitleClick();
	}
}
