// Stand-in for XXPermissions' Permission (com.github.getActivity:XXPermissions, not served by Maven
// Central): the permission groups the app asks for.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

	private Permission() {
	}

	public static final class Group {

		public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

		private Group() {
		}
	}
}
