/*
 * Keeps login identity, device settings and attribution values in one private SharedPreferences
 * file. The file is looked up on every call through AppContext, so AppContext.init must run before
 * any method here; otherwise getContext is null and the lookup throws NullPointerException. Writes
 * use apply, which returns before the disk write, except commitBoolean, which writes
 * synchronously. Being signed in is judged by the token alone.
 */
package com.dramerex.lib_common.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.AppContext;

import java.util.UUID;

/**
 * The app's settings and the signed-in user's identity, kept in one SharedPreferences file.
 */
public class AppPreferenceManager {

	/**
	 * The public keys are exactly the identity fields that logout removes. The private ones
	 * survive logout and are lost only through clear().
	 */
	public static final String KEY_TOKEN = "token";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_GID = "gid";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_AVATAR = "avatarUrl";
	public static final String KEY_UNION_ID = "unionid";
	public static final String KEY_OPEN_ID = "openId";
	public static final String KEY_VIP_ID = "vipId";
	public static final String KEY_LOGIN_TOKEN = "loginToken";
	private static final String KEY_DEVICE_ID = "deviceId";
	private static final String KEY_UTM = "dramerexAppUtm";
	private static final String KEY_ORIGIN = "originResource";
	private static final String KEY_LAUNCHED = "launchedBefore";

	/**
	 * Created eagerly. It holds no state of its own, since every call reads the file again.
	 */
	private static final AppPreferenceManager INSTANCE = new AppPreferenceManager();

	public static AppPreferenceManager getInstance() {
		return INSTANCE;
	}

	public static AppPreferenceManager instance() {
		return getInstance();
	}

	/** the file of the running application (read each time: the application may be a new one) */
	public SharedPreferences getPreferences() {
		return AppContext.getContext().getSharedPreferences("dramerex_app", Context.MODE_PRIVATE);
	}

	public boolean isLogin() {
		// Only a non-empty token counts as signed in. The other identity fields are not checked.
		return !TextUtils.isEmpty(getToken());
	}

	public boolean isLoggedIn() {
		return isLogin();
	}

	/** forgets the signed-in user; the device's settings stay */
	public void logout() {
		// Removes all nine identity keys in one edit. Device id, attribution, origin, the push
		// setting and the launch flag stay.
		getPreferences().edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_GID).remove(KEY_NICKNAME)
				.remove(KEY_AVATAR).remove(KEY_UNION_ID).remove(KEY_OPEN_ID).remove(KEY_VIP_ID)
				.remove(KEY_LOGIN_TOKEN).apply();
	}

	public void clear() {
		// Wipes every key, including the device id, so the next getDeviceId call creates and
		// stores a new one.
		getPreferences().edit().clear().apply();
	}

	public boolean getBoolean(String key, boolean def) {
		return getPreferences().getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public void commitBoolean(String key, boolean value) {
		// Unlike putBoolean, commit finishes the disk write before returning.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long def) {
		return getPreferences().getLong(key, def);
	}

	public void putLong(String key, long value) {
		getPreferences().edit().putLong(key, value).apply();
	}

	public int getInt(String key, int def) {
		return getPreferences().getInt(key, def);
	}

	public void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public String getString(String key) {
		return getPreferences().getString(key, null);
	}

	public String getString(String key, String def) {
		return getPreferences().getString(key, def);
	}

	public void putString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}

	/** the date (yyyy-MM-dd) stored under the key, or "" */
	public String getCacheDate(String key) {
		return getPreferences().getString(key, "");
	}

	public String getDeviceId() {
		// The first call makes a random UUID and stores it. Later calls return that same id until
		// clear() removes it.
		String id = getPreferences().getString(KEY_DEVICE_ID, null);
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			getPreferences().edit().putString(KEY_DEVICE_ID, id).apply();
		}
		return id;
	}

	public long getUserId() {
		// 0 means no user is stored. The value must have been written with putLong, since
		// SharedPreferences throws ClassCastException for a key stored as another type.
		return getPreferences().getLong(KEY_USER_ID, 0L);
	}

	public String getGid() {
		return getPreferences().getString(KEY_GID, "");
	}

	public String getToken() {
		return getPreferences().getString(KEY_TOKEN, "");
	}

	public String getLoginToken() {
		return getPreferences().getString(KEY_LOGIN_TOKEN, "");
	}

	public String getUnionId() {
		return getPreferences().getString(KEY_UNION_ID, "");
	}

	public String getOpenId() {
		return getPreferences().getString(KEY_OPEN_ID, "");
	}

	public long getVipId() {
		// 0 when no VIP id is stored. Like the user id, it must be stored as a long.
		return getPreferences().getLong(KEY_VIP_ID, 0L);
	}

	public String getAvatarUrl() {
		return getPreferences().getString(KEY_AVATAR, "");
	}

	public String getNickname() {
		return getPreferences().getString(KEY_NICKNAME, "");
	}

	public String getUtm() {
		// Gives "" when the value was never set.
		return getPreferences().getString(KEY_UTM, "");
	}

	public String utm() {
		return getUtm();
	}

	public String getAppUtm() {
		return getUtm();
	}

	public String getDramerexAppUtm() {
		// Reads the same key as getUtm but gives null when unset, so callers can tell "never set"
		// from an empty value.
		return getPreferences().getString(KEY_UTM, null);
	}

	public String getSpmPrefix() {
		// Goes through getDeviceId, so calling this can create and store the device id.
		return "app." + getDeviceId();
	}

	public void saveOriginResource(String origin) {
		getPreferences().edit().putString(KEY_ORIGIN, origin).apply();
	}

	public void setOriginResource(String origin) {
		saveOriginResource(origin);
	}

	public String getOriginResource() {
		return getPreferences().getString(KEY_ORIGIN, null);
	}

	public boolean isPushEnabled() {
		// This key is not among the constants above, and push counts as enabled until something
		// stores false under it.
		return getPreferences().getBoolean("OpenPushMessage", true);
	}

	public void setGuideCompleted(boolean completed) {
		// Shares its key with hasLaunchedBefore, so marking the guide completed is also what makes
		// the app count as launched before.
		getPreferences().edit().putBoolean(KEY_LAUNCHED, completed).apply();
	}

	public boolean hasLaunchedBefore() {
		return getPreferences().getBoolean(KEY_LAUNCHED, false);
	}
}
