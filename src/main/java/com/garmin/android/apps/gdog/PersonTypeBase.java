/*
 * Immutable holder of a person's first, last and user names, set once by the constructor and read
 * through getters; @Keep stops shrinking tools from removing or renaming the class.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public class PersonTypeBase {
	public PersonTypeBase(final String aFirstName,
						  final String aLastName,
						  final String aUserName) {
		mFirstName = aFirstName;
		mLastName = aLastName;
		mUserName = aUserName;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getUserName() {
		return mUserName;
	}

    /**
     * Package-private so that PersonType's parcel, equals and hashCode can read them directly.
     */
    final String mFirstName;
    final String mLastName;
    final String mUserName;
}
