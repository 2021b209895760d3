package com.garmin.android.deviceinterface.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A utility class for log writing based on android.util.Log.
 */
public final class Log {

	// Log the data/time/thread in addition to the normal info
	private static final boolean INCLUDE_DATETIME_AND_THREAD = true;

	// Minimum log level
	// Log.VERBOSE = 2
	private static final int MINIMUM_LOG_LEVEL = android.util.Log.VERBOSE;

	private static final SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HH:mm:ss.SS", Locale.US);
	private static final Date currentDate = new Date();

	/**
	 * Send a VERBOSE log message.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @return      The number of bytes written. Returns 0 if either tag or msg is empty
	 */
	public static int v(String tag, String msg) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.VERBOSE || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
			return 0;
		}
		return android.util.Log.v(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg);
	}

	/**
	 * Send a VERBOSE log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty, msg is empty or tr is null
	 */
	public static int v(String tag, String msg, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.VERBOSE || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || tr == null) {
			return 0;
		}
		return android.util.Log.v(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg, tr);
	}

	/**
	 * Send a DEBUG log message.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @return      The number of bytes written. Returns 0 if either tag or msg is empty
	 */
	public static int d(String tag, String msg) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.DEBUG || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
			return 0;
		}
		return android.util.Log.d(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg);
	}

	/**
	 * Send a DEBUG log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty, msg is empty or tr is null
	 */
	public static int d(String tag, String msg, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.DEBUG || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || tr == null) {
			return 0;
		}
		return android.util.Log.d(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg, tr);
	}

	/**
	 * Send an INFO log message.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @return      The number of bytes written. Returns 0 if either tag or msg is empty
	 */
	public static int i(String tag, String msg) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.INFO || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
			return 0;
		}
		return android.util.Log.i(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg);
	}

	/**
	 * Send an INFO log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty, msg is empty or tr is null
	 */
	public static int i(String tag, String msg, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.INFO || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || tr == null) {
			return 0;
		}
		return android.util.Log.i(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg, tr);
	}

	/**
	 * Send a WARN log message.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @return      The number of bytes written. Returns 0 if either tag or msg is empty
	 */
	public static int w(String tag, String msg) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.WARN || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
			return 0;
		}
		return android.util.Log.w(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg);
	}

	/**
	 * Send a WARN log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty, msg is empty or tr is null
	 */
	public static int w(String tag, String msg, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.WARN || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || tr == null) {
			return 0;
		}
		return android.util.Log.w(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg, tr);
	}

	/*
	 * Send a WARN log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty or tr is null
	 */
	public static int w(String tag, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.WARN || TextUtils.isEmpty(tag) || tr == null) {
			return 0;
		}
		return android.util.Log.w(tag, tr);
	}

	/**
	 * Send an ERROR log message.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @return      The number of bytes written. Returns 0 if either tag or msg is empty
	 */
	public static int e(String tag, String msg) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.ERROR || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
			return 0;
		}
		return android.util.Log.e(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg);
	}

	/**
	 * Send an ERROR log message and log the exception.
	 * @param tag   Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
	 * @param msg   The message you would like logged.
	 * @param tr    An exception to log
	 * @return      The number of bytes written. Returns 0 if tag is empty, msg is empty or tr is null
	 */
	public static int e(String tag, String msg, Throwable tr) {
		if (MINIMUM_LOG_LEVEL > android.util.Log.ERROR || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || tr == null) {
			return 0;
		}
		return android.util.Log.e(tag, INCLUDE_DATETIME_AND_THREAD ? decorate(msg) : msg, tr);
	}

	/**
	 * Add date/time and the current thread's name to a log message.
	 * @param msg   The original message
	 * @return      The log message with date/time + thread name
	 */
	private static String decorate(String msg) {
		synchronized (sdf) {
			currentDate.setTime(System.currentTimeMillis());
			return msg + "  {" + sdf.format(currentDate) + "/" + Thread.currentThread().getName() + "}";
		}
	}

	/**
	 * Must never call the constructor. All logging must be called in static mode.
	 */
	private Log() { }
}
