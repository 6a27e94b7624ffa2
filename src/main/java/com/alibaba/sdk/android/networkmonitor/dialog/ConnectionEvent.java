/*
 * Base for events tied to a connection. It adds the int connection value, which is zero until
 * setConnection is called, to the id and ts written by NetworkEvent.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionEvent extends NetworkEvent {

    protected int connection;

    public ConnectionEvent(String id, long ts) {
        super(id, ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("connection", connection);
        return json;
    }

    public void setConnection(int connection) {
        this.connection = connection;
    }
}
