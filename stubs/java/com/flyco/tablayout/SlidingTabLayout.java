// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served by a registry):
// a horizontally scrolling tab strip over a ViewPager. One title per page (the adapter's page titles); a tap selects
// the page; the selected title is coloured and underlined, the line follows the pager's scrolling.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * The colours are fixed and the constructor ignores attrs, whereas FlycoTabLayout reads its
	 * text colours, sizes and indicator style from the layout's tl_ attributes.
	 */
	private static final int SELECTED_COLOR = Color.parseColor("#222222");
	private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ViewPager viewPager;
	private int currentTab;
	private float currentOffset;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = getResources().getDisplayMetrics().density;
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	/** Builds one tab per page of the pager's adapter (set the adapter first) and follows the pager. */
	public void setViewPager(ViewPager vp) {
		if (vp == null || vp.getAdapter() == null) {
			throw new IllegalStateException("setViewPager needs a ViewPager that has an adapter");
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = vp;
		viewPager.addOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = vp.getAdapter();
		int padding = Math.round(12 * density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView title = new TextView(getContext());
			CharSequence text = adapter.getPageTitle(i);
			title.setText(text == null ? "" : text);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(true);
			title.setPadding(padding, 0, padding, 0);
			title.setOnClickListener(v -> viewPager.setCurrentItem(position));
			tabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		currentTab = vp.getCurrentItem();
		currentOffset = 0;
		updateTitles();
	}

	/** The title view of tab position, or null when there is no such tab. */
	public TextView getTitleView(int position) {
		View tab = tabsContainer.getChildAt(position);
		return tab instanceof TextView ? (TextView) tab : null;
	}

	private void updateTitles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentTab = position;
		currentOffset = positionOffset;
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(Math.max(0, tab.getLeft() + Math.round(tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2), 0);
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentTab = position;
		currentOffset = 0;
		updateTitles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentTab);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentTab + 1);
		if (next != null && currentOffset > 0) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		float inset = (right - left) / 4;
		float bottom = getHeight() - getPaddingBottom();
		canvas.drawRect(left + inset, bottom - 2 * density, right - inset, bottom, indicatorPaint);
	}
}
