package com.crashlytics.android.core;

import java.io.File;

/**
 * Stand-in: only what WriteUserDataCallable reads.
 */
class CrashlyticsUncaughtExceptionHandler {

    private final File mFilesDir;
    private final String mCurrentSessionId;

    CrashlyticsUncaughtExceptionHandler(File aFilesDir, String aCurrentSessionId) {
        mFilesDir = aFilesDir;
        mCurrentSessionId = aCurrentSessionId;
    }

    String getCurrentSessionId() {
        return mCurrentSessionId;
    }

    File getFilesDir() {
        return mFilesDir;
    }
}
