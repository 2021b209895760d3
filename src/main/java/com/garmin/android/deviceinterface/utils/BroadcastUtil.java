package com.garmin.android.deviceinterface.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

/**
 * Helper methods for sending local and global broadcasts.
 */
public class BroadcastUtil {

	private static final String TAG = "GDI#" + BroadcastUtil.class.getSimpleName();
	/**
	 * This permission is only applied in broadcastBothLocalAndGlobal. broadcastGlobal sends
	 * without it.
	 */
	private static String broadcastPermission = "com.garmin.android.apps.gdog.permission.RECEIVE_BROADCASTS";

	/**
	 * Broadcast a message to be handled by receivers in the application
	 * process (see {@link android.support.v4.content.LocalBroadcastManager}).
	 * 
	 * @param action
	 *            - Name of the Broadcast message.
	 * @param originator
	 *            - String representing the class from which the message is
	 *            broadcast
	 * @param context
	 *            - Application context
	 */

	public static void broadcastLocal(String action, String originator, Context context) {
		broadcastLocal(action, null, originator, context);
	}

	/**
	 * Broadcast a message, as well as some specific values to be handled by
	 * receivers in the application process (see
	 * {@link android.support.v4.content.LocalBroadcastManager}.
	 * 
	 * @param action
	 *            - Name of the Broadcast message.
	 * @param bundle
	 *            - (Optional) Bundle to be broadcast with the Intent.
	 * @param originator
	 *            - String representing the class from which the message is
	 *            broadcast
	 * @param context
	 *            - Application context
	 */
	public static void broadcastLocal(String action, Bundle bundle, String originator,
			Context context) {
		// A null context or an empty action sends nothing and logs nothing.
		if (context != null && !TextUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			String logTag = TAG;
			// The originator is used only as the log tag. An empty originator falls back to TAG.
			if (!TextUtils.isEmpty(originator)) {
				logTag = originator;
			}
			Log.d(logTag, "Local broadcasting " + intent.getAction() + " " + intent.getExtras());

			// Local broadcasts reach only receivers registered with LocalBroadcastManager in this
			// process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * Broadcast a message that can be received outside of this process.
	 * No receiver permission is requested.
	 * 
	 * @param action
	 *            - Name of the Broadcast message.
	 * @param originator
	 *            - String representing the class from which the message is
	 *            broadcast
	 * @param context
	 *            - Application context
	 */

	public static void broadcastGlobal(String action, String originator, Context context) {
		broadcastGlobal(action, null, originator, context);
	}

	/**
	 * Broadcast a message that can be received outside of this process.
	 * No receiver permission is requested.
	 * 
	 * @param action
	 *            - Name of the Broadcast message.
	 * @param bundle
	 *            - (Optional) Bundle to be broadcast with the Intent.
	 * @param originator
	 *            - String representing the class from which the message is
	 *            broadcast
	 * @param context
	 *            - Application context
	 */
	public static void broadcastGlobal(String action, Bundle bundle, String originator,
			Context context) {
		if (context != null && !TextUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			String logTag = TAG;
			if (!TextUtils.isEmpty(originator)) {
				logTag = originator;
			}
			Log.d(logTag, "Global broadcasting " + intent.getAction() + " " + intent.getExtras());

			// No receiver permission is passed, so any app with a matching receiver can get this
			// intent.
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Broadcast a message to be handled by receivers both internally in the
	 * application process, as well as externally. The message includes a
	 * request that only receivers with the proper permission can receive the
	 * external broadcast message. (See {@link #getBroadcastPermission()}.
	 * 
	 * @param action
	 *            - Name of the Broadcast message.
	 * @param bundle
	 *            - (Optional) Bundle to be broadcast with the Intent.
	 * @param originator
	 *            - String representing the class from which the message is
	 *            broadcast
	 * @param context
	 *            - Application context
	 */
	public static void broadcastBothLocalAndGlobal(String action, Bundle bundle, String originator,
			Context context) {
		if (context != null && !TextUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			String logTag = TAG;
			if (!TextUtils.isEmpty(originator)) {
				logTag = originator;
			}
			Log.d(logTag, "Local & global broadcasting " + intent.getAction() + " "
					+ intent.getExtras());

			// The same intent goes out twice. Local receivers get it with no permission check. The
			// system broadcast reaches only receivers holding getBroadcastPermission().
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			context.sendBroadcast(intent, getBroadcastPermission());
		}
	}

	/**
	 * Return broadcast permission.
	 */
	public static String getBroadcastPermission() {
		return broadcastPermission;
	}

}
