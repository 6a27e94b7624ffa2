/*
 * Network event with the fixed id "connectAcquired" that adds the url and ip to the parent's id,
 * ts and connection keys. org.json drops a key put with null, so an unset field is left out.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectAcquiredEvent extends ConnectionEvent {

    private String url;

    private String ip;

    public ConnectAcquiredEvent(long ts) {
        super("connectAcquired", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("url", url);
        json.put("ip", ip);
        return json;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

}
