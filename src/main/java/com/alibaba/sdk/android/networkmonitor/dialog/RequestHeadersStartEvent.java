/*
 * Records the start of request header writing under the id "requestHeadersStart" and adds the HTTP
 * method. A null method leaves that key out.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHeadersStartEvent extends NetworkEvent {

    private String method;

    public RequestHeadersStartEvent(long ts) {
        super("requestHeadersStart", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("method", method);
        return json;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
