// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by Maven Central), a
// device service: it answers from the permissions the app holds now, without showing the system
// prompt. A denied permission counts as "do not ask again" when the activity may not show a
// rationale for it, which is how the system answers once the user refused for good.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

	private final Context context;
	private final List<String> permissions = new ArrayList<>();

	private XXPermissions(Context context) {
		this.context = context;
	}

	public static XXPermissions with(Context context) {
		return new XXPermissions(context);
	}

	public static XXPermissions with(Fragment fragment) {
		return new XXPermissions(fragment.requireActivity());
	}

	public XXPermissions permission(String... permissions) {
		this.permissions.addAll(Arrays.asList(permissions));
		return this;
	}

	public void request(OnPermissionCallback callback) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
				granted.add(permission);
			} else {
				denied.add(permission);
			}
		}
		if (!granted.isEmpty()) {
			callback.onGranted(granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			Activity activity = activity(context);
			boolean doNotAskAgain = activity != null;
			for (String permission : denied) {
				if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
					doNotAskAgain = false;
				}
			}
			callback.onDenied(denied, doNotAskAgain);
		}
	}

	/** the app's settings page, where the user grants the permissions by hand */
	public static void startPermissionActivity(Context context, List<String> permissions) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		if (activity(context) == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static Activity activity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
