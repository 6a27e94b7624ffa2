/*
 * Records the start of a DNS lookup under the id "domainLookupStart" and adds the queried domain.
 * A null domain leaves that key out.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainLookupStartEvent extends NetworkEvent {

    private String domain;

    public DomainLookupStartEvent(long ts) {
        super("domainLookupStart", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("domain", domain);
        return json;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
