package com.dramerex.lib_common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.LoadingOverlay;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, then calls {@link #initUi()} and
 * {@link #loadData()} once the view exists. The page can be covered by a loading view or a
 * load-error view whose tap calls the reload listener. Fragments that build their own view in
 * onCreateView skip these hooks.
 */
public class BaseFragment extends Fragment {

	/** whether the fragment is the one the user sees (false while a pager keeps it off screen) */
	protected boolean isUIVisible = true;

	private View rootView;
	private LoadingOverlay loadingOverlay;

	/** the fragment's layout; 0 for fragments that build their view themselves */
	protected int getLayoutId() {
		return 0;
	}

	/** finds and sets up the views of {@link #getRootView()} */
	protected void initUi() {
	}

	/** starts loading the page's data */
	protected void loadData() {
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		int layoutId = getLayoutId();
		if (layoutId == 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		FrameLayout frame = new FrameLayout(inflater.getContext());
		rootView = inflater.inflate(layoutId, frame, false);
		frame.addView(rootView);
		loadingOverlay = new LoadingOverlay(frame);
		return frame;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (rootView != null) {
			initUi();
			loadData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		loadingOverlay = null;
	}

	/** the inflated layout (or, for a fragment with its own view, that view) */
	public View getRootView() {
		return rootView != null ? rootView : getView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isUIVisible = isVisibleToUser;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isUIVisible = !hidden;
	}

	public void showLoadingView() {
		if (getContext() != null) {
			showLoadingView(ContextCompat.getColor(getContext(), R.color.base_page_background));
		}
	}

	/** covers the page with the given background colour and a progress indicator */
	public void showLoadingView(int backgroundColor) {
		LoadingOverlay overlay = overlay();
		if (overlay != null) {
			overlay.showLoading(backgroundColor);
		}
	}

	public void dismissLoadingView() {
		if (loadingOverlay != null) {
			loadingOverlay.hideLoading();
		}
	}

	/** covers the page with the load-error view; a tap on it calls the reload listener */
	public void showLoadErrorView() {
		LoadingOverlay overlay = overlay();
		if (overlay != null) {
			overlay.showError();
		}
	}

	public void setOnReloadListener(View.OnClickListener listener) {
		LoadingOverlay overlay = overlay();
		if (overlay != null) {
			overlay.setOnReloadListener(listener);
		}
	}

	/** the page's covers; for a fragment with its own view, laid over that view when it is a FrameLayout */
	private LoadingOverlay overlay() {
		if (loadingOverlay == null && getView() instanceof FrameLayout) {
			loadingOverlay = new LoadingOverlay((FrameLayout) getView());
		}
		return loadingOverlay;
	}
}
