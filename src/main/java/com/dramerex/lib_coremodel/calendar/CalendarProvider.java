/*
 * Adds one CalendarEvent to the device calendar through the calendar provider. addEvent first
 * checks permissions. It then looks up this app's calendar by account name and creates a local one
 * when none exists. Finally it inserts the event, then a reminder row tied to the new event id,
 * turning each failure into a return code.
 */
package com.dramerex.lib_coremodel.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Writes events into the system calendar, into a local calendar of this app that is created on
 * first use.
 */
public class CalendarProvider {

    /**
     * findCalendar matches on this name and the new calendar's account fields use it too. Changing
     * it therefore makes the app create a second calendar on its next use.
     */
    private static final String ACCOUNT_NAME = "dramerex";
    private static final String CALENDAR_NAME = "dramerex";

    /** Adds the event with its reminder: 0 added, -1 failed, -2 calendar permission missing. */
    public static int addEvent(Context context, CalendarEvent event) {
        // Both permissions are needed: read for the lookup query and write for the inserts. If
        // either is missing, the method returns -2 without touching the provider.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = findCalendar(resolver);
            // The calendar is created only when the lookup found none, so a second -1 means that
            // insert failed too.
            if (calendarId < 0) {
                calendarId = createCalendar(resolver);
            }
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
            values.put(CalendarContract.Events.DTSTART, event.getStart());
            // A repeating event gets DURATION instead of DTEND, as the provider expects for
            // recurring events. Example: a start of 1000 ms and an end of 3,601,500 ms give 3600
            // whole seconds, so "P3600S"; the leftover milliseconds are dropped.
            if (TextUtils.isEmpty(event.getRRule())) {
                values.put(CalendarContract.Events.DTEND, event.getEnd());
            } else {
                values.put(CalendarContract.Events.DURATION, "P" + ((event.getEnd() - event.getStart()) / 1000) + "S");
            }
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // Marks the event as having a reminder, which the Reminders insert below supplies.
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            if (!TextUtils.isEmpty(event.getRRule())) {
                values.put(CalendarContract.Events.RRULE, event.getRRule());
            }
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return -1;
            }
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long findCalendar(ContentResolver resolver) {
        // try-with-resources closes the cursor and skips the close when query returns null. Only
        // the first matching row's id is used.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=?", new String[]{ACCOUNT_NAME}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    private static long createCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF1E88E5);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting a calendar row requires calling as a sync adapter with the account name and
        // type in the uri. The local account type needs no real device account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
