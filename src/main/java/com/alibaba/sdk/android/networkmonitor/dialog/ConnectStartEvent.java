/*
 * Records the start of a connect under the id "connectStart". Its JSON adds the textual IP of the
 * target socket address when that address is set and resolved. It also adds the proxy's toString
 * form when a proxy is set. Proxy.NO_PROXY is a real object, so setting it still writes a proxy
 * entry, shown as DIRECT.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectStartEvent extends NetworkEvent {

    private InetSocketAddress address;

    private Proxy proxy;

    public ConnectStartEvent(long ts) {
        super("connectStart", ts);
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
        if (proxy != null) {
            json.put("proxy", proxy.toString());
        }
        return json;
    }

    public void setAddress(InetSocketAddress address) {
        this.address = address;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }
}
