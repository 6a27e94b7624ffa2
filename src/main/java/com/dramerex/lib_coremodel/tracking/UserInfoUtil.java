package com.dramerex.lib_coremodel.tracking;

import android.content.Context;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;

/**
 * Keeps the signed-in user (token, ids, name, picture, phone) in the app's settings, where the
 * requests and the pages read it.
 */
public class UserInfoUtil {

    public static void save(UserInfoResponse user, Context context) {
        if (user == null) {
            return;
        }
        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        preferences.putString(AppPreferenceManager.KEY_TOKEN, user.getToken());
        preferences.putLong(AppPreferenceManager.KEY_USER_ID, user.getUserId());
        preferences.putString(AppPreferenceManager.KEY_GID, user.getGid());
        preferences.putString(AppPreferenceManager.KEY_NICKNAME, user.getNickname());
        preferences.putString(AppPreferenceManager.KEY_AVATAR, user.getAvatarUrl());
        preferences.putString(AppPreferenceManager.KEY_UNION_ID, user.getUnionId());
        preferences.putString(AppPreferenceManager.KEY_OPEN_ID, user.getOpenId());
        preferences.putLong(AppPreferenceManager.KEY_VIP_ID, user.getVipId());
        preferences.putString(AppPreferenceManager.KEY_LOGIN_TOKEN, user.getLoginToken());
        preferences.putString("phone", user.getTelephone());
        preferences.putBoolean("customize", user.isCustomize());
    }
}
