/*
 * Carries a family's id, name and admin in final package-private fields that FamilyType's equals
 * and hashCode read directly.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public class FamilyTypeBase {
	public FamilyTypeBase(final DbIdType aId,
						  final String aName,
						  final PersonType aAdmin) {
		mId = aId;
		mName = aName;
		mAdmin = aAdmin;
	}

	public DbIdType getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public PersonType getAdmin() {
		return mAdmin;
	}

    final DbIdType mId;
    final String mName;
    final PersonType mAdmin;
}
