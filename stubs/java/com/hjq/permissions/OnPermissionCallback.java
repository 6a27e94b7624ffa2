// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served
// by Maven Central): the answer to one permission request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

	/** the granted ones; allGranted when every asked permission is granted */
	void onGranted(@NonNull List<String> permissions, boolean allGranted);

	/** the denied ones; doNotAskAgain when the system will not ask the user again */
	default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
	}
}
