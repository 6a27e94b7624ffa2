package com.dramerex.lib_coremodel.bean;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.util.List;

/**
 * Picks ads out of an ad answer: the blocks of one kind (block key or template key, e.g. "grid",
 * "rotation", "app_flash"), optionally of one button key, with pictures for a width x height slot
 * (0 x 0 keeps each ad's own picture).
 */
public class SystemAdRequest {

    private final String kind;
    private final String buttonKey;
    private final double width;
    private final double height;
    private final List<AdvertisSystemResponse.AdvertisData> data;

    public SystemAdRequest(String kind, String buttonKey, double width, double height,
                           List<AdvertisSystemResponse.AdvertisData> data) {
        this.kind = kind;
        this.buttonKey = buttonKey;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public SystemAdRequest(String kind, String buttonKey, int width, int height,
                           List<AdvertisSystemResponse.AdvertisData> data) {
        this(kind, buttonKey, (double) width, (double) height, data);
    }

    public String getKind() {
        return kind;
    }

    public String getButtonKey() {
        return buttonKey;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public List<AdvertisSystemResponse.AdvertisData> getData() {
        return data;
    }
}
