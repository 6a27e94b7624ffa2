package com.dramerex.lib_common.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.lib_common.R;

/**
 * A screen under a title bar (a back button and the title); the layout given to setContentView
 * fills the space below the bar, and the loading cover covers that space only.
 */
public abstract class BaseBarActivity extends BaseActivity {

	private TextView titleView;
	private ViewGroup contentFrame;

	@Override
	public void setContentView(int layoutResID) {
		View bar = LayoutInflater.from(this).inflate(R.layout.base_bar_activity, null);
		contentFrame = bar.findViewById(R.id.base_bar_content);
		titleView = bar.findViewById(R.id.tv_title);
		bar.findViewById(R.id.base_bar_back).setOnClickListener(v -> onBackPressed());
		LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
		super.setContentView(bar);
	}

	@Override
	protected ViewGroup getLoadingHost() {
		return contentFrame != null ? contentFrame : super.getLoadingHost();
	}

	public void setBarTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleText(String title) {
		setBarTitle(title);
	}
}
