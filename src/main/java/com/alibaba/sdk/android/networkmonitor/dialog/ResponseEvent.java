/*
 * Carries response headers and a status code under an id chosen by the caller. Both keys are
 * optional in its JSON.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEvent extends NetworkEvent {

    private String headers;

    private int httpCode;

    public ResponseEvent(String id, long ts) {
        super(id, ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (headers != null) {
            json.put("headers", headers);
            // length counts the header text's bytes in the default charset, not its chars, so
            // non-ASCII headers give a number larger than headers.length().
            byte[] headerByte = headers.getBytes();
            json.put("length", headerByte.length);
        }
        // A code of 0 or below, which includes the unset default, is left out.
        if (httpCode > 0) {
            json.put("httpCode", httpCode);
        }
        return json;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }
}
