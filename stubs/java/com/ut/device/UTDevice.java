// Stand-in for com.ut.device.UTDevice of Alibaba's device id library (utdid, not on Maven Central):
// a device id made once per install and kept in the app's preferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

	public static synchronized String getUtdid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
		String id = sp.getString("utdid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("utdid", id).apply();
		}
		return id;
	}
}
