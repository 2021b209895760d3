package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

/**
 * Utilities for broadcasting to receivers
 */

public class BroadcastUtils {

    /**
     * sends a broadcast via LocalBroadcastManager with the aAction and no extras
     *
     * @param aAction the action to be put in the intent
     * @param aContext the context for LocalBroadcastManager
     */
    public static void broadcastLocal(String aAction, Context aContext) {
        broadcastLocal(aAction, null, aContext);
    }

    /**
     * sends a broadcast via LocalBroadcastManager with the aAction and extras
     *
     * @param aAction the action to be put in the intent
     * @param aBundle the extras to be put in the intent (nullable)
     * @param aContext the Context for LocalBroadcastManager
     */
    public static void broadcastLocal(String aAction, Bundle aBundle, Context aContext) {
        // A null context or a null or empty action makes this a silent no-op. Nothing is sent and
        // nothing is thrown.
        if (aContext != null && !TextUtils.isEmpty(aAction)) {
            Intent theIntentToSend = new Intent(aAction);

            if (aBundle != null) {
                theIntentToSend.putExtras(aBundle);
            }

            // Delivery goes only to receivers registered with LocalBroadcastManager in this
            // process.
            LocalBroadcastManager.getInstance(aContext).sendBroadcast(theIntentToSend);
        }
    }
}
