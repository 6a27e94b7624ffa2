/*
 * Records a finished DNS lookup under the id "domainLookupEnd". toJson writes the domain. For a
 * non-null, non-empty address list it also writes a dnsIPs array with each address's textual form,
 * in list order. The setter keeps the caller's list by reference, so later changes to it show up
 * in the JSON.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import java.net.InetAddress;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainLookupEndEvent extends NetworkEvent {

    private String domain;

    private List<InetAddress> dnsAddresses;

    public DomainLookupEndEvent(long ts) {
        super("domainLookupEnd", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("domain", domain);
        if (dnsAddresses != null && !dnsAddresses.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (InetAddress addr : dnsAddresses) {
                jsonArray.put(addr.getHostAddress());
            }
            json.put("dnsIPs", jsonArray);
        }
        return json;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDnsAddresses(List<InetAddress> dnsAddresses) {
        this.dnsAddresses = dnsAddresses;
    }
}
