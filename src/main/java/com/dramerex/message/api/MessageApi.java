/*
 * Sums the server's unread counts, one per message type, into one number for the caller.
 * getMessageCount wraps the caller's callback in one that adds up the list and passes on the
 * total, while errors go through unchanged.
 */
package com.dramerex.message.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.UnReadCountRequest;
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

import okhttp3.Call;

/**
 * The signed-in user's messages.
 */
public class MessageApi {

    /**
     * One shared instance, made when the class loads; the class holds no state, so every caller
     * can use it.
     */
    private static final MessageApi INSTANCE = new MessageApi();

    public static MessageApi getInstance() {
        return INSTANCE;
    }

    /** the number of unread messages of every type (the server answers the count per type) */
    public void getMessageCount(HttpCallBack<Integer> callBack) {
        HttpRequestHelper.get(new UnReadCountRequest(), new HttpCallBack<List<UnReadCountResponse>>() {
            @Override
            public void onResponse(List<UnReadCountResponse> counts, int id) {
                // A null or empty list gives a total of 0; counts of 2, 0 and 5 give 7.
                int total = 0;
                if (counts != null) {
                    for (UnReadCountResponse count : counts) {
                        total += count.getCount();
                    }
                }
                // The request id passes on unchanged, so the caller can match the total to its
                // request.
                callBack.onResponse(total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(call, e, id);
            }
        });
    }
}
