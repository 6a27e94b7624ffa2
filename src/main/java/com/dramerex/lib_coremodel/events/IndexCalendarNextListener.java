package com.dramerex.lib_coremodel.events;

/** RxBus listener: an index calendar card moved to another date. */
public interface IndexCalendarNextListener {

    void nextDate(IndexCalendarNextEvent event);

    class IndexCalendarNextEvent {
    }
}
