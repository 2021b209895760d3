/*
 * Makes person names Parcelable so they can be passed between Android components. writeToParcel
 * writes the first, last and user name, and CREATOR rebuilds a PersonType by reading them back in
 * that same order. equals and hashCode both use all three names, which keeps the two methods
 * consistent.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a given person's first, last, and username strings.
 */
public class PersonType extends PersonTypeBase implements Parcelable
{


  public PersonType( final String aFirstName, final String aLastName, final String aUserName )
  {
    super(aFirstName, aLastName,  aUserName);
  }


  @Override
  public void writeToParcel(final Parcel aDest, final int aFlags)
  {
    // The write order must match the read order in createFromParcel, because a Parcel holds values
    // by position, not by name.
    aDest.writeString(mFirstName);
    aDest.writeString(mLastName);
    aDest.writeString(mUserName);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @SuppressWarnings({"unused"})
  public static final Creator<PersonType> CREATOR = new Creator<PersonType>()
  {
    @Override
    public PersonType createFromParcel(final Parcel aIn)
    {
      final String theFirstName = aIn.readString();
      final String theLastName = aIn.readString();
      final String theUserName = aIn.readString();

      return new PersonType(theFirstName, theLastName, theUserName);
    }

    @Override
    public PersonType[] newArray(final int size)
    {
      return new PersonType[size];
    }
  };

  @SuppressWarnings({"SimplifiableIfStatement", "IfStatementWithTooManyBranches"})
  @Override
  public boolean equals(Object theOther)
  {
    final boolean result;

    // The getClass check below means an instance of a subclass is never equal to a plain
    // PersonType.
    if (this == theOther)
    {
      result = true;
    }
    else if (theOther == null || getClass() != theOther.getClass())
    {
      result = false;
    }
    else
    {
      final PersonTypeBase theThat = (PersonTypeBase) theOther;

      // This calls equals on this object's own names, so these fields must be non-null.
      result = mFirstName.equals(theThat.mFirstName) &&
          mLastName.equals(theThat.mLastName) &&
          mUserName.equals(theThat.mUserName);
    }

    return result;
  }

  @Override
  public int hashCode()
  {
    // Example: name hashes of 1, 2 and 3 give (1*31+2)*31+3 = 1026.
    int theResult = mFirstName.hashCode();
    theResult = 31 * theResult + mLastName.hashCode();
    theResult = 31 * theResult + mUserName.hashCode();

    return theResult;
  }

}
