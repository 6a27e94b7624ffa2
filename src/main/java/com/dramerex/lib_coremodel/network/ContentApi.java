/*
 * A stateless singleton that forwards the recommend tab's requests to the layer that does the
 * work: ads and follow state go to AdRequestManager and page modules go through
 * SystemRequest.getPageModules. The channel menu and intelligence list are sent here directly with
 * HttpRequestHelper.get. Every path ends in HttpRequestHelper, so each callback runs on the main
 * thread.
 */
package com.dramerex.lib_coremodel.network;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.data.request.ChannelMineRequest;
import com.dramerex.lib_coremodel.bean.data.request.IntelligenceListRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.FlashNewsResponse;
import com.dramerex.lib_coremodel.bean.data.response.IntelligenceResponse;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.http.SystemRequest;
import com.dramerex.lib_coremodel.request.AdRequestManager;

import java.util.List;

/**
 * What the home page's recommend tab loads: ads, the channel menu, the flash news modules with
 * their intelligence items, and the follow state of their subscribe buttons.
 */
public class ContentApi {

    private static final ContentApi INSTANCE = new ContentApi();

    public static ContentApi getInstance() {
        return INSTANCE;
    }

    /**
     * Same as AdRequestManager.requestAdvert: key, path and tags go into one AdvertRequest.
     */
    public void fetchAdvertList(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        AdRequestManager.getInstance().requestAdvert(key, path, tags, callBack);
    }

    public void fetchChannelMine(HttpCallBack<ChannelMineResponse> callBack) {
        HttpRequestHelper.get(new ChannelMineRequest(), callBack);
    }

    public void fetchFlashNews(String key, String tab, HttpCallBack<FlashNewsResponse> callBack) {
        SystemRequest.getInstance().getPageModules(key, tab, callBack);
    }

    /**
     * key is passed as the ids of checkFocus, so the same comma-separated form applies.
     */
    public void fetchFollowState(String key, String type, HttpCallBack<List<IsFocusObserverResponse>> callBack) {
        AdRequestManager.getInstance().checkFocus(key, type, callBack);
    }

    /** the intelligence items a module's data parameter selects */
    public void fetchIntelligence(String dataParam, HttpCallBack<IntelligenceResponse> callBack) {
        // A fresh request per call; dataParam is set as given, and the request bean decides how it
        // is sent.
        IntelligenceListRequest request = new IntelligenceListRequest();
        request.setDataParam(dataParam);
        HttpRequestHelper.get(request, callBack);
    }
}
