package com.garmin.android.lib.base.system;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.garmin.android.lib.base.Settings;

import java.util.HashMap;
import java.util.Map;

public class Logger {

  private final static String cSettingsConsoleLogLevel = "ConsoleLogLevel";
  /**
   * Maps android.util.Log priorities to native levels. DEBUG ranks below INFO here (2 vs 3),
   * unlike Android, where INFO is higher. Only these five priorities are keys.
   */
  private static final Map<Integer, Integer> scJavaToNativeLogLevel;
  /**
   * Static switch that applies to every logging call. It is false until setLogToCrashlytics(true).
   */
  private static boolean sLogToCrashlytics;
  
  static {

    scJavaToNativeLogLevel = new HashMap<Integer, Integer>();
    scJavaToNativeLogLevel.put(Log.ERROR,   0);
    scJavaToNativeLogLevel.put(Log.WARN,    1);
    scJavaToNativeLogLevel.put(Log.DEBUG,   2);
    scJavaToNativeLogLevel.put(Log.INFO,    3);
    scJavaToNativeLogLevel.put(Log.VERBOSE, 4);
    
    sLogToCrashlytics = false;
  }
  
  public static void setConsoleLogLevel(int aLogLevel) {
    // A priority not in the map, such as Log.ASSERT, makes get return null and intValue throw
    // NullPointerException.
    Settings.setSettingsValue(cSettingsConsoleLogLevel, scJavaToNativeLogLevel.get(aLogLevel).intValue());
  }
  
  public static void setLogToCrashlytics(boolean aLogToCrashlytics) {
    sLogToCrashlytics = aLogToCrashlytics;
  }
  
  public static void e(String aTag, String aMessage)
  {
    WriteLog(Log.ERROR, aTag, aMessage);
  }

  public static void d(String aTag, String aMessage)
  {
    WriteLog(Log.DEBUG, aTag, aMessage);
  }
  
  public static void d(String aTag, String aMessage, Throwable aException)
  {
    WriteLog(Log.DEBUG, aTag, aMessage, aException);
  }

  public static void v(String aTag, String aMessage)
  {
    WriteLog(Log.VERBOSE, aTag, aMessage);
  }

  public static void i(String aTag, String aMessage)
  {
    WriteLog(Log.INFO, aTag, aMessage);
  }

  public static void w(String aTag, String aMessage)
  {
    WriteLog(Log.WARN, aTag, aMessage);
  }

  /**
   * Only this overload also records the exception itself with Crashlytics, in addition to the log
   * line.
   */
  public static void e(String aTag, String aMessage, Throwable aException) {

    WriteLog(Log.ERROR, aTag, aMessage, aException);
    if ( sLogToCrashlytics ) {
      Crashlytics.logException(aException);
    }
  }

  /**
   * Simple method to write a log entry.
   * 
   * @param aPriority Log entry priority, usually one of: {@link android.util.Log#DEBUG} 
   *                  {@link android.util.Log#VERBOSE}
   *                  {@link android.util.Log#ERROR}
   * @param aTag A string tag or application name. Recomended to use the class name
   * @param aMessage The message to append to the Crashlytics logs or the console log.
   */
  public static void WriteLog(int aPriority, String aTag, String aMessage) {
    // Each entry goes either to Crashlytics or to the console, never both from this method.
    if ( sLogToCrashlytics ) {
      Crashlytics.log(aPriority, aTag, aMessage);
    }
    else {
      Log.println(aPriority, aTag, aMessage);
    }
  }
  /**
   * Method to write a log entry including the stack trace.
   * 
   * @param aPriority Log entry priority, usually one of: {@link android.util.Log#DEBUG} 
   *                  {@link android.util.Log#VERBOSE}
   *                  {@link android.util.Log#ERROR}
   * @param aTag A string tag or application name. Recomended to use the class name
   * @param aMessage The message to append to the Crashlytics log or the console log.
   * @param aThrowable An exception object. The stack trace will be added to the message string.
   */
  public static void WriteLog(int aPriority, String aTag, String aMessage, Throwable aThrowable) {
    if ( sLogToCrashlytics ) {
      // The stack trace follows the message on a new line. Android returns an empty string for a
      // null throwable.
      Crashlytics.log(aPriority, aTag, aMessage + "\n" + Log.getStackTraceString(aThrowable));
    }
    else {
      Log.println(aPriority, aTag, aMessage + "\n" + Log.getStackTraceString(aThrowable));
    }
  }

  /**
   * Adds an associated Key-Value mapping to Crashlytics.
   * This is often useful to track app state, API versions, or user ids.
   * The key/values are displayed in the app's dashboard in Crashlytics.
   * 
   * @param aKey The key to associate to the value.
   * @param aValue The value associated to the key.
   */
  public static void WriteKeyValue(String aKey, String aValue) {
    // Key-value pairs are ignored while Crashlytics logging is off.
    if ( sLogToCrashlytics) {
      Crashlytics.setString(aKey, aValue);
    }
  }
}
