package com.dramerex.lib_common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Base of the app's dialogs: a title-less dialog whose content is {@link #getLayoutId()}, set in
 * the constructor so views can be filled before show(); {@link #initView()} runs when it is first
 * shown. Optionally full screen, with the window animation of {@link #getWindowAnimation()}.
 */
public abstract class BaseDialog extends Dialog {

	private boolean fullScreen;

	public BaseDialog(@NonNull Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
	}

	public abstract int getLayoutId();

	protected abstract void initView();

	/** a window animation style, or 0 for the default */
	public int getWindowAnimation() {
		return 0;
	}

	/** true: the dialog fills the screen on a transparent background */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		applyWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyWindow();
		initView();
	}

	private void applyWindow() {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		if (getWindowAnimation() != 0) {
			window.setWindowAnimations(getWindowAnimation());
		}
		if (fullScreen) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}
