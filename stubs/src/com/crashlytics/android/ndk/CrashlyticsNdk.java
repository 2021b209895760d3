package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in: the native crash kit; it does nothing.
 */
public class CrashlyticsNdk extends Kit {
}
