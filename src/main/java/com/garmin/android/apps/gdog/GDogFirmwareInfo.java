/*
 * Makes GDogFirmwareInfo Parcelable so it can pass between Android components. writeToParcel
 * writes the eleven fields in a fixed order, and CREATOR reads them back in that same order and
 * builds a new instance through the constructor.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;

public class GDogFirmwareInfo extends GDogFirmwareInfoBase implements android.os.Parcelable {
	public GDogFirmwareInfo(final String aVersionString,
			final int aVersion, final String aChangeDescription, final String aLicenseLocationUrl,
			final String aFileLocationUrl, final int aFileSize, final DbIdType aDogId,
			final int aDeviceCurrentVersion, final String aPartNumber, final String aDogName,
            final String aDeviceType) {
		super(aVersionString, aVersion, aChangeDescription, aLicenseLocationUrl, aFileLocationUrl,
				aFileSize, aDogId, aDeviceCurrentVersion, aPartNumber, aDogName, aDeviceType);
	}

    @Override
    public void writeToParcel(Parcel aDest, int aFlags) {
        aDest.writeString(mVersionString);
        aDest.writeInt(mVersion);
        aDest.writeString(mChangeDescription);
        aDest.writeString(mLicenseLocationUrl);
        aDest.writeString(mFileLocationUrl);
        aDest.writeInt(mFileSize);
        // Nests the dog id as a Parcelable with flags 0; writeParcelable also records the class
        // name so readParcelable can rebuild the right type.
        aDest.writeParcelable(mDogId, 0);
        aDest.writeInt(mDeviceCurrentVersion);
        aDest.writeString(mPartNumber);
        aDest.writeString(mDogName);
        aDest.writeString(mDeviceType);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

	static public final Parcelable.Creator<GDogFirmwareInfo> CREATOR = 
			new Parcelable.Creator<GDogFirmwareInfo>() {
		public GDogFirmwareInfo createFromParcel(Parcel aIn) {
			final String theVersionString = aIn.readString();
			final int theVersion = aIn.readInt();
			final String theChangeDescription = aIn.readString();
			final String theLicenseLocationUrl = aIn.readString();
			final String theFileLocationUrl = aIn.readString();
			final int theFileSize = aIn.readInt();
			// DbIdType's class loader lets the nested object's class be found; a dog id that was
			// written as null reads back as null.
			final DbIdType theDogId = (DbIdType) aIn.readParcelable(DbIdType.class.getClassLoader());
			final int theDeviceCurrentVersion = aIn.readInt();
			final String thePartNumber = aIn.readString();
			final String theDogName = aIn.readString();
			final String theDeviceType = aIn.readString();

			return new GDogFirmwareInfo(theVersionString, theVersion, theChangeDescription,
					theLicenseLocationUrl, theFileLocationUrl, theFileSize, theDogId,
					theDeviceCurrentVersion, thePartNumber, theDogName, theDeviceType);
		}

        // Required by Parcelable.Creator to build typed arrays; the array it returns holds only
        // nulls.
        public GDogFirmwareInfo[] newArray(int size) {
            return new GDogFirmwareInfo[size];
        }
    };
}
