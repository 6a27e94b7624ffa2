package com.dramerex.lib_coremodel.events;

/** RxBus listener: the channel list changed and must be loaded again. */
public interface ChannelRefreshListener {

    void refreshChannel(ChannelRefreshEvent event);

    class ChannelRefreshEvent {
    }
}
