package com.dramerex.lib_coremodel.events;

/** Told when an event was added to the system calendar. */
public interface LiveCalendarToastListener {

    void toastSuccess();
}
