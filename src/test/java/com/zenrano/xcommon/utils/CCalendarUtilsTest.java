/*
 * Checks the CCalendarUtils conversions between epoch milliseconds, Date, Calendar and several
 * string formats, then duration strings, schedules and working-day counts. The expected strings
 * come from fixed instants, so each result depends only on the time zone that is passed in or set.
 * The first test changes the shared default time zone and restores it in finally, so later tests
 * see the old value even after a failure.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

public class CCalendarUtilsTest {

	// Dates and times to strings and back
	@Test
	public void datesAndTimes() {
		long millis = 1577873045123L; // 2020-01-01 10:04:05.123 UTC
		assertEquals("2020-01-01 10:04:05", CCalendarUtils.millisTimeUTCToDateString(millis));
		assertEquals("2020-01-01T10:04:05Z", CCalendarUtils.millisTimeUTCToIso8601String(millis));
		assertEquals(millis, CCalendarUtils.Iso8601StringToMillisTime("2020-01-01T10:04:05.123Z"));
		// An ISO string without milliseconds gives 0, so only the form with milliseconds is
		// parsed.
		assertEquals(0, CCalendarUtils.Iso8601StringToMillisTime("2020-01-01T10:04:05Z"));
		// GMT+1 moves 10:04:05 UTC to 11:04:05.
		assertEquals("11:04:05", CCalendarUtils.millisTimeToTimeSimpleString(millis, "GMT+1"));
		assertEquals("2020-01-01", CCalendarUtils.dateToSimpleString(new Date(millis), "UTC"));
		assertEquals("01/01", CCalendarUtils.calendarToVerySimpleString(CCalendarUtils.millisTimeToCalendar(millis, "UTC")));
		assertEquals("2020-01-01-10-04-05", CCalendarUtils.calendarToStringForFileName(CCalendarUtils.millisTimeToCalendar(millis, "UTC")));

		// the pattern with milliseconds comes first, so they are kept
		Calendar precise = CCalendarUtils.stringToCalendar("2020-01-01 10:00:00.500", false);
		assertEquals(500, precise.get(Calendar.MILLISECOND));
		assertEquals("10:00:00.500", CCalendarUtils.calendarToPreciseTimeOfTheDay(precise));
		assertEquals("2020-01-01 10:00:00", CCalendarUtils.calendarToString(CCalendarUtils.stringToCalendar("2020-01-01 10:00:00", false)));
		assertEquals("2020-03-04", CCalendarUtils.calendarToSimpleString(CCalendarUtils.stringToCalendar("2020-03-04", false)));
		// Text that matches no pattern gives null.
		assertNull(CCalendarUtils.stringToCalendar("not a date"));

		String before = CCalendarUtils.DEFAULT_TIMEZONE;
		try {
			CCalendarUtils.setDefaultTimezone("GMT+2");
			// The one-argument form uses the default zone, here GMT+2, so 10:04:05 UTC becomes
			// 12:04:05.
			assertEquals("12:04:05", CCalendarUtils.millisTimeToTimeSimpleString(millis));
			// 2 h × 3,600,000 ms = 7,200,000 ms.
			assertEquals(7200000, CCalendarUtils.getTimezoneOffset());
			assertTrue(Math.abs(CCalendarUtils.getCurrentTimeMillis() - System.currentTimeMillis()) < 5000);
			assertTrue(CCalendarUtils.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		} finally {
			CCalendarUtils.setDefaultTimezone(before);
		}
	}

	// Durations and schedules
	@Test
	public void durationsAndSchedules() {
		long fourHundredDays = 400L * 86400000L;
		// 400 days are split as 365 + 35, units that are zero are left out, and the string ends
		// with a space.
		assertEquals("1y 35d ", CCalendarUtils.millisTimeToDurationString(fourHundredDays));
		assertEquals(fourHundredDays, CCalendarUtils.durationStringToMillisTime("1y 35d "));
		// 90,061,001 ms = 86,400,000 + 3,600,000 + 60,000 + 1,000 + 1, one of each unit.
		assertEquals("1d 1h 1m 1s 1ms", CCalendarUtils.millisTimeToDurationString(90061001L));
		assertEquals(90061001L, CCalendarUtils.durationStringToMillisTime("1d 1h 1m 1s 1ms"));
		assertEquals(400L * 86400, CCalendarUtils.durationStringToSecondTime("1y 35d"));
		// A unit without a number gives -1.
		assertEquals(-1, CCalendarUtils.durationStringToMillisTime("xh"));
		// The estimated form does not roll hours into days: 90,000,000 ms is 25 h.
		assertEquals("25h ", CCalendarUtils.millisTimeToEstimatedDurationString(90000000L));
		// The result matches integer division first: (1000 / 3) × (10 − 3) = 333 × 7 = 2331.
		assertEquals(2331, CCalendarUtils.calculateExtimatedTimeLeft(3, 10, 1000));

		// The day argument follows Calendar numbering, where MONDAY is 2.
		Calendar next = CCalendarUtils.computeNextOccurence("2", "9:00"); // Mondays at 09:00
		assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
		assertEquals("09:00:00.000", CCalendarUtils.calendarToPreciseTimeOfTheDay(next));
		assertTrue(next.after(CCalendarUtils.getTimezonedInstance()));
		// An empty day list gives null.
		assertNull(CCalendarUtils.computeNextOccurence(new Vector<Integer>(), 9, 0));

		// Friday 2020-01-03 to Monday 2020-01-06, weekends off: Friday and Monday
		Vector<Integer> daysOff = new Vector<Integer>();
		daysOff.add(Calendar.SATURDAY);
		daysOff.add(Calendar.SUNDAY);
		Calendar start = CCalendarUtils.millisTimeToCalendar(1578009600000L);
		Calendar stop = CCalendarUtils.millisTimeToCalendar(1578268800000L);
		// Both ends are counted and the days off are skipped, so Friday and Monday give 2.
		assertEquals(2, CCalendarUtils.computeWorkingDaysDuration(daysOff, start, stop));
		// When stop comes before start, the count is 0.
		assertEquals(0, CCalendarUtils.computeWorkingDaysDuration(daysOff, stop, start));
	}
}
