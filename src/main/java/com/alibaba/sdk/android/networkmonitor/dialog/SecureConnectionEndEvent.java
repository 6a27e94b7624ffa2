/*
 * Records a finished secure connection under the id "secureConnectionEnd" and adds the TLS version
 * string set by the caller. A null version leaves the tlsVersion key out.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureConnectionEndEvent extends NetworkEvent {

    private String tlsVersion;

    public SecureConnectionEndEvent(long ts) {
        super("secureConnectionEnd", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("tlsVersion", tlsVersion);
        return json;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }
}
