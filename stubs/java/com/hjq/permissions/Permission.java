// Stand-in for XXPermissions' Permission constants (com.github.getActivity:XXPermissions, not served by a registry):
// only the group the app asks for.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

	private Permission() {
	}

	public static final class Group {

		private Group() {
		}

		public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
	}
}
