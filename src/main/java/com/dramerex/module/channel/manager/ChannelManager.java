package com.dramerex.module.channel.manager;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.network.ContentApi;

/**
 * The user's channel menu, loaded at the start of the main screen and kept in the preferences
 * ("channel_mine"), with the user's choice whether new channels are subscribed automatically
 * ("channel_auto_subscribe").
 */
public class ChannelManager {

    public void load() {
        ContentApi.getInstance().fetchChannelMine(new HttpCallBack<ChannelMineResponse>() {
            @Override
            public void onResponse(ChannelMineResponse response, int id) {
                if (response != null) {
                    AppPreferenceManager.getInstance().putString("channel_mine", JsonUtil.toJson(response));
                }
            }
        });
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        AppPreferenceManager.getInstance().putBoolean("channel_auto_subscribe", autoSubscribe);
    }
}
