/*
 * Stores the user's id, name and email as metadata for the handler's current session, under its
 * files directory.
 */
package com.crashlytics.android.core;

import java.util.concurrent.Callable;

class WriteUserDataCallable implements Callable<Void> {
  CrashlyticsUncaughtExceptionHandler handler;
  String userEmail;
  String userId;
  String userName;

  @Override public Void call() throws Exception {
    // The session id is read when the task runs, not when it is built.
    String sessionId = handler.getCurrentSessionId();
    new MetaDataStore(handler.getFilesDir()).writeUserData(sessionId, new UserMetaData(userId, userName, userEmail));
    return null;
  }
}
