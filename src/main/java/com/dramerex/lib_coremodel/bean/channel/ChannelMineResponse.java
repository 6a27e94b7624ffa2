/*
 * Wraps the user's channel list in one serialisable object with a single field.
 */
package com.dramerex.lib_coremodel.bean.channel;

import java.io.Serializable;
import java.util.List;

/**
 * The user's channel menu.
 */
public class ChannelMineResponse implements Serializable {

    /**
     * Reads null until setChannels runs, so callers must handle a null list as well as an empty
     * one.
     */
    private List<ChannelMineBean> channels;

    public List<ChannelMineBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelMineBean> channels) {
        this.channels = channels;
    }
}
