package com.garmin.android.lib.base;

import com.garmin.android.lib.base.system.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * TimeUtils is a library to help handle and convert standard time formats.
 */
public class TimeUtils
{
  /**
   * Enum for Date format flag.
   */
  public static enum DateFormatFlag {
    DATE_NONE, DATE_SHORT, DATE_LONG
  }
  
  /**
   * Enum for Time format flag.
   */
  public static enum TimeFormatFlag {
    TIME_NONE, TIME_SHORT, TIME_LONG
  }

  
  /**
   * Formats a time given in seconds since the UTC epoch using the requested date and time styles.
   * @param aSecondsUTCEpoch seconds since the UTC epoch.
   * @param aUtcOffset offset from UTC in seconds.
   * @param aDateFormat the date style.
   * @param aTimeFormat the time style.
   * @return the formatted string, or null if formatting failed.
   */
  public static String stringFromTime(double aSecondsUTCEpoch, double aUtcOffset, DateFormatFlag aDateFormat, TimeFormatFlag aTimeFormat) {
    String theTimeString = null;
    try {
      // Seconds become milliseconds, and the cast drops any fraction of a millisecond: 1.5 s gives
      // 1500 ms.
      long theMilliseconds = (long)(aSecondsUTCEpoch * 1000);
      // The offset is also given in seconds, so 3600 (one hour east of UTC) becomes 3600000 ms.
      int theOffset = (int)(aUtcOffset * 1000);
      
      // Joda rejects offsets outside ±23:59:59.999 with an exception, which the catch below turns
      // into a null result.
      DateTimeZone theTimeZone = DateTimeZone.forOffsetMillis(theOffset);
      DateTime theDateTime = new DateTime(theMilliseconds);
      // This is the fallback style (short time, no date) when a flag matches no case.
      DateTimeFormatter theFormatter = DateTimeFormat.forStyle("-S");
      
      // In a Joda style the first character is the date and the second is the time: S short, M
      // medium, L long, '-' omitted. TIME_LONG maps to M. DATE_NONE with TIME_NONE still yields a
      // short time because "--" is not an accepted style.
      switch (aDateFormat) {
      case DATE_NONE:
        switch (aTimeFormat) {
        case TIME_NONE:
        case TIME_SHORT:
          theFormatter = DateTimeFormat.forStyle("-S");
          break;
        case TIME_LONG:
          theFormatter = DateTimeFormat.forStyle("-M");
          break;
        default:
          break;
        }
      break;
      
      case DATE_SHORT:
        switch (aTimeFormat) {
        case TIME_NONE:
          theFormatter = DateTimeFormat.forStyle("S-");
          break;
        case TIME_SHORT:
          theFormatter = DateTimeFormat.forStyle("SS");
          break;
        case TIME_LONG:
          theFormatter = DateTimeFormat.forStyle("SM");
          break;
        default:
          break;
        }
      break;
      
      case DATE_LONG:
        switch (aTimeFormat) {
        case TIME_NONE:
          theFormatter = DateTimeFormat.forStyle("L-");
          break;
        case TIME_SHORT:
          theFormatter = DateTimeFormat.forStyle("LS");
          break;
        case TIME_LONG:
          theFormatter = DateTimeFormat.forStyle("LM");
          break;
        default:
          break;
        }
      break;
      
      default:
        break;
      }
      
      // The offset is applied only when formatting, so the instant stays in UTC and is shown at
      // the given offset.
      theTimeString = theDateTime.toString(theFormatter.withZone(theTimeZone));
    }
    catch (Exception aException) {
      // Any failure is logged and the method returns null, including a null flag, which makes the
      // switch throw.
      Logger.d("TimeUtils", aException.getMessage(), aException);
    }
    
    return theTimeString;
  }


  /**
   * Utility method to default activity date to midnight.
   * @param aCreationDateInSeconds the date to floor, in seconds.
   * @return the date set to midnight, in seconds.
   */
  public static double timeAtStartOfDay(double aCreationDateInSeconds)
  {
    // The day boundary comes from the JVM default time zone.
    DateTime theDateTime = new DateTime((long)(1000 * aCreationDateInSeconds));
    // The long division truncates to whole seconds before the result widens to double.
    return theDateTime.withTimeAtStartOfDay().getMillis() / 1000;
  }


  public static double gpsEpochOffset()
  {
    // Both dates are midnight in the default zone. With the same offset on both dates, 7304 days
    // gives 631065600 seconds.
    DateTime theUTCDateTime = new DateTime(1970, 1, 1, 0, 0);
    DateTime theGpsDateTime = new DateTime(1989, 12, 31, 0, 0);

    return (theGpsDateTime.getMillis() - theUTCDateTime.getMillis()) / 1000;
  }
  
  private static double getSystemGmtOffset() {
    //  Todo: This function is not used yet, resurrect if we need it.
    Calendar mCalendar = new GregorianCalendar();
    TimeZone mTimeZone = mCalendar.getTimeZone();
    int offset = mTimeZone.getRawOffset(); // We do not use DST_OFFSET
    return offset / 1000;
  }
}
