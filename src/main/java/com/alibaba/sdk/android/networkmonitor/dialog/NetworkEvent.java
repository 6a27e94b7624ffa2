/*
 * Base event holding an id and a timestamp, written as id and ts by toJson. Subclasses extend
 * toJson by calling super first. hasId is false for a null or empty id.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEvent {

    private String id;
    private long timestamp;

    public NetworkEvent(String id, long ts) {
        this.id = id;
        this.timestamp = ts;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("ts", timestamp);
        return json;
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }
}
