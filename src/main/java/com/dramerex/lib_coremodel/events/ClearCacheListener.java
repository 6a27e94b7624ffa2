package com.dramerex.lib_coremodel.events;

/** RxBus listener: the player caches are to be cleared. */
public interface ClearCacheListener {

    void onClearCache(ClearCacheEvent event);

    class ClearCacheEvent {
    }
}
