package com.crashlytics.android.core;

import java.io.File;

/**
 * Stand-in: session meta data is not stored.
 */
class MetaDataStore {

    private final File mFilesDir;

    MetaDataStore(File aFilesDir) {
        mFilesDir = aFilesDir;
    }

    void writeUserData(String aSessionId, UserMetaData aUserData) {
    }
}
