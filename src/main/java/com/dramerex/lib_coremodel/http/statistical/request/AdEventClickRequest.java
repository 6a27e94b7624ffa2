package com.dramerex.lib_coremodel.http.statistical.request;

/**
 * An event on an ad, sent to the app's own statistics: an {@link EventClickRequest} that also
 * names the ad's source (e.g. "app_ad").
 */
public class AdEventClickRequest extends EventClickRequest {

    private final String source;

    public AdEventClickRequest(String event, String kind, String id, String userId, String platform, String name,
                               String source) {
        super(event, kind, id, userId, platform, name);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
