/*
 * Records a failed connect under the id "connectFailed". ip is written only when it is a non-empty
 * string, and the protocol name is written as given. msg holds the error's message only when an
 * error was set; an error whose message is null still adds no msg key.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectFailedEvent extends NetworkEvent {

    private String ip;

    private String protocolName;

    private Throwable error;


    public ConnectFailedEvent(long ts) {
        super("connectFailed", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (!TextUtils.isEmpty(ip)) {
            json.put("ip", ip);
        }
        json.put("networkProtocolName", protocolName);

        if (error != null) {
            json.put("msg", error.getMessage());
        }
        return json;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }
}
