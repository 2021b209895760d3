/*
 * Adds value equality and a matching hash over id, name and admin to FamilyTypeBase.
 */
package com.garmin.android.apps.gdog;

public class FamilyType extends FamilyTypeBase {
	public FamilyType(final DbIdType aId,
			   		  final String aName,
			   		  final PersonType aAdmin) {
		super(aId, aName, aAdmin);
	}

	@Override
	public boolean equals(final Object theOther) {
	    boolean retval;
		if (this == theOther) {
			retval = true;
		} else {
			// Comparing getClass means a FamilyTypeBase or another subclass never equals a
			// FamilyType.
			if (theOther == null || getClass() != theOther.getClass()) {
				retval = false;
			} else {
			    final FamilyTypeBase theThat = (FamilyTypeBase) theOther;
				// Compares id, then name, then admin, and stops at the first mismatch; a null
				// field throws NullPointerException.
				retval = mId.equals(theThat.mId) ? (
						mName.equals(theThat.mName) ? mAdmin.equals(theThat.mAdmin) : false) : false;
			}
		}

		return retval;
	}

	@Override
	public int hashCode() {
	    // Hashes 1, 2, 3 give 31*1+2 = 33, then 31*33+3 = 1026.
	    int theResult = mId.hashCode();
		theResult = 31*theResult + mName.hashCode();
		theResult = 31*theResult + mAdmin.hashCode();

		return theResult;
	}
}
