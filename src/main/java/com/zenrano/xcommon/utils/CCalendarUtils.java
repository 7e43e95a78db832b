/*
 * Static date and time helpers that format Calendars, Dates and epoch milliseconds into fixed text
 * layouts, parse such text back, find the next scheduled weekday time, count working days, and
 * convert durations to and from compact strings such as "1d 2h 3m". Most methods have an overload
 * without a zone argument that falls back to the mutable static DEFAULT_TIMEZONE, so calling
 * setDefaultTimezone changes the output of every later call that passes no zone. Formatting
 * methods read fields in the Calendar's own zone, while parsing methods read text in the JVM
 * default zone and only then move the result into a chosen zone.
 */
package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.IConstantsResults;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class CCalendarUtils implements IConstantsResults {

	/**
	 * Zone ID handed to TimeZone.getTimeZone; declared before the two Calendar constants because
	 * static initializers run in text order, so it is already "UTC" when they are built.
	 */
	public static String DEFAULT_TIMEZONE = "UTC"; // changed through setDefaultTimezone
	/**
	 * Milliseconds set by setDefaultTimezone as the JVM default zone's current offset, daylight
	 * saving included, minus the raw offset of DEFAULT_TIMEZONE; with the JVM at +2h in summer and
	 * a "UTC" default it becomes 7200000.
	 */
	public static long TIMEZONE_DECAY = 0; // ex: 2 hours during summer time

	/**
	 * Both constants are parsed in the JVM default zone at class load, so the start value is local
	 * midnight, which is epoch 0 only when that zone is UTC.
	 */
	public static Calendar UNKNOWN_START_DATE = stringToCalendar("1970-01-01");
	public static Calendar UNKNOWN_STOP_DATE = stringToCalendar("2999-12-31");

	/**
	 * The assignment comes first so that both the printed check and the offset difference already
	 * use the new zone.
	 */
	public static void setDefaultTimezone(String timezone) {
		System.err.println("setting global timezone to " + timezone);
		DEFAULT_TIMEZONE = timezone;
		System.err.println("verification: current time is " + getCurrentTime());
		TIMEZONE_DECAY = getCurrentOffset() - getTimezoneOffset();
	}

	/**
	 * The raw offset ignores daylight saving; TimeZone.getTimeZone maps an unknown ID to GMT,
	 * which gives 0 here.
	 */
	public static long getTimezoneOffset() {
		return TimeZone.getTimeZone(DEFAULT_TIMEZONE).getRawOffset();
	}
	
	/**
	 * Offset of the JVM default zone at the current instant, including any daylight saving shift.
	 */
	public static long getCurrentOffset() {
		return getInstance().getTimeZone().getOffset(Calendar.getInstance().getTimeInMillis());
	}

	public static long getTimezonDecay() {
		return TIMEZONE_DECAY;
	}

	public static Calendar getInstance() {
		return Calendar.getInstance();
	}

	public static Calendar getTimezonedInstance() {
		return getTimezonedInstance(DEFAULT_TIMEZONE);
	}

	public static Calendar getTimezonedInstance(String timezone) {
		return Calendar.getInstance(TimeZone.getTimeZone(timezone));
	}
	
	/**
	 * A Calendar's instant does not depend on its zone, so this returns the same epoch value as
	 * System.currentTimeMillis; only the calendar's fields would differ.
	 */
	public static long getCurrentTimeMillis() {
		Calendar now = CCalendarUtils.getTimezonedInstance();
		return now.getTimeInMillis();
	}
	
	public static long getCurrentTimeMillisUTC() {
		return System.currentTimeMillis();
	}

	public static String getCurrentTime() {
		return getCurrentTime(DEFAULT_TIMEZONE);
	}
	
	public static String getCurrentTimeUTC() {
		return getCurrentTime("UTC");
	}

	public static String getCurrentTime(String timezone) {
		Calendar now = getTimezonedInstance(timezone);
		return calendarToString(now);
	}

	public static String getCurrentLogTime() {
		return getCurrentLogTime(DEFAULT_TIMEZONE);
	}

	/**
	 * Log timestamps carry only the time of day, down to milliseconds, in the given zone.
	 */
	public static String getCurrentLogTime(String timezone) {
		Calendar now = getTimezonedInstance(timezone);
		return calendarToPreciseTimeOfTheDay(now);
	}

	public static String calendarToVerySimpleString(Calendar calendar) {
		if (calendar == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
		// The formatter is given the calendar's zone so that the printed fields match the calendar
		// rather than the JVM default zone.
		simpleDateFormat.setTimeZone(calendar.getTimeZone());
		return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String calendarToExtremelySimpleString(Calendar calendar) {
		if (calendar == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
		simpleDateFormat.setTimeZone(calendar.getTimeZone());
		return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String calendarToTimeOfTheDay(Calendar calendar) {
		if (calendar == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		simpleDateFormat.setTimeZone(calendar.getTimeZone());
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String calendarToPreciseTimeOfTheDay(Calendar calendar) {
		if (calendar == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
		simpleDateFormat.setTimeZone(calendar.getTimeZone());
		return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String calendarToIso8601(Calendar calendar) {
		if (calendar == null)
			return "";
		// The 'Z' is literal text, so the output is a true UTC timestamp only when the calendar is
		// in UTC, as millisTimeUTCToIso8601String guarantees.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		simpleDateFormat.setTimeZone(calendar.getTimeZone());
		return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String calendarToStringForFileName(Calendar calendar) {
		if (calendar == null)
			return "";
		// "00" pads single digits, so a zero-based MONTH of 2 becomes "03" after the +1; the year
		// is not padded.
		NumberFormat numberFormat = new DecimalFormat("00");

		return "" + calendar.get(Calendar.YEAR) + "-" + numberFormat.format(calendar.get(Calendar.MONTH) + 1) + "-"
				+ numberFormat.format(calendar.get(Calendar.DAY_OF_MONTH)) + "-"
				+ numberFormat.format(calendar.get(Calendar.HOUR_OF_DAY)) + "-"
				+ numberFormat.format(calendar.get(Calendar.MINUTE)) + "-"
				+ numberFormat.format(calendar.get(Calendar.SECOND));
	}
	
	public static String calendarToString(Calendar calendar) {
		if (calendar == null)
			return "";
		NumberFormat numberFormat = new DecimalFormat("00");

		// Fields come from the calendar itself, so the text reflects the calendar's zone in the
		// "yyyy-MM-dd HH:mm:ss" layout, without milliseconds.
		return "" + calendar.get(Calendar.YEAR) + "-" + numberFormat.format(calendar.get(Calendar.MONTH) + 1) + "-"
				+ numberFormat.format(calendar.get(Calendar.DAY_OF_MONTH)) + " "
				+ numberFormat.format(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
				+ numberFormat.format(calendar.get(Calendar.MINUTE)) + ":"
				+ numberFormat.format(calendar.get(Calendar.SECOND));
	}

	public static String calendarToSimpleString(Calendar calendar) {
		if (calendar == null)
			return "";
		NumberFormat numberFormat = new DecimalFormat("00");

		return "" + calendar.get(Calendar.YEAR) + "-" + numberFormat.format(calendar.get(Calendar.MONTH) + 1) + "-"
				+ numberFormat.format(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static String dateToString(Date date) {
		return dateToString(date, DEFAULT_TIMEZONE);
	}

	/**
	 * A null date leaves the calendar at the current time, so the current moment in that zone is
	 * printed instead of "".
	 */
	public static String dateToString(Date date, String timezone) {
		Calendar calendar = getTimezonedInstance(timezone);
		if (date != null)
			calendar.setTime(date);
		return calendarToString(calendar);
	}

	/**
	 * Uses the JVM default zone rather than DEFAULT_TIMEZONE.
	 */
	public static String dateToStringNoTimezone(Date date) {
		Calendar calendar = getInstance();
		if (date != null)
			calendar.setTime(date);
		return calendarToString(calendar);
	}

	public static String dateToSimpleString(Date date) {
		return dateToSimpleString(date, DEFAULT_TIMEZONE);
	}

	public static String dateToSimpleString(Date date, String timezone) {
		Calendar calendar = getTimezonedInstance(timezone);
		if (date != null)
			calendar.setTime(date);
		return calendarToSimpleString(calendar);
	}

	/**
	 * Result is expressed in DEFAULT_TIMEZONE.
	 */
	public static Calendar stringToCalendar(String date) {
		return stringToCalendar(date, true);
	}
	
	/**
	 * The pattern with milliseconds is tried first, then the full date-time pattern, then the
	 * date-only one, because parse() accepts a leading prefix and would silently drop the rest.
	 * All patterns parse in the JVM default zone.
	 * The "timezoned" flag only picks the zone the result is expressed in, not the instant.
	 * "HH:mm" yields a time on 1970-01-01. Null or unparseable input returns null.
	 */
	public static Calendar stringToCalendar(String date, boolean timezoned) {
		Date d = null;

		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls into the next year instead of failing.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
			d = simpleDateFormat.parse(date);
		} catch (Exception e) {
		}

		// parse either returns a Date or throws, so d is still null here only when the previous
		// attempt threw.
		if (d == null) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				d = simpleDateFormat.parse(date);
			} catch (Exception e) {
			}
		}
		if (d == null) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				d = simpleDateFormat.parse(date);
			} catch (Exception e) {
			}
		}
		if (d == null) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
				d = simpleDateFormat.parse(date);
			} catch (Exception e) {
			}
		}

		if (d != null) {
			Calendar calendar = timezoned ? getTimezonedInstance() : getInstance();
			calendar.setTime(d);
			return calendar;
		}

		return null;
	}

	/**
	 * Reformats to the "yyyy-MM-dd HH:mm:ss" layout, dropping any milliseconds; unparseable text
	 * gives "" through the null check in calendarToString.
	 */
	public static String databaseTimeStringToString(String time) {
		Calendar calendar = stringToCalendar(time);
		return calendarToString(calendar);
	}

	public static String dateTimetoDate(String dateTime) {
		if (dateTime == null)
			return "";

		// Keeps the text before the first space, so "a b" gives "a".
		String[] date = dateTime.split(" ");
		if (date.length > 0)
			return date[0];
		else
			return dateTime.substring(0, 10);
	}

	/**
	 * scheduleAt is split on ":" and its first two parts are read as hour and minute; a
	 * non-numeric part throws NumberFormatException.
	 */
	public static Calendar computeNextOccurence(String scheduleEvery, String scheduleAt) {
		Vector<Integer> scheduleDays = CConversionUtils.delimitedStringToIntegerVector(scheduleEvery);
		Vector<String> time = CConversionUtils.delimitedStringToStringVector(scheduleAt, ":");
		return computeNextOccurence(scheduleDays, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)));
	}

	/**
	 * Day numbers follow Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7, and the result is a
	 * calendar in DEFAULT_TIMEZONE with seconds and milliseconds zeroed.
	 */
	public static Calendar computeNextOccurence(Vector<Integer> scheduleDays, int ScheduleHour, int ScheduleMinute) {
		Calendar now = getTimezonedInstance();
		int d = now.get(Calendar.DAY_OF_WEEK);
		int h = now.get(Calendar.HOUR_OF_DAY);
		// m may reach 60; the lenient Calendar in compareHours rolls that into the next hour.
		int m = now.get(Calendar.MINUTE) + 1; // start from the next minute

		Calendar nextOccurence = getTimezonedInstance();
		nextOccurence.set(Calendar.HOUR_OF_DAY, ScheduleHour);
		nextOccurence.set(Calendar.MINUTE, ScheduleMinute);
		nextOccurence.set(Calendar.SECOND, 0);
		nextOccurence.set(Calendar.MILLISECOND, 0);

		boolean foundASolution = false;
		// i runs over this week and next, with i - 7 mapping next week back to a weekday; on a
		// Friday (d 6) with days {2}, i 9 matches via 2 and adds 3 days, giving Monday. With no
		// match in the scan, the result is null.
		for (int i = 1; i <= 14; i++) {
			if (i >= d && (scheduleDays.contains(i) || scheduleDays.contains(i - 7))) {
				// Today counts only if the scheduled time is at or after the next minute;
				// otherwise the loop goes on, and the same weekday matches again at d + 7, one
				// week later.
				if (i == d && compareHours(h, m, ScheduleHour, ScheduleMinute) <= 0) {
					foundASolution = true;
					break;
				}
				if (i > d) {
					// Adding to DAY_OF_WEEK moves whole days and crosses month and year ends; hour
					// and minute were already set.
					nextOccurence.add(Calendar.DAY_OF_WEEK, i - d);
					foundASolution = true;
					break;
				}
			}
		}

		if (!foundASolution)
			return null;
		else
			return nextOccurence;
	}

	/**
	 * Both calendars keep today's date and their own seconds and milliseconds, and the result
	 * follows Calendar.compareTo: negative, zero or positive.
	 */
	public static int compareHours(int hour1, int minute1, int hour2, int minute2) {
		Calendar calendar1 = getTimezonedInstance();
		calendar1.set(Calendar.HOUR_OF_DAY, hour1);
		calendar1.set(Calendar.MINUTE, minute1);
		Calendar calendar2 = getTimezonedInstance();
		calendar2.set(Calendar.HOUR_OF_DAY, hour2);
		calendar2.set(Calendar.MINUTE, minute2);
		return calendar1.compareTo(calendar2);
	}

	/**
	 * Counts the days from start to stop, both included, whose DAY_OF_WEEK is not in
	 * daysOffVector; Monday to Friday with days off {1, 7} gives 5.
	 */
	public static int computeWorkingDaysDuration(Vector<Integer> daysOffVector, Calendar startDate, Calendar stopDate) {
		if (startDate == null || stopDate == null)
			return 0;

		Calendar currentDate = getTimezonedInstance();
		currentDate.setTime(startDate.getTime());
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MILLISECOND, 1);
		// stopDate is changed in place, so the caller's calendar ends up at 00:00:00.001; both
		// dates get millisecond 1, so equal days compare as equal.
		stopDate.set(Calendar.HOUR_OF_DAY, 0);
		stopDate.set(Calendar.MINUTE, 0);
		stopDate.set(Calendar.SECOND, 0);
		stopDate.set(Calendar.MILLISECOND, 1);

		int duration = 0;

		if (currentDate.compareTo(stopDate) > 0)
			return 0;

		while (currentDate.compareTo(stopDate) <= 0) {
			if (daysOffVector.indexOf(currentDate.get(Calendar.DAY_OF_WEEK)) < 0)
				duration++;
			currentDate.add(Calendar.DAY_OF_WEEK, 1);
		}

		return duration;
	}

	/**
	 * Integer division truncates: current 3, maximum 10 and elapsed 1000 give 333 per operation
	 * and 7 × 333 = 2331 left; current 0 or below returns 0.
	 */
	public static long calculateExtimatedTimeLeft(long current, long maximum, long elapsedTime) {
		if (current > 0) {
			long averageElapsedTimePerOperation = elapsedTime / current;
			long estimatedTimeLeft = (maximum - current) * averageElapsedTimePerOperation;
			return estimatedTimeLeft;
		}
		return 0;
	}

	public static String millisTimeToDurationString(long millis) {
		return millisTimeToDurationString(millis, false, true);
	}

	/**
	 * Each unit takes the quotient and leaves the remainder for the next: 90061001 gives "1d 1h 1m
	 * 1s 1ms". With onlyDays, anything under a day gives "".
	 */
	public static String millisTimeToDurationString(long millis, boolean onlyDays, boolean showMilliseconds) {
		if (millis == 0)
			return "0ms";

		StringBuffer output = new StringBuffer();
		// The long literals keep the year constant (31536000000) out of int range overflow. A year
		// here is always 365 days.
		if (millis / (365L * 86400000L) > 0) {
			output.append(millis / (365L * 86400000L) + "y ");
			millis %= (365L * 86400000L);
		}
		if (millis / 86400000L > 0) {
			output.append((millis / 86400000) + "d ");
			millis %= 86400000L;
		}
		if (onlyDays)
			return output.toString();
		if (millis / 3600000 > 0) {
			output.append((millis / 3600000) + "h ");
			millis %= 3600000;
		}
		if (millis / 60000 > 0) {
			output.append((millis / 60000) + "m ");
			millis %= 60000;
		}
		if (millis / 1000 > 0) {
			output.append((millis / 1000) + "s ");
			millis %= 1000;
		}
		if (showMilliseconds && millis > 0)
			output.append(millis + "ms");
		return output.toString();
	}

	/**
	 * Seconds are always printed, so 3600 gives "1h 0s ", with a trailing space.
	 */
	public static String secondTimeToDurationString(long second, boolean onlyDays) {
		if (second == 0)
			return "0s";

		StringBuffer output = new StringBuffer();
		if (second / 86400 > 0) {
			output.append((second / 86400) + "d ");
			second %= 86400;
		}
		if (onlyDays)
			return output.toString();
		if (second / 3600 > 0) {
			output.append((second / 3600) + "h ");
			second %= 3600;
		}
		if (second / 60 > 0) {
			output.append((second / 60) + "m ");
			second %= 60;
		}
		output.append(second + "s ");
		return output.toString();
	}

	/**
	 * Days and milliseconds are never shown: 3725000 gives "1h 2m ", and a non-zero value under
	 * one second gives "".
	 */
	public static String millisTimeToEstimatedDurationString(long millis) {
		if (millis == 0)
			return "0ms";

		StringBuffer output = new StringBuffer();
		if (millis / 3600000 > 0) {
			output.append((millis / 3600000) + "h ");
			millis %= 3600000;
		}
		if (millis / 60000 > 0) {
			output.append((millis / 60000) + "m ");
			millis %= 60000;
		}
		// seconds are only shown when there are no hours
		if (output.toString().indexOf("h") < 0 && millis / 1000 > 0) {
			output.append((millis / 1000) + "s ");
			millis %= 1000;
		}
		return output.toString();
	}

	/**
	 * Truncates to whole days; a value under one day, or negative, gives 0.
	 */
	public static int millisTimeToDurationDays(long millis) {
		if (millis == 0)
			return 0;

		if (millis / 86400000L > 0)
			return (int) (millis / 86400000);
		return 0;
	}

	/**
	 * Padding means index 0 never holds a unit, so "> 0" means found, and the last unit still
	 * matches "x ". A year counts as 365 days. Units must appear in y, d, h, m, s, ms order
	 * because each number starts after the previous unit. For example, " 1h 30m " gives 3600000 + 1800000 = 5400000. A non-numeric part
	 * returns -1.
	 */
	public static long durationStringToMillisTime(String durationString) {
		if (durationString == null || (durationString.trim()).length() == 0)
			return 0;

		String durationStringToParse = " " + durationString.trim() + " ";
		long millis = 0;
		int yIndex = durationStringToParse.indexOf("y ");
		int dIndex = durationStringToParse.indexOf("d ");
		int hIndex = durationStringToParse.indexOf("h ");
		int mIndex = durationStringToParse.indexOf("m ");
		int msIndex = durationStringToParse.indexOf("ms ");
		int sIndex = durationStringToParse.indexOf("s ");

		if (sIndex == msIndex + 1)
			sIndex = -1; // the "s " found belongs to "ms "

		try {
			int index = 0;
			// Each number runs from just after the previous unit letter up to this unit's
			// position, and index then skips past this unit's letter.
			if (yIndex > 0) {
				// Each number must fit in an int or parseInt throws and the method returns -1; the
				// multiplication itself is done in long.
				millis += 365L * 86400000L * Integer.parseInt(durationStringToParse.substring(index, yIndex).trim());
				index = yIndex + 1;
			}
			if (dIndex > 0) {
				millis += 86400000L * Integer.parseInt(durationStringToParse.substring(index, dIndex).trim());
				index = dIndex + 1;
			}
			if (hIndex > 0) {
				millis += 3600000L * Integer.parseInt(durationStringToParse.substring(index, hIndex).trim());
				index = hIndex + 1;
			}
			if (mIndex > 0) {
				millis += 60000L * Integer.parseInt(durationStringToParse.substring(index, mIndex).trim());
				index = mIndex + 1;
			}
			if (sIndex > 0) {
				millis += 1000L * Integer.parseInt(durationStringToParse.substring(index, sIndex).trim());
				index = sIndex + 1;
			}
			if (msIndex > 0) {
				millis += Integer.parseInt(durationStringToParse.substring(index, msIndex).trim());
			}

			return millis;
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}

	/**
	 * Same scheme as durationStringToMillisTime but in seconds; "ms" is not recognized, so in "
	 * 5ms " the "s " is read as seconds, the number text ends in "m", and the result is -1.
	 */
	public static long durationStringToSecondTime(String durationString) {
		if (durationString == null || (durationString.trim()).length() == 0)
			return 0;

		String durationStringToParse = " " + durationString.trim() + " ";
		long sec = 0;
		int yIndex = durationStringToParse.indexOf("y ");
		int dIndex = durationStringToParse.indexOf("d ");
		int hIndex = durationStringToParse.indexOf("h ");
		int mIndex = durationStringToParse.indexOf("m ");
		int sIndex = durationStringToParse.indexOf("s ");

		try {
			int index = 0;
			if (yIndex > 0) {
				sec += 365L * 86400L * Integer.parseInt(durationStringToParse.substring(index, yIndex).trim());
				index = yIndex + 1;
			}
			if (dIndex > 0) {
				sec += 86400L * Integer.parseInt(durationStringToParse.substring(index, dIndex).trim());
				index = dIndex + 1;
			}
			if (hIndex > 0) {
				sec += 3600L * Integer.parseInt(durationStringToParse.substring(index, hIndex).trim());
				index = hIndex + 1;
			}
			if (mIndex > 0) {
				sec += 60L * Integer.parseInt(durationStringToParse.substring(index, mIndex).trim());
				index = mIndex + 1;
			}
			if (sIndex > 0) {
				sec += Integer.parseInt(durationStringToParse.substring(index, sIndex).trim());
				index = sIndex + 1;
			}

			return sec;
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}

	/**
	 * Truncates toward zero to a whole multiple of one day, counted from the epoch: 90061001 gives
	 * 86400000.
	 */
	public static long roundMillisToDay(long millis) {
		long nbDay = millis / 86400000;
		return nbDay * 86400000;
	}
	
	public static Calendar millisTimeToCalendar(long millis) {
		return millisTimeToCalendar(millis, DEFAULT_TIMEZONE);
	}

	/**
	 * The instant stays as given; only the calendar's fields are expressed in the given zone.
	 */
	public static Calendar millisTimeToCalendar(long millis, String timezone) {
		Date date = new Date(millis);
		Calendar currentDate = getTimezonedInstance(timezone);
		currentDate.setTime(date);
		return currentDate;
	}
	
	public static String millisTimeToDateString(long millis) {
		return millisTimeToDateString(millis, DEFAULT_TIMEZONE);
	}
	
	public static String millisTimeUTCToDateString(long millis) {
		return millisTimeToDateString(millis, "UTC");
	}

	public static String millisTimeToDateString(long millis, String timezone) {
		Calendar currentDate = millisTimeToCalendar(millis, timezone);
		return calendarToString(currentDate);
	}

	public static String millisTimeToDateSimpleString(long millis) {
		return millisTimeToDateSimpleString(millis, DEFAULT_TIMEZONE);
	}

	public static String millisTimeToDateSimpleString(long millis, String timezone) {
		Calendar currentDate = millisTimeToCalendar(millis, timezone);
		return calendarToSimpleString(currentDate);
	}

	public static String millisTimeToTimeSimpleString(long millis) {
		return millisTimeToTimeSimpleString(millis, DEFAULT_TIMEZONE);
	}

	public static String millisTimeToTimeSimpleString(long millis, String timezone) {
		Calendar currentDate = millisTimeToCalendar(millis, timezone);
		return calendarToTimeOfTheDay(currentDate);
	}

	public static String millisTimeUTCToIso8601String(long millis) {
		Calendar currentDate = millisTimeToCalendar(millis, "UTC");
		return calendarToIso8601(currentDate);
	}

	/**
	 * The text is read as UTC and must include three fractional-second digits, unlike what
	 * calendarToIso8601 writes; a ParseException returns 0.
	 */
	public static long Iso8601StringToMillisTime(String iso8601String) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date;
		try {
			date = sdf.parse(iso8601String);
		} catch (ParseException e) {
			return 0;
		}
		return date.getTime();
	}
}
