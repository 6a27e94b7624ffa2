/*
 * A NetworkEvent that adds no fields beyond its id and timestamp.
 */
package com.alibaba.sdk.android.networkmonitor.dialog;

public class PlainEvent extends NetworkEvent {

    public PlainEvent(String id, long ts) {
        super(id, ts);
    }

}
