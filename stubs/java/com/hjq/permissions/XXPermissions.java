// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by a registry): asks for runtime
// permissions. Those already granted (checked through the Context) are answered at once; the others are asked for
// through the system dialog from the hosting FragmentActivity, with an invisible fragment receiving the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
		for (String permission : permissions) {
			if (!this.permissions.contains(permission)) {
				this.permissions.add(permission);
			}
		}
		return this;
	}

	public void request(OnPermissionCallback callback) {
		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			callback.onGranted(new ArrayList<>(permissions), true);
			return;
		}
		FragmentActivity activity = findActivity(context);
		if (activity == null || activity.isFinishing()) {
			// Without a visible activity nobody can be asked.
			answer(context, null, permissions, callback);
			return;
		}
		RequestFragment fragment = new RequestFragment();
		Bundle arguments = new Bundle();
		arguments.putStringArray(RequestFragment.PERMISSIONS, permissions.toArray(new String[0]));
		fragment.setArguments(arguments);
		fragment.callback = callback;
		activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
	}

	/** Opens the system settings page of this app, where the user can grant what was denied. */
	public static void startPermissionActivity(Context context, List<String> permissions) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Nullable
	private static FragmentActivity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof FragmentActivity) {
				return (FragmentActivity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	private static void answer(Context context, @Nullable Activity activity, List<String> requested, OnPermissionCallback callback) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		boolean doNotAskAgain = false;
		for (String permission : requested) {
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
				granted.add(permission);
			} else {
				denied.add(permission);
				// After a refusal the system offers no rationale once the user chose "don't ask again".
				if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) {
					doNotAskAgain = true;
				}
			}
		}
		if (!granted.isEmpty()) {
			callback.onGranted(granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			callback.onDenied(denied, doNotAskAgain);
		}
	}

	/** Invisible fragment that holds the permission request and hands its answer to the callback. */
	public static final class RequestFragment extends Fragment {

		static final String TAG = "com.hjq.permissions.request";
		static final String PERMISSIONS = "permissions";

		OnPermissionCallback callback;

		private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
				new ActivityResultContracts.RequestMultiplePermissions(), result -> {
					String[] requested = requireArguments().getStringArray(PERMISSIONS);
					if (callback != null) {
						answer(requireContext(), requireActivity(), Arrays.asList(requested), callback);
					}
					getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				});

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (callback == null) {
				// Recreated after the process or the activity went away: the asker is gone.
				getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			launcher.launch(requireArguments().getStringArray(PERMISSIONS));
		}
	}
}
