package com.dramerex.lib_coremodel.events;

/** Called with the index of the tab chosen in the observer center's navigation bar. */
public interface ObserverTabselectListener {

    void onTabSelect(int index);
}
