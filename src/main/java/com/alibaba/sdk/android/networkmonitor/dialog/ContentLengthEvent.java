/*
 * Carries a length under an id chosen by the caller. toJson always writes length, which stays 0 if
 * setLength is never called.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentLengthEvent extends NetworkEvent {

    private long length;

    public ContentLengthEvent(String id, long ts) {
        super(id, ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("length", length);
        return json;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
