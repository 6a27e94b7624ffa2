/*
 * Builds one MineData for the mine tab and publishes that same object again each time a part of it
 * arrives. The push flag is known at once, while the membership and the ad come from two
 * independent requests that may answer in either order.
 */
package com.dramerex.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.UserApi;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.module_personal.api.PersonalApi;
import com.dramerex.module_personal.data.response.UserInfoResponse;
import com.dramerex.user.UserInfo;

import java.util.List;

import okhttp3.Call;

/**
 * Loads the mine tab's data: the unread-notice flag (preference "havePush"), the signed-in user's
 * membership from the user info, and the tab's ad (slot {@link #AD_KEY}). Each answer publishes the
 * data again; failures leave the part empty.
 */
public class MineViewModel extends ViewModel {

    /** the mine tab's ad slot */
    public static final String AD_KEY = "app_my";

    private final MutableLiveData<MineData> mineData = new MutableLiveData<>();

    public LiveData<MineData> getMineData() {
        return mineData;
    }

    /**
     * Each call starts from a new MineData, so a membership or ad from an earlier load does not
     * carry over.
     */
    public void loadData() {
        MineData data = new MineData();
        // The callback below changes this user in place, so no new object has to be made.
        UserInfo user = new UserInfo();
        data.setUser(user);
        data.setHavePush(AppPreferenceManager.getInstance().getBoolean("havePush", false));
        // Publishes the flag and an empty user before any request answers. setValue is the
        // main-thread setter of LiveData, so loadData must run on the main thread.
        mineData.setValue(data);
        if (AppPreferenceManager.getInstance().isLogin()) {
            PersonalApi.getInstance().getUserInfo(new HttpCallBack<UserInfoResponse>() {
                @Override
                public void onResponse(UserInfoResponse response, int id) {
                    if (response != null) {
                        // The user counts as a member when the answer lists at least one card; a
                        // null or empty card list means no membership.
                        user.setVip(response.getCards() != null && !response.getCards().isEmpty());
                        user.setUserLevel(response.getUserLevel());
                        // Publishes the same data object again. If the ad answered first, its
                        // field is already set on this object, so neither answer erases the other.
                        mineData.setValue(data);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // the tab's own user info request reports the failure
                }
            });
        }
        UserApi.getInstance().getAdvertis(AD_KEY, "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int id) {
                AdvertisSystemResponse.AdvertisData.ContentsBean ad = firstContent(response);
                if (ad != null) {
                    // Keeps the first ad found, with its picture and link.
                    data.setAdItem(new MineData.AdItem(ad.getImgUrl(), ad.getLinkUrl()));
                    mineData.setValue(data);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // no ad
            }
        });
    }

    /**
     * Takes the first content of the first block that has any. For example, blocks with contents
     * [], null and [a, b] give a. A null response or null data gives null, and then no ad is
     * published.
     */
    private static AdvertisSystemResponse.AdvertisData.ContentsBean firstContent(AdvertisSystemResponse response) {
        if (response == null || response.getData() == null) {
            return null;
        }
        for (AdvertisSystemResponse.AdvertisData block : response.getData()) {
            List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents = block.getContents();
            if (contents != null && !contents.isEmpty()) {
                return contents.get(0);
            }
        }
        return null;
    }
}
