/*
 * Records an error under the id "encounterException". The message goes under msg only when it is
 * non-null and non-empty, so an event without one serializes as just id and ts.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionEvent extends NetworkEvent {

    private String message;

    public ExceptionEvent(long ts) {
        super("encounterException", ts);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (!TextUtils.isEmpty(message)) {
            json.put("msg", message);
        }
        return json;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
