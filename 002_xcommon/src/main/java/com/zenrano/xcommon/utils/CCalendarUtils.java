package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.IConstantsResults;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class CCalendarUtils implements IConstantsResults
{
  public static String DEFAULT_TIMEZONE = "UTC" ;
  public static long TIMEZONE_DECAY = 0 ;

  /**
   * Static fields initialize top to bottom, so DEFAULT_TIMEZONE must stay declared above these
   * two. They are built once, and a later setDefaultTimezone does not change them.
   */
  public static Calendar UNKNOWN_START_DATE = CCalendarUtils.stringToCalendar("1970-01-01") ;
  public static Calendar UNKNOWN_STOP_DATE = CCalendarUtils.stringToCalendar("2999-12-31") ;

  public static void setDefaultTimezone(String timezone)
  {
    System.err.println("setting global timezone to " + timezone) ;
    DEFAULT_TIMEZONE = timezone ;
    System.err.println("verification: current time is " + CCalendarUtils.getCurrentTime()) ;
    // Offset of the JVM default zone now, DST included, minus the raw offset of the chosen zone.
    // Example: JVM in Paris in summer with "UTC" chosen gives 7200000 - 0 = 7200000 ms.
    TIMEZONE_DECAY = CCalendarUtils.getCurrentOffset() - CCalendarUtils.getTimezoneOffset() ;
  }

  public static long getTimezoneOffset()
  {
    // The raw offset ignores daylight saving.
    return TimeZone.getTimeZone(DEFAULT_TIMEZONE).getRawOffset() ;
  }

  public static long getCurrentOffset()
  {
    // getInstance uses the JVM default zone, not DEFAULT_TIMEZONE.
    return CCalendarUtils.getInstance().getTimeZone().getOffset(Calendar.getInstance().getTimeInMillis()) ;
  }

  public static long getTimezonDecay()
  {
    return TIMEZONE_DECAY ;
  }

  public static Calendar getInstance()
  {
    return Calendar.getInstance() ;
  }

  public static Calendar getTimezonedInstance()
  {
    return CCalendarUtils.getTimezonedInstance(DEFAULT_TIMEZONE) ;
  }

  public static Calendar getTimezonedInstance(String timezone)
  {
    return Calendar.getInstance(TimeZone.getTimeZone(timezone)) ;
  }

  public static long getCurrentTimeMillis()
  {
    // Epoch millis do not depend on the zone, so this equals the current System.currentTimeMillis.
    return CCalendarUtils.getTimezonedInstance().getTimeInMillis() ;
  }

  public static long getCurrentTimeMillisUTC()
  {
    return System.currentTimeMillis() ;
  }

  public static String getCurrentTime()
  {
    return CCalendarUtils.getCurrentTime(DEFAULT_TIMEZONE) ;
  }

  public static String getCurrentTimeUTC()
  {
    return CCalendarUtils.getCurrentTime("UTC") ;
  }

  public static String getCurrentTime(String timezone)
  {
    return CCalendarUtils.calendarToString(CCalendarUtils.getTimezonedInstance(timezone)) ;
  }

  public static String getCurrentLogTime()
  {
    return CCalendarUtils.getCurrentLogTime(DEFAULT_TIMEZONE) ;
  }

  public static String getCurrentLogTime(String timezone)
  {
    return CCalendarUtils.calendarToPreciseTimeOfTheDay(CCalendarUtils.getTimezonedInstance(timezone)) ;
  }

  public static String calendarToVerySimpleString(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    // A new formatter on each call avoids sharing SimpleDateFormat across threads. Using the
    // calendar's zone makes the text match the calendar's own fields.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM") ;
    simpleDateFormat.setTimeZone(calendar.getTimeZone()) ;
    return simpleDateFormat.format(calendar.getTime()) ;
  }


  public static String calendarToExtremelySimpleString(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd") ;
    simpleDateFormat.setTimeZone(calendar.getTimeZone()) ;
    return simpleDateFormat.format(calendar.getTime()) ;
  }

  public static String calendarToTimeOfTheDay(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss") ;
    simpleDateFormat.setTimeZone(calendar.getTimeZone()) ;
    return simpleDateFormat.format(calendar.getTime()) ;
  }

  public static String calendarToPreciseTimeOfTheDay(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    // "S" prints milliseconds without padding: 5 ms gives ".5" and 50 ms gives ".50".
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.S") ;
    simpleDateFormat.setTimeZone(calendar.getTimeZone()) ;
    return simpleDateFormat.format(calendar.getTime()) ;
  }

  public static String calendarToIso8601(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    // 'Z' is a literal and no offset is printed. The text is correct only for a calendar in UTC,
    // as millisTimeUTCToIso8601String passes.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") ;
    simpleDateFormat.setTimeZone(calendar.getTimeZone()) ;
    return simpleDateFormat.format(calendar.getTime()) ;
  }

  public static String calendarToStringForFileName(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    NumberFormat nf = new java.text.DecimalFormat("00") ;
    // MONTH is 0-based, hence +1. "00" pads to two digits: March 5 gives "03" and "05". The fields
    // come from the calendar's own zone.
    return (calendar.get(Calendar.YEAR) + "-" + nf.format((calendar.get(Calendar.MONTH) + 1)) + "-" + nf.format(calendar.get(Calendar.DAY_OF_MONTH)) + "-" + nf.format(calendar.get(Calendar.HOUR_OF_DAY)) + "-" + nf.format(calendar.get(Calendar.MINUTE)) + "-" + nf.format(calendar.get(Calendar.SECOND))) ;
  }

  public static String calendarToString(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    NumberFormat nf = new java.text.DecimalFormat("00") ;
    // Same layout as the first pattern stringToCalendar tries, so the text parses back.
    return (calendar.get(Calendar.YEAR) + "-" + nf.format((calendar.get(Calendar.MONTH) + 1)) + "-" + nf.format(calendar.get(Calendar.DAY_OF_MONTH)) + " " + nf.format(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + nf.format(calendar.get(Calendar.MINUTE)) + ":" + nf.format(calendar.get(Calendar.SECOND))) ;
  }

  public static String calendarToSimpleString(Calendar calendar)
  {
    if (calendar == null)
    {
      return "" ;
    }
    NumberFormat nf = new java.text.DecimalFormat("00") ;
    return (calendar.get(Calendar.YEAR) + "-" + nf.format((calendar.get(Calendar.MONTH) + 1)) + "-" + nf.format(calendar.get(Calendar.DAY_OF_MONTH))) ;
  }

  public static String dateToString(Date date)
  {
    return CCalendarUtils.dateToString(date, DEFAULT_TIMEZONE) ;
  }

  public static String dateToString(Date date, String timezone)
  {
    // A null date leaves the calendar at the current time, so the result is "now", not "".
    Calendar calendar = CCalendarUtils.getTimezonedInstance(timezone) ;
    if (date != null)
    {
      calendar.setTime(date) ;
    }
    return CCalendarUtils.calendarToString(calendar) ;
  }

  public static String dateToStringNoTimezone(Date date)
  {
    Calendar calendar = CCalendarUtils.getInstance() ;
    if (date != null)
    {
      calendar.setTime(date) ;
    }
    return CCalendarUtils.calendarToString(calendar) ;
  }

  public static String dateToSimpleString(Date date)
  {
    return CCalendarUtils.dateToSimpleString(date, DEFAULT_TIMEZONE) ;
  }

  public static String dateToSimpleString(Date date, String timezone)
  {
    Calendar calendar = CCalendarUtils.getTimezonedInstance(timezone) ;
    if (date != null)
    {
      calendar.setTime(date) ;
    }
    return CCalendarUtils.calendarToSimpleString(calendar) ;
  }

  public static Calendar stringToCalendar(String dateString)
  {
    return CCalendarUtils.stringToCalendar(dateString, true);
  }

  public static Calendar stringToCalendar(String dateString, boolean timezoned)
  {
    Date date = null;
    try
    {
      // Each pattern parses in the JVM default zone, and the first one that succeeds wins.
      // parse(String) accepts trailing text, so the full date-time pattern must be tried before
      // the date-only one. A null input throws inside the try and ends as null.
      date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
    }
    catch (Exception e)
    {
    }
    ;
    if (date == null)
    {
      try
      {
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(dateString);
      }
      catch (Exception e)
      {
      }
      ;
    }
    if (date == null)
    {
      try
      {
        date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
      }
      catch (Exception e)
      {
      }
      ;
    }

    if (date == null)
    {
      try
      {
        date = new SimpleDateFormat("HH:mm").parse(dateString);
      }
      catch (Exception e)
      {
      }
      ;
    }

    if (date != null)
    {
      // The parsed instant is kept and only the field view changes. Example: "2020-01-01" parsed
      // in Paris becomes 2019-12-31 23:00 in a UTC calendar.
      Calendar result = timezoned ? CCalendarUtils.getTimezonedInstance() : CCalendarUtils.getInstance();
      result.setTime(date);
      return result;
    }

    return null;
  }

  public static String databaseTimeStringToString(String databaseTime)
  {
    // Unparseable input gives "", because calendarToString returns "" for null.
    return CCalendarUtils.calendarToString(CCalendarUtils.stringToCalendar(databaseTime)) ;
  }

  public static String dateTimetoDate(String dateTime)
  {
    if (dateTime == null)
    {
      return "" ;
    }
    // Returns the text before the first space, for example the date part of "yyyy-MM-dd HH:mm:ss".
    String[] split = dateTime.split(" ") ;
    if (split.length > 0)
    {
      return split[0] ;
    }
    else
    {
      return dateTime.substring(0, 10) ;
    }
  }

  public static Calendar computeNextOccurence(String daysOfTheWeek, String hoursAndMinutes /* eg 12:30 */)
  {
    Vector<Integer> daysOfTheWeekVector = CConversionUtils.delimitedStringToIntegerVector(daysOfTheWeek) ;
    Vector<String> split = CConversionUtils.delimitedStringToStringVector(hoursAndMinutes, ":") ;
    // Expects "HH:mm". A part that is not a number throws NumberFormatException.
    return CCalendarUtils.computeNextOccurence(daysOfTheWeekVector, Integer.parseInt(split.get(0)), Integer.parseInt(split.get(1))) ;
  }

  public static Calendar computeNextOccurence(Vector<Integer> daysOfTheWeek, int hour, int minute)
  {
    Calendar now = CCalendarUtils.getTimezonedInstance() ;

    int hereDayOfTheWeek = now.get(Calendar.DAY_OF_WEEK) ;
    int hereHour = now.get(Calendar.HOUR_OF_DAY) ;
    // Adding one minute makes a time equal to the current minute count as past. A value of 60
    // rolls into the next hour because Calendar is lenient.
    int hereMinute = now.get(Calendar.MINUTE) + 1 ;

    // Only hour and minute are set; seconds and milliseconds stay those of the current instant.
    Calendar result = CCalendarUtils.getTimezonedInstance() ;
    result.set(Calendar.HOUR_OF_DAY, hour) ;
    result.set(Calendar.MINUTE, minute) ;

    boolean found = false ;
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday). Values 8 to 14 are next week's days. Example:
    // on Wednesday (4) with {2} scheduled, i = 9 matches and 5 days are added. Null is returned
    // only when no value from 1 to 7 is listed.
    for (int i = 1; i <= 14; i++)
    {
// skip the days before today
      if (i < hereDayOfTheWeek)
      {
        continue ;
      }

// scheduled day ? (days 8 to 14 stand for next week)
      if (!(daysOfTheWeek.contains(new Integer(i))) && !(daysOfTheWeek.contains(new Integer(i - 7))))
      {
        continue ;
      }

// today: only if the time is not past yet
      if (i == hereDayOfTheWeek)
      {
        if (CCalendarUtils.compareHours(hereHour, hereMinute, hour, minute) <= 0)
        {
          found = true ;
          break ;
        }
        else
        {
          continue ;
        }
      }

      if (i > hereDayOfTheWeek)
      {
        result.add(Calendar.DATE, i - hereDayOfTheWeek) ;
        found = true ;
        break ;
      }
    }

    if (!found)
    {
      return null ;
    }

    return result ;
  }

  public static int compareHours(int hour1, int minute1, int hour2, int minute2)
  {
    // Each calendar keeps the seconds and milliseconds of its own creation time, so only the sign
    // of the result matters.
    Calendar hereCalendar = CCalendarUtils.getTimezonedInstance() ;
    hereCalendar.set(Calendar.HOUR_OF_DAY, hour1) ;
    hereCalendar.set(Calendar.MINUTE, minute1) ;

    Calendar otherCalendar = CCalendarUtils.getTimezonedInstance() ;
    otherCalendar.set(Calendar.HOUR_OF_DAY, hour2) ;
    otherCalendar.set(Calendar.MINUTE, minute2) ;

    return hereCalendar.compareTo(otherCalendar) ;
  }

  public static int computeWorkingDaysDuration(Vector<Integer> daysOfTheWeek, Calendar from, Calendar to)
  {
    if ((from == null) || (to == null))
    {
      return 0 ;
    }

    Calendar today = CCalendarUtils.getTimezonedInstance() ;
    today.setTime(from.getTime()) ;
    today.set(Calendar.HOUR_OF_DAY, 0) ;
    today.set(Calendar.MINUTE, 0) ;
    today.set(Calendar.SECOND, 0) ;
    today.set(Calendar.MILLISECOND, 1) ;
    // Changes the caller's `to` calendar in place. Both ends sit at millisecond 1 of their day,
    // and both days are counted. Example: Monday to Friday with {1, 7} excluded gives 5.
    to.set(Calendar.HOUR_OF_DAY, 0) ;
    to.set(Calendar.MINUTE, 0) ;
    to.set(Calendar.SECOND, 0) ;
    to.set(Calendar.MILLISECOND, 1) ;

    if (today.compareTo(to) > 0)
    {
      return 0 ;
    }

    // daysOfTheWeek holds the non-working days
    int computation = 0 ;
    while (today.compareTo(to) <= 0)
    {
      // daysOfTheWeek uses the DAY_OF_WEEK numbers; the int is boxed, so indexOf matches equal
      // Integers.
      int hereDayOfTheWeek = daysOfTheWeek.indexOf(today.get(Calendar.DAY_OF_WEEK)) ;
      if (hereDayOfTheWeek >= 0)
      {
      }
      else
      {
        computation++ ;
      }
      today.add(Calendar.DATE, 1) ;
    }
    return computation ;
  }

  public static long calculateExtimatedTimeLeft(long done, long total, long timeElapsed)
  {
    if (done > 0)
    {
      // Dividing first truncates. Example: done 3, total 10, elapsed 1000 gives 7 * 333 = 2331.
      // When nothing is done yet, the result is 0.
      return (total - done) * (timeElapsed / done) ;
    }
    else
    {
      return 0 ;
    }
  }

  public static String millisTimeToDurationString(long millisTime)
  {
    return CCalendarUtils.millisTimeToDurationString(millisTime, false, true) ;
  }

  public static String millisTimeToDurationString(long millisTime, boolean onlyDays, boolean withMillis)
  {
    if (millisTime == 0)
    {
      return "0ms" ;
    }
    StringBuffer durationStringBuffer = new StringBuffer() ;
    long dt = millisTime ;
    // Example: 90061001 ms gives "1d 1h 1m 1s 1ms". Without millis, anything under one second
    // gives "", and onlyDays gives "" under one day.
    if ((dt / (1000 * 60 * 60 * 24)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000 * 60 * 60 * 24) + "d ") ;
      dt = (dt % (1000 * 60 * 60 * 24)) ;
    }
    if (onlyDays)
    {
      return durationStringBuffer.toString() ;
    }
    if ((dt / (1000 * 60 * 60)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000 * 60 * 60) + "h ") ;
      dt = (dt % (1000 * 60 * 60)) ;
    }
    if ((dt / (1000 * 60)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000 * 60) + "m ") ;
      dt = (dt % (1000 * 60)) ;
    }
    if ((dt / (1000)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000) + "s ") ;
      dt = (dt % (1000)) ;
    }
    if (withMillis)
    {
      if (dt > 0)
      {
        durationStringBuffer.append("" + dt + "ms") ;
      }
    }
    return durationStringBuffer.toString() ;
  }

  public static String secondTimeToDurationString(long secondsTime, boolean onlyDays)
  {
    if (secondsTime == 0)
    {
      return "0s" ;
    }
    StringBuffer durationStringBuffer = new StringBuffer() ;
    long dt = secondsTime ;
    if ((dt / (60 * 60 * 24)) > 0)
    {
      durationStringBuffer.append("" + dt / (60 * 60 * 24) + "d ") ;
      dt = (dt % (60 * 60 * 24)) ;
    }
    if (onlyDays)
    {
      return durationStringBuffer.toString() ;
    }
    if ((dt / (60 * 60)) > 0)
    {
      durationStringBuffer.append("" + dt / (60 * 60) + "h ") ;
      dt = (dt % (60 * 60)) ;
    }
    if ((dt / (60)) > 0)
    {
      durationStringBuffer.append("" + dt / (60) + "m ") ;
      dt = (dt % (60)) ;
    }
    // Seconds are always printed: 3600 gives "1h 0s ".
    durationStringBuffer.append("" + dt + "s ") ;
    return durationStringBuffer.toString() ;
  }

  public static String millisTimeToEstimatedDurationString(long millisTime)
  {
    if (millisTime == 0)
    {
      return "0ms" ;
    }
    StringBuffer durationStringBuffer = new StringBuffer() ;
    long dt = millisTime ;
    // Days fold into hours here: 90000000 ms gives "25h ". Anything under one second gives "".
    if ((dt / (1000 * 60 * 60)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000 * 60 * 60) + "h ") ;
      dt = (dt % (1000 * 60 * 60)) ;
    }
    if ((dt / (1000 * 60)) > 0)
    {
      durationStringBuffer.append("" + dt / (1000 * 60) + "m ") ;
      dt = (dt % (1000 * 60)) ;
    }
    // seconds are shown only when there are no hours; milliseconds are skipped
    if (durationStringBuffer.toString().indexOf("h") < 0)
    {
      if ((dt / (1000)) > 0)
      {
        durationStringBuffer.append("" + dt / (1000) + "s ") ;
        dt = (dt % (1000)) ;
      }
    }
    return durationStringBuffer.toString() ;
  }

  public static int millisTimeToDurationDays(long millisTime)
  {
    if (millisTime == 0)
    {
      return 0 ;
    }
    if ((millisTime / (1000 * 60 * 60 * 24)) > 0)
    {
      // Whole days only, truncated: 1.9 days gives 1.
      return (int) (millisTime / (1000 * 60 * 60 * 24)) ;
    }
    return 0 ;
  }

  public static long durationStringToMillisTime(String durationString)
  {
    if ((durationString == null) || (durationString.trim().length() == 0))
    {
      return 0 ;
    }
    // Padding puts a space after every unit and keeps every index at 1 or more, so "> 0" means
    // "found". Units must come in d h m s ms order. Example: "1d 2h 3m 4s 5ms" gives 93784005. A
    // non-number gives -1.
    durationString = " " + durationString.trim() + " " ;

    long result = 0 ;
    int d = durationString.indexOf("d ") ;
    int h = durationString.indexOf("h ") ;
    int m = durationString.indexOf("m ") ;
    int ms = durationString.indexOf("ms ") ;
    int s = durationString.indexOf("s ") ;
    // the "s " found is the end of "ms "
    if (s == (ms + 1))
    {
      s = -1 ;
    }

    try
    {
      int from = 0 ;
      if (d > 0)
      {
        // 1000L makes the product long. 30 days, 2592000000 ms, would overflow an int.
        result += 1000L * 60 * 60 * 24 * Integer.parseInt(durationString.substring(from, d).trim()) ;
        from = d + 1 ;
      }
      if (h > 0)
      {
        result += 1000L * 60 * 60 * Integer.parseInt(durationString.substring(from, h).trim()) ;
        from = h + 1 ;
      }
      if (m > 0)
      {
        result += 1000L * 60 * Integer.parseInt(durationString.substring(from, m).trim()) ;
        from = m + 1 ;
      }
      if (s > 0)
      {
        result += 1000L * Integer.parseInt(durationString.substring(from, s).trim()) ;
        from = s + 1 ;
      }
      if (ms > 0)
      {
        result += Integer.parseInt(durationString.substring(from, ms).trim()) ;
      }
    }
    catch (NumberFormatException e)
    {
      return -1 ;
    }
    return result ;
  }

  public static long durationStringToSecondTime(String durationString)
  {
    if ((durationString == null) || (durationString.trim().length() == 0))
    {
      return 0 ;
    }
    durationString = " " + durationString.trim() + " " ;

    long result = 0 ;
    int d = durationString.indexOf("d ") ;
    int h = durationString.indexOf("h ") ;
    int m = durationString.indexOf("m ") ;
    int s = durationString.indexOf("s ") ;

    try
    {
      int from = 0 ;
      if (d > 0)
      {
        result += 60 * 60 * 24 * Integer.parseInt(durationString.substring(from, d).trim()) ;
        from = d + 1 ;
      }
      if (h > 0)
      {
        result += 60 * 60 * Integer.parseInt(durationString.substring(from, h).trim()) ;
        from = h + 1 ;
      }
      if (m > 0)
      {
        result += 60 * Integer.parseInt(durationString.substring(from, m).trim()) ;
        from = m + 1 ;
      }
      if (s > 0)
      {
        result += Integer.parseInt(durationString.substring(from, s).trim()) ;
        from = s + 1 ;
      }
    }
    catch (NumberFormatException e)
    {
      return -1 ;
    }
    return result ;
  }


  public static long roundMillisToDay(long millisTime)
  {
    // Truncates toward zero to a multiple of 86400000, which is a UTC day boundary. Example:
    // 90000000 gives 86400000.
    return ((1000 * 60 * 60 * 24) * (millisTime / (1000 * 60 * 60 * 24))) ;
  }


  public static Calendar millisTimeToCalendar(long millisTime)
  {
    return CCalendarUtils.millisTimeToCalendar(millisTime, DEFAULT_TIMEZONE) ;
  }

  public static Calendar millisTimeToCalendar(long millisTime, String timezone)
  {
    Date date = new Date(millisTime) ;
    Calendar calendar = CCalendarUtils.getTimezonedInstance(timezone) ;
    calendar.setTime(date) ;
    return calendar ;
  }

  public static String millisTimeToDateString(long millisTime)
  {
    return CCalendarUtils.millisTimeToDateString(millisTime, DEFAULT_TIMEZONE) ;
  }

  public static String millisTimeUTCToDateString(long millisTime)
  {
    return CCalendarUtils.millisTimeToDateString(millisTime, "UTC") ;
  }

  public static String millisTimeToDateString(long millisTime, String timezone)
  {
    return CCalendarUtils.calendarToString(CCalendarUtils.millisTimeToCalendar(millisTime, timezone)) ;
  }

  public static String millisTimeToDateSimpleString(long millisTime)
  {
    return CCalendarUtils.millisTimeToDateSimpleString(millisTime, DEFAULT_TIMEZONE) ;
  }

  public static String millisTimeToDateSimpleString(long millisTime, String timezone)
  {
    return CCalendarUtils.calendarToSimpleString(CCalendarUtils.millisTimeToCalendar(millisTime, timezone)) ;
  }

  public static String millisTimeToTimeSimpleString(long millisTime)
  {
    return CCalendarUtils.millisTimeToTimeSimpleString(millisTime, DEFAULT_TIMEZONE) ;
  }

  public static String millisTimeToTimeSimpleString(long millisTime, String timezone)
  {
    return CCalendarUtils.calendarToTimeOfTheDay(CCalendarUtils.millisTimeToCalendar(millisTime, timezone)) ;
  }

  public static String millisTimeUTCToIso8601String(long millisTime)
  {
    return CCalendarUtils.calendarToIso8601(CCalendarUtils.millisTimeToCalendar(millisTime, "UTC")) ;
  }
}
