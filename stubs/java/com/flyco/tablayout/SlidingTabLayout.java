// Stand-in for FlycoTabLayout's SlidingTabLayout (jcenter/JitPack only, not on Maven Central): a
// scrollable strip with one title per page of a ViewPager; tapping a title shows its page, and the
// current page's title is drawn selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.parseColor("#333333");
	private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

	private final LinearLayout tabs;
	private ViewPager viewPager;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** one title per page of the pager's adapter (its page titles) */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView title = new TextView(getContext());
			CharSequence text = adapter.getPageTitle(i);
			title.setText(text == null ? "" : text);
			title.setGravity(Gravity.CENTER);
			title.setPadding(padding, 0, padding, 0);
			final int position = i;
			title.setOnClickListener(v -> viewPager.setCurrentItem(position));
			tabs.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(pager.getCurrentItem());
	}

	public TextView getTitleView(int position) {
		return (TextView) tabs.getChildAt(position);
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
		}
		if (position < tabs.getChildCount()) {
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
		}
	}
}
