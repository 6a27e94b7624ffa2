package com.dramerex.lib_coremodel.calendar;

/**
 * One entry for the system calendar. Times are epoch milliseconds; advanceTime is the reminder
 * lead in minutes (0 reminds at the start); rRule is an RFC 5545 repeat rule or null.
 */
public class CalendarEvent {

    private final String title;
    private final String description;
    private final String location;
    private final long start;
    private final long end;
    private final int advanceTime;
    private final String rRule;

    public CalendarEvent(String title, String description, String location, long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
