package com.dramerex.lib_common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide: each accessor gives the request manager of the context (bound to its lifecycle
 * when it is an activity).
 */
public final class ImageLoader {

	private ImageLoader() {
	}

	public static RequestManager with(Context context) {
		return Glide.with(context);
	}

	public static RequestManager getInstance(Context context) {
		return with(context);
	}

	public static RequestManager withContext(Context context) {
		return with(context);
	}

	public static RequestManager fromContext(Context context) {
		return with(context);
	}

	public static RequestManager withActivity(Activity activity) {
		return with(activity);
	}

	public static RequestManager fromActivity(Activity activity) {
		return with(activity);
	}

	/**
	 * Loads a small image such as an avatar; does nothing when the activity is gone or there is no view.
	 */
	public static void showSmall(Activity activity, String url, ImageView view) {
		if (activity == null || view == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		Glide.with(activity).load(url).centerCrop().into(view);
	}
}
