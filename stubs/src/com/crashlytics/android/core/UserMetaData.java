package com.crashlytics.android.core;

/**
 * Stand-in: the user data kept with a session.
 */
class UserMetaData {

    final String id;
    final String name;
    final String email;

    UserMetaData(String aId, String aName, String aEmail) {
        id = aId;
        name = aName;
        email = aEmail;
    }
}
