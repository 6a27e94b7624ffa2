/*
 * Keeps two icon URLs and loads the one that matches the selection state through ImageLoader into
 * this view. Setting either URL reloads the icon at once. setSelected reloads only when the state
 * really flips, so selecting an already selected tab starts no new load.
 */
package com.dramerex.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dramerex.lib_common.glide.ImageLoader;

/**
 * A tab icon that loads the server's selected or unselected icon (a picture or a GIF) by its state.
 */
public class TabSelectImageView extends AppCompatImageView {

	private String selectIconUrl;
	private String unselectIconUrl;

	public TabSelectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectIconUrl(String url) {
		selectIconUrl = url;
		showIcon();
	}

	public void setUnselectIconUrl(String url) {
		unselectIconUrl = url;
		showIcon();
	}

	@Override
	public void setSelected(boolean selected) {
		boolean changed = selected != isSelected();
		super.setSelected(selected);
		if (changed) {
			showIcon();
		}
	}

	private void showIcon() {
		String url = isSelected() ? selectIconUrl : unselectIconUrl;
		// An empty URL for the current state loads nothing and leaves the last image in place.
		if (!TextUtils.isEmpty(url) && getContext() != null) {
			// The check is case-sensitive: "a.GIF" goes through the plain load path.
			if (url.endsWith(".gif")) {
				ImageLoader.with(getContext()).asGif().load(url).into(this);
			} else {
				ImageLoader.with(getContext()).load(url).into(this);
			}
		}
	}
}
