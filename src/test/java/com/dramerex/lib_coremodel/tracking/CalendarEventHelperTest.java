/*
 * Exercises CalendarEventHelper.addCalendarEvent against a ContentProvider registered under the
 * calendar authority, so every insert the helper makes lands in static lists the tests can
 * inspect. When both calendar permissions are granted on the application, the helper writes one
 * event with the given title, description and start time plus one reminder, runs the callback and
 * shows a success toast. Without them it writes nothing, leaves the callback unrun and shows a
 * failure toast.
 */
package com.dramerex.lib_coremodel.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A calendar reminder is written through the calendar provider once the permission is there. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventHelperTest {

	/** the device's calendar: keeps what is inserted */
	public static class DeviceCalendar extends ContentProvider {
		/**
		 * Static, so the rows outlive the provider instance and are shared across both tests; a
		 * test that needs an empty list must clear it itself.
		 */
		static final List<ContentValues> calendars = new ArrayList<>();
		static final List<ContentValues> events = new ArrayList<>();
		static final List<ContentValues> reminders = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Answers every query with a single _ID column and one row for each stored calendar
			// whose account name equals the first selection argument, so args must hold at least
			// one value. The id is the 1-based list position: the first calendar inserted has id
			// 1.
			MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
			for (int i = 0; i < calendars.size(); i++) {
				if (args[0].equals(calendars.get(i).getAsString(CalendarContract.Calendars.ACCOUNT_NAME))) cursor.addRow(new Object[]{i + 1});
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The first path segment picks the list: "calendars", "events", and anything else goes
			// to reminders. The returned id is the list size after the add, so the second event
			// gets id 2; the query string is dropped from the returned URI.
			String table = uri.getPathSegments().get(0);
			List<ContentValues> rows = table.equals("calendars") ? calendars : table.equals("events") ? events : reminders;
			rows.add(values);
			return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void grantedPermissionWritesTheEventAndItsReminder() {
		Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
		Application app = RuntimeEnvironment.getApplication();
		// Granted on the application's shadow, so the helper's permission check passes for this
		// test.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		boolean[] told = {false};

		// 1_800_000_000_000L is milliseconds since the epoch; it must come back unchanged as the
		// event's DTSTART.
		CalendarEventHelper.addCalendarEvent(activity, "直播：跨境选品", "今晚八点", 1_800_000_000_000L, () -> told[0] = true);

		assertEquals(1, DeviceCalendar.events.size());
		ContentValues event = DeviceCalendar.events.get(0);
		assertEquals("直播：跨境选品", event.getAsString(CalendarContract.Events.TITLE));
		assertEquals("今晚八点", event.getAsString(CalendarContract.Events.DESCRIPTION));
		assertEquals(1_800_000_000_000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
		assertEquals(1, DeviceCalendar.reminders.size());
		assertTrue(told[0]);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deniedPermissionWritesNothing() {
		// Registering again gives a fresh provider instance, but the static lists persist, hence
		// the explicit clear.
		Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
		DeviceCalendar.events.clear();
		boolean[] told = {false};

		// No calendar permission is granted in this test, so passing the plain Application sends
		// the helper down its failure path.
		CalendarEventHelper.addCalendarEvent(RuntimeEnvironment.getApplication(), "直播", "", 1_800_000_000_000L, () -> told[0] = true);

		assertTrue(DeviceCalendar.events.isEmpty());
		assertFalse(told[0]);
		assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
	}
}
