// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served by a registry).
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

	/** permissions: those granted; allGranted: every requested permission is granted. */
	void onGranted(@NonNull List<String> permissions, boolean allGranted);

	/** permissions: those denied; doNotAskAgain: at least one of them may no longer be asked for. */
	void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain);
}
