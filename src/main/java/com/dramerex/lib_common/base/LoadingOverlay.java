package com.dramerex.lib_common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerex.lib_common.R;

/**
 * The loading cover (a ProgressBar over the page) and the load-error cover of a screen, laid over
 * the children of a FrameLayout host.
 */
public class LoadingOverlay {

	private final ViewGroup host;
	private View loadingView;
	private View errorView;
	private View.OnClickListener reloadListener;

	public LoadingOverlay(ViewGroup host) {
		this.host = host;
	}

	public void showLoading(int backgroundColor) {
		hideError();
		if (loadingView == null) {
			loadingView = LayoutInflater.from(host.getContext()).inflate(R.layout.base_loading_view, host, false);
			host.addView(loadingView);
		}
		loadingView.setBackgroundColor(backgroundColor);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.bringToFront();
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/** a tap on the error cover hides it and calls the reload listener with the tapped view */
	public void showError() {
		hideLoading();
		if (errorView == null) {
			errorView = LayoutInflater.from(host.getContext()).inflate(R.layout.base_load_error_view, host, false);
			errorView.setOnClickListener(v -> {
				hideError();
				if (reloadListener != null) {
					reloadListener.onClick(v);
				}
			});
			host.addView(errorView);
		}
		errorView.setVisibility(View.VISIBLE);
		errorView.bringToFront();
	}

	public void hideError() {
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	public void setOnReloadListener(View.OnClickListener listener) {
		reloadListener = listener;
	}
}
