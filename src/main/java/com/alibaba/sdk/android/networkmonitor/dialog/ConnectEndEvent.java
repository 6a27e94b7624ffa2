/*
 * Records the end of a connect under the id "connectEnd". toJson writes the textual IP only when
 * the socket address is set and resolved to an InetAddress, so an unresolved address gives no ip
 * key. The protocol name is written as given, and a null name leaves that key out.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectEndEvent extends NetworkEvent {

    private InetSocketAddress address;

    private String protocolName;

    public ConnectEndEvent(long ts) {
        super("connectEnd", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (address != null) {
            InetAddress inetAddr = address.getAddress();
            if (inetAddr != null) {
                json.put("ip", inetAddr.getHostAddress());
            }
        }
        json.put("networkProtocolName", protocolName);
        return json;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setAddress(InetSocketAddress address) {
        this.address = address;
    }
}
