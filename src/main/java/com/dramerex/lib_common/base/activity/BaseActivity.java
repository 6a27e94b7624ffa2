package com.dramerex.lib_common.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.LoadingOverlay;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: binds ButterKnife views once the content is set, covers the page with
 * a loading view while data loads, and names the screen for page-view tracking
 * ({@link #getScreenUrl()} and {@link #getTrackProperties()}, the shape of the analytics SDK's
 * screen tracker).
 */
public abstract class BaseActivity extends AppCompatActivity {

	private Unbinder unbinder;
	private LoadingOverlay loadingOverlay;
	private boolean currentlyVisible;

	/** the screen's name for page-view tracking; may be null */
	public abstract String getScreenUrl();

	/** the properties sent with the screen's page view; may be null */
	public abstract JSONObject getTrackProperties() throws JSONException;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bindViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		bindViews();
	}

	private void bindViews() {
		if (unbinder != null) {
			unbinder.unbind();
		}
		unbinder = ButterKnife.bind(this);
		loadingOverlay = null;
	}

	/** the view that the loading cover is laid over */
	protected ViewGroup getLoadingHost() {
		return findViewById(android.R.id.content);
	}

	/** prepares the loading cover of the current content */
	public void initBaseView() {
		if (loadingOverlay == null) {
			loadingOverlay = new LoadingOverlay(getLoadingHost());
		}
	}

	/** covers the page (a white page with a progress indicator) until the data is there */
	public void showLoadingView() {
		initBaseView();
		loadingOverlay.showLoading(ContextCompat.getColor(this, R.color.base_page_background));
	}

	public void dismissLoadingView() {
		if (loadingOverlay != null) {
			loadingOverlay.hideLoading();
		}
	}

	public void hideLoadingView() {
		dismissLoadingView();
	}

	/** a progress indicator over the visible page, which stays seen but cannot be touched */
	public void showLoading() {
		showLoadingWithColor(Color.TRANSPARENT);
	}

	public void showLoadingWithColor(int backgroundColor) {
		initBaseView();
		loadingOverlay.showLoading(backgroundColor);
	}

	public void hideLoading() {
		dismissLoadingView();
	}

	public void dismissLoading() {
		dismissLoadingView();
	}

	public Context getActivityContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	/** true between onResume and onPause */
	public boolean isCurrentlyVisible() {
		return currentlyVisible;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentlyVisible = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentlyVisible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
