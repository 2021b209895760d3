/*
 * Produces random identifier strings from Java's version 4 UUIDs.
 */
package com.garmin.android.lib.base;

import java.util.UUID;

public class Guid
{
    public static String createGuid()
    {
        // Each call returns a fresh 36-character hyphenated hex string.
        return UUID.randomUUID().toString();
    }
}
