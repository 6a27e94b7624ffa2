package com.dramerex.lib_common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Plain image loads into an ImageView.
 */
public final class GlideUtils {

	private GlideUtils() {
	}

	public static void loadImage(Context context, String url, ImageView view) {
		Glide.with(context).load(url).into(view);
	}

	/**
	 * Loads a picture cut to a circle.
	 */
	public static void loadAvatar(Context context, String url, ImageView view) {
		Glide.with(context).load(url).circleCrop().into(view);
	}
}
