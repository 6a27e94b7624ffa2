package com.dramerex.lib_coremodel.http.statistical.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * One user event sent to the app's own statistics: what happened (event, e.g. "click"), to what
 * (kind and id), by whom, on which platform, and the event's name.
 */
public class EventClickRequest extends BasicRequest {

    private final String event;
    private final String kind;
    private final String id;
    private final String userId;
    private final String platform;
    private final String name;

    public EventClickRequest(String event, String kind, String id, String userId, String platform, String name) {
        this.event = event;
        this.kind = kind;
        this.id = id;
        this.userId = userId;
        this.platform = platform;
        this.name = name;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.EVENT_CLICK;
    }

    public String getEvent() {
        return event;
    }

    public String getKind() {
        return kind;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }
}
